package com.android.xici.ui.mails;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;
import com.android.xici.api.logon.AutoLogonApi;
import com.android.xici.config.AppConfig;
import com.android.xici.download.MailBox;
import com.android.xici.ui.login.LoginActivity;

/**
 * Handles mailbox list results. Paging state lives in static fields of MailsActivity, so it is
 * shared by every instance.
 */
final class MailsHandler extends Handler {

	final MailsActivity activity;

	MailsHandler(final MailsActivity enclosing) {
		activity = enclosing;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 300:
			MailsActivity.mailBox = (MailBox) msg.obj;
			// Pages hold 20 items. With pageIndex 2 and 35 items, 35 < 40, so the first such
			// result sets loadMore and passes it to requestMails. Once loadMore is set, the data is
			// marked present and shown.
			if (MailsActivity.mailBox.items.size() < MailsActivity.pageIndex * 20 && !MailsActivity.loadMore) {
				MailsActivity.loadMore = true;
				MailsActivity.requestMails(activity, MailsActivity.loadMore);
			} else {
				MailsActivity.hasData = true;
				MailsActivity.onMoreMailsLoaded(activity);
				if (activity.refreshing) {
					activity.stopRefreshing();
				}
			}
			break;
		case 520:
			// Error codes here show a message and then call onMailsLoaded.
			MailsActivity.showTip(activity, activity.getString(R.string.err_msg_network));
			MailsActivity.onMailsLoaded(activity);
			break;
		case 1001001:
		case 1001002:
		case 1001004:
		case 1001005:
		case 1001007:
		case 1001008:
		case 1001010:
		case 1001011:
			MailsActivity.showTip(activity, activity.getString(R.string.err_msg_http_exception));
			MailsActivity.onMailsLoaded(activity);
			break;
		case 1001012:
		case 1001016:
			MailsActivity.showTip(activity, activity.getString(R.string.err_msg_timeout));
			MailsActivity.onMailsLoaded(activity);
			break;
		// With a stored account, logs on again with results on logonHandler and clears
		// shouldReload. Without one, only the progress is dismissed.
		case 1001013:
			if (AppConfig.currentUser != null) {
				activity.shouldReload = false;
				AutoLogonApi.getInstance().autoLogon(activity.logonHandler, AppConfig.autoLogon);
			} else {
				activity.dismissProgress();
			}
			break;
		case 1001015:
			MailsActivity.showTip(activity, activity.getString(R.string.err_json));
			MailsActivity.onMailsLoaded(activity);
			break;
		case 1001017:
			activity.dismissProgress();
			// Steps the page back unless it is 1, then opens LoginActivity.
			if (MailsActivity.pageIndex != 1) {
				MailsActivity.pageIndex--;
			}
			MailsActivity.showTip(activity, activity.getString(R.string.err_msg_auth_invalid));
			activity.launchClass(LoginActivity.class);
			break;
		case 1001018:
			MailsActivity.showTip(activity, activity.getString(R.string.err_msg_auth_invalid));
			MailsActivity.onMailsLoaded(activity);
			break;
		case 1100000:
			MailsActivity.showTip(activity, activity.getString(R.string.err_no_network));
			MailsActivity.onMailsLoaded(activity);
			break;
		case 2002002:
			MailsActivity.showTip(activity, msg.obj.toString());
			MailsActivity.onMailsLoaded(activity);
			break;
		// Unknown codes reuse the auth-invalid message.
		default:
			MailsActivity.showTip(activity, activity.getString(R.string.err_msg_auth_invalid));
			MailsActivity.onMailsLoaded(activity);
			break;
		}		
	}
}
