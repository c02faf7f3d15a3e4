/*
 * Handler that WelcomeActivity posts to: a message with what 1 closes the activity's message
 * dialog through WelcomeActivity.dismissMessageDialog, and any other code is passed over.
 */
package com.android.xici.ui.welcome;

import android.os.Handler;
import android.os.Message;

final class MessageDismissHandler extends Handler {
	
	final WelcomeActivity activity;
	
	MessageDismissHandler(WelcomeActivity welcomeactivity) {
		super();
		activity = welcomeactivity;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			WelcomeActivity.dismissMessageDialog(activity);
			break;
		}
	}

}
