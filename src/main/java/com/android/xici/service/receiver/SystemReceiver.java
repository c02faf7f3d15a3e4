/*
 * Handles system broadcasts only while AppConfig.currentActivity is set: media removal, unmount or
 * bad removal makes ConnectionNotifier tell its listeners, media mounting and outgoing calls are
 * ignored, and any other action reads the phone's call state.
 */
package com.android.xici.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.android.xici.config.AppConfig;
import com.android.xici.util.Logger;

public class SystemReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context ctx, Intent intent) {
		
		// Until an activity has been recorded, the broadcast is dropped before it is even logged.
		if (AppConfig.currentActivity == null) {
			return;
		}

		String actionString = intent.getAction();
		Logger.info("SystemReceiver", "receive a broadcast:" + actionString);

		if (Intent.ACTION_MEDIA_MOUNTED.equals(actionString)) {
			// nothing to do when media is mounted
		} else if (Intent.ACTION_MEDIA_REMOVED.equals(actionString)
				|| Intent.ACTION_MEDIA_UNMOUNTED.equals(actionString)
				|| Intent.ACTION_MEDIA_BAD_REMOVAL.equals(actionString)) {
			ConnectionNotifier.getInstance().notifyListeners();
		} else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
			// outgoing calls are ignored
		} else {
			TelephonyManager telephonyMan = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyMan != null) {
				telephonyMan.getCallState();
			}
		}
	}
}
