/*
 * Turns friend-list result messages into updates on FriendsActivity. The list carried in obj is
 * stored and shown, and the progress is hidden. Other codes show a tip taken from string
 * resources, or for 2002002 the text in obj, and then the failure view.
 */
package com.android.xici.ui.mails;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;

import java.util.ArrayList;

final class FriendsHandler extends Handler {

	final FriendsActivity activity;

	FriendsHandler(final FriendsActivity enclosing) {
		activity = enclosing;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 300 stores the list and returns early. Every other code, unknown ones included, ends at
		// showLoadFailed below.
		case 300:
			// The cast is unchecked, which is why the method suppresses the warning. obj must be
			// an ArrayList or null, otherwise this line throws ClassCastException.
			activity.friends = (ArrayList) msg.obj;
			FriendsActivity.showFriends(activity);
			activity.hideProgress();
			return;
		case 520:
			FriendsActivity.displayTip(activity, activity.getString(R.string.err_msg_network));
			break;
		case 1001001:
		case 1001002:
		case 1001004:
		case 1001005:
		case 1001007:
		case 1001008:
		case 1001010:
		case 1001011:
			FriendsActivity.displayTip(activity, activity.getString(R.string.err_msg_http_exception));
			break;
		case 1001012:
		case 1001016:
			FriendsActivity.displayTip(activity, activity.getString(R.string.err_msg_timeout));
			break;
		case 1001015:
			FriendsActivity.displayTip(activity, activity.getString(R.string.err_json));
			break;
		case 1001017:
			// 1001017 calls showLoadFailed with no message.
			FriendsActivity.showLoadFailed(activity);
			return;
		case 1001018:
			FriendsActivity.displayTip(activity, activity.getString(R.string.err_msg_auth_invalid));
			break;
		case 1100000:
			FriendsActivity.displayTip(activity, activity.getString(R.string.err_no_network));
			break;
		case 2002002:
			// The server text travels in obj, which must be non-null here because toString is
			// called on it directly.
			FriendsActivity.displayTip(activity, msg.obj.toString());
			break;
		}
		FriendsActivity.showLoadFailed(activity);
	}
}
