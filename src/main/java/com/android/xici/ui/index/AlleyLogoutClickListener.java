/*
 * Starts a logout from the confirm dialog. The progress it shows is not dismissed here; ending it
 * is left to the result that reaches the handler.
 */
package com.android.xici.ui.index;

import android.view.View;

import com.android.xici.R;
import com.android.xici.api.token.TokenLogoutRequest;

/**
 * Closes the user menu, shows refresh progress, sends a logout whose result goes to logoutHandler,
 * then closes the confirm dialog.
 */
final class AlleyLogoutClickListener implements View.OnClickListener {

	final AlleyActivity alleyActivity;

	AlleyLogoutClickListener(final AlleyActivity activity) {
		this.alleyActivity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.alleyActivity.dismissUserMenu();

		this.alleyActivity.showProgress(this.alleyActivity
				.getString(R.string.progress_refresh));
		// Only the handler is passed; the request does not receive the activity itself.
		TokenLogoutRequest.getInstance().logout(
				this.alleyActivity.logoutHandler);

		// Called as soon as logout() returns.
		AlleyActivity.dismissConfirmDialog(this.alleyActivity);
	}
}
