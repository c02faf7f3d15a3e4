/*
 * Gives a row's post_info_item layout press feedback: blue on ACTION_DOWN, and the app background
 * on any other action except ACTION_MOVE, so both up and cancel restore it.
 */
package com.android.xici.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.xici.R;

/**
 * 文章区域触摸事件处理
 */
final class HostPostTouchListener implements View.OnTouchListener {
	
	final HostPostAdapter adapter;
	private final LinearLayout layout;
	
	HostPostTouchListener(final HostPostAdapter adapter, final LinearLayout layout){
		this.adapter = adapter;
		this.layout = layout;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			layout.setBackgroundColor(adapter.context.getResources().getColor(R.color.blue));
		}else if(event.getAction() != MotionEvent.ACTION_MOVE){
			
			layout.setBackgroundColor(adapter.context.getResources().getColor(R.color.app_bg_color));
		}
		// Returning false leaves the event unconsumed, so the click listener on the same view
		// still fires.
		return false;
	}

}
