/*
 * Opens the board list screen for one hot-post row. The adapter creates a listener per bound row,
 * and a click reads that row's HotPost from the adapter's shared items list. It passes the board
 * name and id on as the bName and bid extras.
 */
package com.android.xici.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.xici.download.HotPost;
import com.android.xici.ui.index.BoardListActivity;

/**
 * 版面名称区域单击事件处理
 */
final class BoardNameClickListener implements View.OnClickListener {
	
	private final int position;
	final HostPostAdapter adapter;
	
	BoardNameClickListener(final HostPostAdapter adapter, final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		final Bundle bundle = new Bundle();
		// The item is read at click time, so the extras reflect whatever items holds at this
		// position when tapped.
		bundle.putString("bName", ((HotPost)adapter.items.get(position)).boardName);
		bundle.putString("bid", ((HotPost)adapter.items.get(position)).boardId);
		
		final Intent intent = new Intent();
        intent.setClass(adapter.context, BoardListActivity.class);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
		
	}

}
