/*
 * DialogInterface counterpart of DownloadButtonListener. It dismisses the clicked dialog and
 * starts downloading the update package from versionInfo.apkUrl, using the same file name, the
 * same handler and the same storage-directory choice.
 */
package com.android.xici.ui.welcome;

import android.content.DialogInterface;

import com.android.xici.config.AppConfig;
import com.android.xici.util.AndroidUtils;

final class DownloadDialogListener implements DialogInterface.OnClickListener {
	
	final WelcomeActivity activity;
	
	DownloadDialogListener(WelcomeActivity welcomeactivity) {
        activity = welcomeactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
        {
            dialoginterface.dismiss();
            // The mount test picks the directory the file is written to. DownloadHandler's install
            // step tests the mount state again and reads from the matching directory, so a change
            // here must be mirrored there.
            if (AndroidUtils.isSdCardMounted())
                WelcomeActivity.startDownload(activity, AppConfig.apkFileName,
						activity.versionInfo.apkUrl, activity.apkDownloadHandler,
						"/sdcard/xici/");
			else
                WelcomeActivity.startDownload(activity, AppConfig.apkFileName,
						activity.versionInfo.apkUrl, activity.apkDownloadHandler,
						"/data/data/com.android.xici.ui/app_update/");
        }

}
