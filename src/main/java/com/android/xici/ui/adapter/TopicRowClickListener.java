/*
 * On click, sets the row's top_layout back to the app background color, replacing any pressed
 * drawable TopicTouchListener put there; it does nothing else.
 */
package com.android.xici.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.android.xici.R;

/**
 * 热门讨论区版面
 * 
 */
final class TopicRowClickListener implements View.OnClickListener {
	
	final TopicAdapter adapter;
	private final RelativeLayout layout;
	
	TopicRowClickListener(final TopicAdapter adapter, final RelativeLayout layout){
		this.adapter = adapter;
		this.layout = layout;
	}

	@Override
	public void onClick(final View v) {
		layout.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_bg_color));

	}

}
