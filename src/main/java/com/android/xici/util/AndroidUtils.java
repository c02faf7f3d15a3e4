/*
 * Small Android helpers: reading the app's version name through AppConfig.currentActivity, posting
 * a Message to a Handler, checking that external storage is mounted, and a shared 500 ms
 * repeat-click guard.
 */
package com.android.xici.util;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.android.xici.config.AppConfig;

public final class AndroidUtils
{
	public static String getVersionName()
	{
		String name = "";

		try
		{
			// Needs AppConfig.currentActivity to be set; a failed package lookup leaves the result
			// as "".
			name = AppConfig.currentActivity.getPackageManager().getPackageInfo(AppConfig.currentActivity.getPackageName(), 0 ).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();	
		}

		return name;
	}
	
	public static void sendMessage(final Handler handler, final int what, final Object data)
	{
		final Message msg = new Message();
		msg.what = what;
		msg.obj = data;
		handler.sendMessage(msg);
	}

	public static boolean isSdCardMounted()
	{
		boolean result = false;
		final String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		if (Environment.MEDIA_MOUNTED.equals(status))
			result = true;

		return result;
	}
	
	private static long lastClickTime;
	public static boolean isRapidRepeat()
	{
		final long time = System.currentTimeMillis();
		// The static timestamp is shared by every caller and a rejected click does not move it, so
		// clicks at 0, 300 and 600 ms return false, true, false.
		if (time - lastClickTime < 500)
		{
			return true;
		}
		lastClickTime = time;
		
		return false;
	}
}
