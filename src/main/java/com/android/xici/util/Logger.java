package com.android.xici.util;

import android.util.Log;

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

	/**
	 * Writes to logcat only while enabled is true; nothing here writes to logFile.
	 */
	public static void info(final String tag, final String msg)
	{
		if (enabled)
			Log.i(tag, msg);
	}
}
