/*
 * Broadcast receiver whose onReceive has an empty body; it holds a context, connected and
 * registered flags, and a ConnectionHandler created with this receiver as its owner.
 */
package com.android.xici.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	private Context context = null;
	
	private boolean connected = false;
	
	private boolean registered = false;
	
	private Handler handler = new ConnectionHandler(this);
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
