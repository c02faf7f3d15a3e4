/*
 * Turns LogonApi results, delivered as codes in msg.what, into LoginActivity's next step. Code
 * 2006 repeats the logon with the stored name and password. Code 2002 leaves the screen according
 * to jumpTag and saves the user name. The other codes close the loading dialog and show a message:
 * a timed one through showErrorDialog, or one needing a press through showMessageDialog.
 */
package com.android.xici.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.xici.R;
import com.android.xici.api.logon.LogonApi;
import com.android.xici.config.AppConfig;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.ui.mails.SendMailsActivity;
import com.android.xici.ui.topic.NewTopicActivity;

final class LoginResultHandler extends Handler {

	final LoginActivity activity;

	LoginResultHandler(LoginActivity l) {
		activity = l;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Log on again with the stored name and password.
		case 2006: {
			LogonApi.getInstance().logon(
					activity.resultHandler,
					activity.loginName,
					activity.loginPassword,
					false
			);
			break;
		}

		// Logged in: open the requested screen and remember the user.
		case 2002: {
			activity.dismissLoading();

			// "welcome" opens HomeBottomActivity. "mail" opens SendMailsActivity for nickname, or
			// just finishes when nickname is the logged-in user's own name. "newtopic" opens
			// NewTopicActivity with the original extras. Any other value, null included, returns
			// result 2.
			if ("welcome".equals(activity.jumpTag)) {
				activity.openActivity(HomeBottomActivity.class, null);
			} else if ("mail".equals(activity.jumpTag)) {
				// With no currentUser, the mail branch neither opens a screen nor finishes.
				if (AppConfig.currentUser != null) {
					if (!AppConfig.currentUser.name
							.equals(activity.nickname)) {
						Bundle bundle = new Bundle();
						bundle.putString("nickname", activity.nickname);
						activity.openActivity(
								SendMailsActivity.class, bundle);
					} else {
						activity.finish();
					}
				}
			} else if ("newtopic".equals(activity.jumpTag)) {
				activity.openActivity(NewTopicActivity.class,
						activity.newTopicExtras);
			} else {
				activity.setResult(2);
				activity.finish();
			}
			// The file and key match what LoginActivity.onCreate reads, so this name is filled in
			// on the next start. commit writes synchronously.
			activity.prefs = activity.getSharedPreferences("xici.lastuserinfo",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putString("lastuser", activity.lastUser);
			editor.commit();
			break;
		}
		case 520:
			activity.dismissLoading();

			activity.showMessageDialog(520,
					activity.getString(R.string.error_msg_login_parse_fail));
			break;

		case 2002007:
			activity.dismissLoading();
			activity.showErrorDialog(activity.getString(R.string.error_msg_login_username_inactivated));
			break;

		case 1001001:
		case 1001002:
		case 1001018:
			activity.dismissLoading();
			activity.showErrorDialog(activity.getString(R.string.error_msg_login_type_error));
			break;

		case 1001012:
		case 1001016:
			activity.dismissLoading();
			activity.showErrorDialog(activity.getString(R.string.error_msg_login_username_invalid));
			break;

		// These codes leave the loading dialog showing and display nothing.
		case 1001013:
		case 1001017:
			break;

		case 1001015:
			activity.dismissLoading();
			activity.showErrorDialog(activity.getString(R.string.error_msg_login_password_retry_too_much));
			break;

		case 1001019:
			activity.dismissLoading();
			activity.showErrorDialog(activity.getString(R.string.error_msg_login_ip_restricted));
			break;

		case 1001004:
		case 1001005:
		case 1001007:
		case 1001008:
		case 1001010:
		case 1001011:
			activity.dismissLoading();
			activity.showErrorDialog(activity.getString(R.string.error_msg_login_parameter_missing));
			break;

		case 1100000:
			activity.dismissLoading();
			activity.showMessageDialog(
					1100000,
					activity.getString(R.string.error_msg_login_invalid_verify_code));
			break;

		// All three codes use the 2002003 dialog, whose OK button clears the password field.
		case 2002003:
		case 2002002:
		case 2002004:
			activity.dismissLoading();
			activity.showMessageDialog(
					2002003,
					activity.getString(R.string.error_msg_login_failed_too_much));
			break;

		case 312:
			activity.dismissLoading();
			activity.showErrorDialog(activity.getString(R.string.error_msg_login_failed));
			break;

		default:
			activity.dismissLoading();
			activity.showErrorDialog(activity.getString(R.string.error_msg_login_failed));
			break;
		}
	}

}
