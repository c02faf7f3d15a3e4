package com.android.xici.ui.welcome;

import android.os.Handler;

final class WelcomeHandler extends Handler {
	
	final WelcomeActivity activity;
	
	WelcomeHandler(WelcomeActivity welcomeactivity) {
		super();
		activity = welcomeactivity;
	}

}
