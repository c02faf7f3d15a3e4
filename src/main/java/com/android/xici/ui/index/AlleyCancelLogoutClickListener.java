/*
 * Performs the same two closing steps as AlleyLogoutClickListener, menu and then confirm dialog,
 * but sends no request.
 */
package com.android.xici.ui.index;

import android.view.View;

/**
 * Closes the confirm dialog after closing the menu, with no logout and no progress shown.
 */
final class AlleyCancelLogoutClickListener implements View.OnClickListener {

	final AlleyActivity alleyActivity;

	AlleyCancelLogoutClickListener(final AlleyActivity activity) {
		this.alleyActivity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.alleyActivity.dismissUserMenu();

		AlleyActivity.dismissConfirmDialog(this.alleyActivity);
	}
}
