package com.android.xici.ui.index;

import android.view.View;

/**
 * Reloads posts after closing the menu, with no logout and no progress shown.
 */
final class AlleyReloadClickListener implements View.OnClickListener {

	final AlleyActivity alleyActivity;

	AlleyReloadClickListener(final AlleyActivity activity) {
		this.alleyActivity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.alleyActivity.dismissUserMenu();

		AlleyActivity.reloadPosts(this.alleyActivity);
	}
}
