/*
 * Receives download and startup messages on the welcome activity's thread and turns each message
 * code into a UI action. Progress codes update the percentage in the activity's progressDialog.
 * The completion code checks the saved package and launches the system installer on it. Other
 * codes continue to login, show a dialog, or dismiss the progress dialog and show an error.
 * Unlisted codes fall to the default branch, which reports an unknown error.
 */
package com.android.xici.ui.welcome;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.android.xici.config.AppConfig;
import com.android.xici.download.DownloadInfo;
import com.android.xici.R;
import com.android.xici.util.AndroidUtils;

import java.io.IOException;

final class DownloadHandler extends Handler {

	final WelcomeActivity activity;

	DownloadHandler(WelcomeActivity welcomeactivity) {
		super();
		activity = welcomeactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 7:
			break;

		case 1:
			// Progress messages carry a DownloadInfo in obj with byte counts so far and in total.
			DownloadInfo downloader = (DownloadInfo) message.obj;
			// Multiplies before dividing, in long arithmetic, so the result is a whole percentage.
			// For example, 512000 of 2048000 bytes gives 51200000 / 2048000 = 25, shown as "25%".
			int progress = (int) ((downloader.downloaded * 100L) / downloader.totalSize);
			String msg = activity.getString(R.string.wb_notify_download);
			activity.progressDialog.setMessage(msg + progress + "%");
			activity.progressDialog.setCancelable(false);
			break;

		case 2: {
			// Completion branch: the file is looked up in the same directory
			// DownloadButtonListener chose.
			activity.progressDialog.dismiss();
			PackageManager pm = AppConfig.currentActivity
					.getPackageManager();
			PackageInfo info = null;
			if (AndroidUtils.isSdCardMounted())
				info = pm.getPackageArchiveInfo("/sdcard/xici/"
						+ AppConfig.apkFileName, PackageManager.GET_ACTIVITIES);
			else {
				// make the downloaded package readable for the installer
				String[] args = new String[] { "chmod", "644",
						"/data/data/com.android.xici.ui/app_update/" + AppConfig.apkFileName };
				// Runs chmod on the file in the internal directory so that other processes, such
				// as the installer, can read it.
				ProcessBuilder processBuilder = new ProcessBuilder(args);
				try {
					// waitFor makes the mode change finish before the archive is parsed below.
					processBuilder.start().waitFor();
				} catch (IOException | InterruptedException e) {
					// A failed chmod is only logged, and the archive is still parsed.
					e.printStackTrace();
				}
				info = pm
						.getPackageArchiveInfo(
								"/data/data/com.android.xici.ui/app_update/"
										+ AppConfig.apkFileName,
								PackageManager.GET_ACTIVITIES);
			}

			// getPackageArchiveInfo yields null when the file cannot be parsed as a package, and
			// then no installer is started.
			if (info != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				if (AndroidUtils.isSdCardMounted()) {
					intent.setDataAndType(
							Uri.parse("file:///sdcard/xici/"
									+ AppConfig.apkFileName),
							"application/vnd.android.package-archive");
					activity.startActivity(intent);
				} else {
					intent.setDataAndType(
							Uri.parse("file:///data/data/com.android.xici.ui/app_update/"
									+ AppConfig.apkFileName),
							"application/vnd.android.package-archive");
					activity.startActivity(intent);
				}
			}
			break;
		}

		// This code goes straight on to automatic login.
		case 2000:
			activity.autoLogin();
			break;

		case 2001:
			activity.showDialog(1);
			break;

		// These network-error codes and the timeout code below leave the progress dialog as it is.
		// Only the storage errors and the default branch dismiss it.
		case 5:
		case 1100000:
			WelcomeActivity.showMessage(activity, activity.getString(R.string.network_error));
			break;

		case 520:
			WelcomeActivity.showMessage(activity, activity.getString(R.string.network_timeout));
			break;

		case 1014:
			activity.progressDialog.dismiss();
			WelcomeActivity.showMessage(activity, activity.getString(R.string.sdcard_low_memory));
			break;

		case 1016:
			activity.progressDialog.dismiss();
			WelcomeActivity.showMessage(activity, activity.getString(R.string.sdcard_no_exist));
			break;

		default:
			activity.progressDialog.dismiss();
			WelcomeActivity.showMessage(activity, activity.getString(R.string.wb_msg_unknown_error));
			break;

		}
	}
}
