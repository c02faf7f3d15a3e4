/*
 * Base for the app's activities: onCreate and onResume record the activity in
 * AppConfig.currentActivity, onCreate hides the title bar and registers a ScreenStateReceiver for
 * screen on and off that onDestroy unregisters, and helpers start other activities, check the
 * session and the network, and show an exit dialog whose buttons use ExitOkListener and
 * CancelListener.
 */
package com.android.xici.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.android.xici.R;
import com.android.xici.update.UpdateRequest;
import com.android.xici.config.AppConfig;
import com.android.xici.service.ping.PingService;
import com.android.xici.ui.stack.ActivityStack;

public class BaseActivity extends Activity {

	private ScreenStateReceiver screenReceiver;

	/**
	 * Returns false when AppConfig.sessionUid is -1 and, if a handler is given, also calls
	 * UpdateRequest.requestUpdate with it; with a null handler it only reports.
	 */
	protected static boolean checkSession(Handler handler) {
		boolean sessionExist = true;
		if (AppConfig.sessionUid == -1) {
			if (handler != null) {
				UpdateRequest.getInstance();
				UpdateRequest.requestUpdate(handler);
			}
			sessionExist = false;
		}
		return sessionExist;
	}

	/**
	 * Reads AppConfig.currentActivity, so an activity must already have been created; the result
	 * is isAvailable of the active network, or false when there is no active network.
	 */
	public static boolean isNetworkAvailable() {
		boolean available = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) AppConfig.currentActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info == null) {
			available = false;
		} else {
			available = info.isAvailable();
			int connectionWay = info.getType();
			switch (connectionWay) {
			case ConnectivityManager.TYPE_MOBILE:
				String apn = info.getExtraInfo();
				if ("cmwap".equals(apn)) {
				} else if ("cmnet".equals(apn)) {
				} else {
				}
				break;
			case ConnectivityManager.TYPE_WIFI:
				break;
			default:
				break;
			}
		}
		return available;
	}

	public final void launchClass(Class<?> activityClass) {
		launchFull(activityClass, null, false, 0, false);
	}

	public final void launchWithExtras(Class<?> activityClass, Bundle bundle,
			boolean finishCurrent) {
		launchFull(activityClass, bundle, false, 0, finishCurrent);
	}

	/**
	 * launchClass and launchWithExtras both funnel here. A null class does nothing. With
	 * finishCurrent, after starting the target this finishes itself and every activity that
	 * ActivityStack tracks; with forResult, requestCode comes back to onActivityResult.
	 */
	public final void launchFull(Class<?> activityClass, Bundle bundle,
			boolean forResult, int requestCode, boolean finishCurrent) {
		if (activityClass != null) {
			Intent intent = new Intent();
			intent.setClass(this, activityClass);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			if (forResult) {
				startActivityForResult(intent, requestCode);
			} else {
				startActivity(intent);
			}
			if (finishCurrent) {
				finish();
				ActivityStack.getInstance().finishAll();
			}
		}
	}

	public void onDataReady() {

	}

	/**
	 * The inflated view is placed into the window only after show, because showing the dialog
	 * installs the dialog's own default content first.
	 */
	protected final void showExitDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialogView = inflater.inflate(R.layout.exit_dialog_content,
				null);
		Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
		Button cancelBtn = (Button) dialogView.findViewById(R.id.cancel_btn);

		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(dialogView);

		okBtn.setOnClickListener(new ExitOkListener(this, dialog));
		cancelBtn.setOnClickListener(new CancelListener(this, dialog));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.currentActivity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		com.umeng.a.a.c(this);

		screenReceiver = new ScreenStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		this.registerReceiver(screenReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on resume so the field points at the foreground activity after the user
		// returns from another one.
		AppConfig.currentActivity = this;
		com.umeng.a.a.b(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Every saved state carries "destroied" as true, so a recreated activity can tell from its
		// bundle that it was torn down.
		outState.putBoolean("destroied", true);
		super.onSaveInstanceState(outState);
	}
}
