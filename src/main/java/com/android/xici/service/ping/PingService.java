/*
 * A service with no binding that owns a Timer running PingTask, first 10 seconds after onCreate
 * and then every 60 seconds. The handler exists before the timer is scheduled. onDestroy cancels
 * the timer, so no run starts after it.
 */
package com.android.xici.service.ping;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.Timer;

/**
 * Polls the server for new mail while a user is logged in; LoginRequest starts it and
 * LogoutRequest stops it.
 */
public class PingService extends Service {

	Handler handler;

	private Timer timer;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new PingHandler(this);
		timer = new Timer();
		timer.schedule(new PingTask(this), 10000, 60000);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
