package com.android.xici.ui.index;

import android.view.View;

import com.android.xici.R;
import com.android.xici.api.token.TokenLogoutRequest;

/**
 * Closes the user menu, shows refresh progress, sends a logout whose result goes to postHandler,
 * then closes the confirm dialog.
 */
final class AlleyRefreshClickListener implements View.OnClickListener {

	final AlleyActivity alleyActivity;

	AlleyRefreshClickListener(final AlleyActivity activity) {
		this.alleyActivity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.alleyActivity.dismissUserMenu();

		this.alleyActivity.showProgress(this.alleyActivity
				.getString(R.string.progress_refresh));
		TokenLogoutRequest.getInstance().logout(
				this.alleyActivity.postHandler);

		// Called as soon as logout() returns.
		AlleyActivity.dismissConfirmDialog(this.alleyActivity);
	}
}
