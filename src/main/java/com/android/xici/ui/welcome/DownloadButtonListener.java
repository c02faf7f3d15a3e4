/*
 * Starts the update download when the dialog's download button is clicked. It reads the package
 * URL from the activity's versionInfo and hands it to WelcomeActivity.startDownload. Progress and
 * completion messages go to the activity's apkDownloadHandler.
 */
package com.android.xici.ui.welcome;

import android.view.View;

import com.android.xici.config.AppConfig;
import com.android.xici.util.AndroidUtils;

final class DownloadButtonListener implements View.OnClickListener {
	
	final WelcomeActivity activity;
	
	DownloadButtonListener(WelcomeActivity welcomeactivity) {
		super();
		activity = welcomeactivity;
	}
	
	@Override
	public final void onClick(View view)
	{
		activity.updateDialog.dismiss();
		// The target directory is the external-storage one when the SD card is mounted, otherwise
		// the app's internal update directory. DownloadHandler repeats the same mount test to find
		// the file, so both paths must stay in step.
		if(AndroidUtils.isSdCardMounted())
			WelcomeActivity.startDownload(activity, AppConfig.apkFileName, activity.versionInfo.apkUrl, activity.apkDownloadHandler, "/sdcard/xici/");
		else
		  WelcomeActivity.startDownload(activity, AppConfig.apkFileName, activity.versionInfo.apkUrl, activity.apkDownloadHandler, "/data/data/com.android.xici.ui/app_update/");
	}
}
