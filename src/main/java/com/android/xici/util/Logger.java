/*
 * Groups small app helpers: info writes to logcat while enabled is true, init creates the log
 * directory once per process, two methods keep a pin_count counter in the private xici_stats
 * preferences, and saveImage writes a bitmap as a full-quality JPEG under /sdcard/xici/.
 */
package com.android.xici.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 日志输出
 * 
 */
public final class Logger
{
	public static String logDirectory = "/sdcard/xici/Log/";
	private static boolean initialized = false;
	private static RandomAccessFile logFile = null;
	private static boolean enabled = true;

	public static void info(final String tag, final String msg)
	{
		if (enabled)
			Log.i(tag, msg);
	}

	/**
	 * Makes the log directory once.
	 */
	public static void init(final Context context)
	{
		if (!initialized)
		{
			new File(logDirectory).mkdirs();
			initialized = true;
		}
	}

	/**
	 * How many verifying codes were sent to this phone so far.
	 */
	public static int getPinCount(final Context context)
	{
		return context.getSharedPreferences("xici_stats", Context.MODE_PRIVATE).getInt("pin_count", 0);
	}

	public static void recordPinSent(final Context context)
	{
		final SharedPreferences prefs = context.getSharedPreferences("xici_stats", Context.MODE_PRIVATE);
		// Reads the current count, 0 if absent, adds one and writes it with commit, which saves
		// before returning.
		prefs.edit().putInt("pin_count", prefs.getInt("pin_count", 0) + 1).commit();
	}

	/**
	 * Saves the bitmap as /sdcard/xici/name.jpg; false when it cannot be written.
	 */
	public static boolean saveImage(final Bitmap bitmap, final String name)
	{
		final File dir = new File("/sdcard/xici/");
		// If the directory cannot be made, the stream constructor throws FileNotFoundException, an
		// IOException, so the method returns false.
		dir.mkdirs();
		try
		{
			final FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"));
			// Quality 100 is the highest JPEG setting; the returned flag is whatever compress
			// reports.
			final boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return saved;
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
