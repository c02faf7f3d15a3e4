/*
 * Highlights a post row while its title is pressed. ACTION_DOWN sets the selected colour on the
 * row container. Any action other than DOWN or MOVE, such as UP or CANCEL, restores the notice
 * background.
 */
package com.android.xici.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.xici.R;

final class RowTouchListener implements View.OnTouchListener {
	private final LinearLayout container;
	final PostListAdapter owner;

	RowTouchListener(PostListAdapter owner, LinearLayout container) {
		this.owner = owner;
		this.container = container;
	}

	public final boolean onTouch(View view,
			MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			container.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.list_item_selected));
		else if (event.getAction() != MotionEvent.ACTION_MOVE)
			container.setBackgroundResource(R.drawable.xq_notice_bg);
		// Returning false leaves the touch unconsumed, so the title's click listener still fires.
		return false;
	}
}
