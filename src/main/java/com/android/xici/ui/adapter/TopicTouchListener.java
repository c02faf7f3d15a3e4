/*
 * Press feedback for a hot board row: ACTION_DOWN puts the repeate drawable behind top_layout, and
 * any action other than ACTION_MOVE restores the app background color, covering both up and
 * cancel.
 */
package com.android.xici.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.xici.R;

/**
 * 热门板块列表项触摸事件处理
 */
final class TopicTouchListener implements View.OnTouchListener {
	
	final TopicAdapter adapter;
	private final RelativeLayout layout;
	
	TopicTouchListener(final TopicAdapter adapter, final RelativeLayout layout){
		this.adapter = adapter;
		this.layout = layout;
	}
	
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			final Drawable drawable = adapter.context.getResources().getDrawable(R.drawable.repeate);
			layout.setBackgroundDrawable(drawable);
		}else if (event.getAction() != MotionEvent.ACTION_MOVE){
			
			layout.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_bg_color));

		}
		// Returning false lets the same view's click listener still receive the gesture.
		return false;
	}

}
