/*
 * Starts BoardListActivity for the hot board at one row, passing its boardName and boardId as the
 * bName and bid extras. The board is read from the adapter's items at click time, so it reflects
 * the list as it stands then.
 */
package com.android.xici.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.xici.download.HotBoard;
import com.android.xici.ui.index.BoardListActivity;

/**
 * 热门版面单击事件处理，跳转至版面列表
 */
final class TopicBoardClickListener implements View.OnClickListener {
	
	final TopicAdapter adapter;
	private final int position;
	
	TopicBoardClickListener(final TopicAdapter adapter, final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		final Bundle bundle = new Bundle();
		bundle.putString("bName", ((HotBoard)adapter.items.get(position)).boardName);
		bundle.putString("bid", ((HotBoard)adapter.items.get(position)).boardId);
		final Intent intent = new Intent();
		intent.setClass(adapter.context, BoardListActivity.class);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}

}
