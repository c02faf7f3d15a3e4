/*
 * Ties PingService to the screen: when the screen turns off the service is stopped through
 * AppConfig.currentActivity, and when it turns on the owning activity starts the service, but only
 * while AppConfig.currentUser is set.
 */
package com.android.xici.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.xici.config.AppConfig;
import com.android.xici.service.ping.PingService;

final class ScreenStateReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	ScreenStateReceiver(BaseActivity baseActivity) {
		activity = baseActivity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any other action does nothing; BaseActivity registers this receiver only for these two.
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			Intent stopIntent = new Intent(AppConfig.currentActivity, PingService.class);
			AppConfig.currentActivity.stopService(stopIntent);
	    } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON) && AppConfig.currentUser != null) {
	    	Intent startIntent = new Intent(AppConfig.currentActivity, PingService.class);
			activity.startService(startIntent);
		}
	}
}
