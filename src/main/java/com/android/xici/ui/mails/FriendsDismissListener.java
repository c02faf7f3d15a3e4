package com.android.xici.ui.mails;

import android.content.DialogInterface;

/**
 * When the dialog closes while friendRequest is set, cancels it and then calls clearRequest.
 */
final class FriendsDismissListener implements DialogInterface.OnDismissListener {
	
	final FriendsActivity activity;
	
	FriendsDismissListener(FriendsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (activity.friendRequest != null) {
			activity.friendRequest.cancel();
			FriendsActivity.clearRequest(activity);
		}
	}
	
}
