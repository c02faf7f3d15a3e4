/*
 * Click handler for one hot-post row. Using the adapter's context, it starts PostInfoActivity with
 * the post's doc id, board name, title and board id, plus a fixed jump tag, as extras. Each row
 * gets its own instance with its position fixed.
 */
package com.android.xici.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.xici.download.HotPost;
import com.android.xici.ui.boardinfo.PostInfoActivity;

/**
 * 文章标题区域单击事件处理
 */
final class HostPostClickListener implements View.OnClickListener {
	
	final HostPostAdapter adapter;
	/**
	 * Fixed at bind time. The item is read from adapter.items when clicked, so the index must
	 * still be valid then.
	 */
	private final int position;
	
	HostPostClickListener(final HostPostAdapter adapter, final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		
		final Bundle bundle = new Bundle();
		// Each line casts the item to HotPost, so items must hold a HotPost at position or the
		// click throws ClassCastException.
		bundle.putString("docid", ((HotPost)adapter.items.get(position)).docId);
		bundle.putString("bName", ((HotPost)adapter.items.get(position)).boardName);
		bundle.putString("doc_title", ((HotPost)adapter.items.get(position)).title);
		bundle.putString("bid", ((HotPost)adapter.items.get(position)).boardId);
		// These key names and the "hostPost" tag are the extras PostInfoActivity receives.
		// Renaming one changes what it gets.
		bundle.putString("jumpTag", "hostPost");
		
		//跳转至文章详细信息页面
		final Intent intent = new Intent();
		intent.setClass(adapter.context, PostInfoActivity.class);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}

}
