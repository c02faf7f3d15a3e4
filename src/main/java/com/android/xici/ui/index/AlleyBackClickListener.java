/*
 * Click listener that calls openDrawer on the AlleyActivity passed to its constructor on every
 * click, and keeps no other state.
 */
package com.android.xici.ui.index;

import android.view.View;

final class AlleyBackClickListener implements View.OnClickListener {

	final AlleyActivity alleyActivity;

	AlleyBackClickListener(final AlleyActivity activity) {
		this.alleyActivity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.alleyActivity.openDrawer();
	}
}
