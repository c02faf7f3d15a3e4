/*
 * Click handler for the exit dialog's confirm button: it dismisses the dialog, finishes the
 * activity, stops PingService, and then ends the process by running kill -9 on its own pid.
 */
package com.android.xici.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.android.xici.service.ping.PingService;

import java.io.IOException;

final class ExitOkListener implements View.OnClickListener {

	final BaseActivity activity;
	
	private final AlertDialog dialog;

	ExitOkListener(BaseActivity baseActivity, AlertDialog alertDialog) {
		activity = baseActivity;
		dialog = alertDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		
		activity.finish();
		
		try {
			activity.stopService(new Intent(activity, PingService.class));
			Runtime.getRuntime().exec("kill -9 " + Process.myPid());
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
