/*
 * Turns send-mail results that arrive as Messages into UI on the send screen. Code 300 with obj
 * "true" shows a success tip in messageDialog and posts dismissTask; the error codes show a text
 * through showMessage and hide the loading indicator. Code 1001013 tries an automatic logon when a
 * user is stored, 1001017 opens LoginActivity, and any code not listed falls through to the
 * generic send failure text.
 */
package com.android.xici.ui.mails;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.api.logon.AutoLogonApi;
import com.android.xici.config.AppConfig;
import com.android.xici.ui.login.LoginActivity;

final class SendMailsResultHandler extends Handler
{
	final SendMailsActivity activity;

	SendMailsResultHandler(SendMailsActivity sendmailsactivity)
	{
		activity = sendmailsactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 300:
			// obj is compared with the string "true"; any other value, null included, only hides
			// the loading indicator and shows no message.
			if ("true".equals(message.obj))
			{
				activity.dismissLoading();
				AlertDialog.Builder builder = new AlertDialog.Builder(AppConfig.currentActivity);
				// The dialog is built once and reused on later successes; each later builder is
				// created but not used.
				if (activity.messageDialog == null)
					activity.messageDialog = builder.create();
				activity.messageDialog.setCancelable(true);
				View view = LayoutInflater.from(activity).inflate(R.layout.my_tip_toast, null);
				((TextView) view.findViewById(R.id.tipMsgTextView)).setText(activity.getString(R.string.mails_send_success));
				activity.messageDialog.show();
				// The tip layout is set after show, once the AlertDialog has installed its own
				// content, so the tip replaces that content.
				activity.messageDialog.getWindow().setContentView(view);
				// close the dialog and the screen shortly after showing the result
				postDelayed(activity.dismissTask, 500L);
				return;
			} else
			{
				activity.dismissLoading();
				return;
			}

		case 520:
			SendMailsActivity.showMessage(activity, activity.getString(R.string.network_timeout));
			activity.dismissLoading();
			return;

		case 1001001: 
		case 1001002: 
		case 1001004: 
		case 1001005: 
		case 1001007: 
		case 1001008: 
		case 1001010: 
		case 1001011:
			SendMailsActivity.showMessage(activity, activity.getString(R.string.server_common));
			activity.dismissLoading();
			return;

		case 1001012:
		case 1001016:
			SendMailsActivity.showMessage(activity, activity.getString(R.string.server_openfile_error));
			activity.dismissLoading();
			return;

		case 1001013:
			// retry through an automatic logon with the stored session
			if (AppConfig.currentUser != null)
			{
				// The loading indicator stays up. The logon result goes to logonHandler, and
				// sendRequest now holds the logon request.
				activity.sendRequest = AutoLogonApi.getInstance().autoLogon(activity.logonHandler, AppConfig.autoLogon);
				return;
			} else
			{
				activity.dismissLoading();
				return;
			}

		case 1001015: 
			SendMailsActivity.showMessage(activity, activity.getString(R.string.user_haveno_right));
			activity.dismissLoading();
			return;

		case 1001017: 
			activity.dismissLoading();
			// This code shows no message and sends the user straight to LoginActivity.
			activity.launchClass(LoginActivity.class);
			return;

		case 1001018: 
			SendMailsActivity.showMessage(activity, activity.getString(R.string.server_loading_error));
			activity.dismissLoading();
			return;

		case 1100000: 
			SendMailsActivity.showMessage(activity, activity.getString(R.string.network_error));
			activity.dismissLoading();
			return;

		case 2002003: 
		case 2002017:
			SendMailsActivity.showMessage(activity, activity.getString(R.string.user_not_exist));
			activity.dismissLoading();
			return;

		case 2002002:
			// Here obj itself is the message text, so this code needs a non-null obj.
			SendMailsActivity.showMessage(activity, message.obj.toString());
			activity.dismissLoading();
			return;

		case 2002026:
			SendMailsActivity.showMessage(activity, activity.getString(R.string.send_message_word_long));
			activity.dismissLoading();
			return;

		case 2002015:
		case 2002016:
			SendMailsActivity.showMessage(activity, activity.getString(R.string.send_failure));
			activity.dismissLoading();
			return;
		}
		// Any code not listed above ends here with the generic send failure text, the same as
		// 2002015 and 2002016.
		SendMailsActivity.showMessage(activity, activity.getString(R.string.send_failure));
		activity.dismissLoading();
	}
}
