package com.android.xici.ui.index;

import android.view.View;

/**
 * Forwards every click to AlleyActivity.collapseDrawer for the owning activity.
 */
final class AlleyClickListener implements View.OnClickListener {
	final AlleyActivity alleyActivity;
	
	AlleyClickListener(AlleyActivity activity) {
		super();
		alleyActivity = activity;
	}
	
	@Override
	public final void onClick(View v) {
	    AlleyActivity.collapseDrawer(alleyActivity);
	}

}
