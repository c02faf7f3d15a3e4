/*
 * Turns the fetchMail result into the ViewMailsActivity screen. On 300, the MailItem in obj fills
 * the four text views and the loading dialog is hidden. Most other codes show a short message from
 * string resources and then fall through to the failure page. With a stored user, 1001013 starts
 * an auto logon reported to sessionHandler and leaves the screen untouched. 1001017 shows the
 * failure page and opens login.
 */
package com.android.xici.ui.mails;

import android.os.Handler;
import android.os.Message;

import com.android.xici.R;
import com.android.xici.api.logon.AutoLogonApi;
import com.android.xici.config.AppConfig;
import com.android.xici.download.MailItem;
import com.android.xici.ui.login.LoginActivity;

final class ViewMailsDetailHandler extends Handler {

	final ViewMailsActivity activity;

	ViewMailsDetailHandler(final ViewMailsActivity enclosing) {
		activity = enclosing;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 300:
			activity.mail = (MailItem) msg.obj;
			// A null obj for 300 is treated as a failure and goes to the error page.
			if (activity.mail != null) {
				activity.nicknameView.setText(activity.mail.userName);
				activity.subjectView.setText(activity.mail.mailTitle);
				activity.contentView.setText(activity.mail.mailMemo);
				activity.timeView.setText(activity.mail.mailDate);
				activity.hideLoading();
				return;
			}
			ViewMailsActivity.showFailedPage(activity);
			return;
		case 520:
			ViewMailsActivity.showMessage(activity, activity.getString(R.string.err_msg_network));
			break;
		case 1001001:
		case 1001002:
		case 1001004:
		case 1001005:
		case 1001007:
		case 1001008:
		case 1001010:
		case 1001011:
			ViewMailsActivity.showMessage(activity, activity.getString(R.string.err_msg_http_exception));
			break;
		case 1001012:
		case 1001016:
			ViewMailsActivity.showMessage(activity, activity.getString(R.string.err_msg_timeout));
			break;
		case 1001013:
			if (AppConfig.currentUser != null) {
				// Returns without hiding the loading dialog. ViewMailsSessionHandler then either
				// refetches or sends the user to login.
				AutoLogonApi.getInstance().autoLogon(activity.sessionHandler, AppConfig.autoLogon);
				return;
			}
			ViewMailsActivity.showFailedPage(activity);
			return;
		case 1001015:
			ViewMailsActivity.showMessage(activity, activity.getString(R.string.err_json));
			break;
		case 1001017:
			ViewMailsActivity.showFailedPage(activity);
			activity.launchClass(LoginActivity.class);
			return;
		case 1001018:
			ViewMailsActivity.showMessage(activity, activity.getString(R.string.err_msg_auth_invalid));
			break;
		case 1100000:
			ViewMailsActivity.showMessage(activity, activity.getString(R.string.err_no_network));
			break;
		case 2002002:
			// The message text travels in obj, which must be non-null here.
			ViewMailsActivity.showMessage(activity, msg.obj.toString());
			break;
		case 2002005:
		case 2002006:
			ViewMailsActivity.showMessage(activity, activity.getString(R.string.err_msg_empty_data));
			break;
		}
		// Go back to failure page
		ViewMailsActivity.showFailedPage(activity);
	}
}
