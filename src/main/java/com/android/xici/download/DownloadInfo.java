/*
 * Records one download's target, progress and retry state, and can store a handler and a
 * TaskHandle. Each record owns its own lock object, so code that synchronises on it guards only
 * that record.
 */
package com.android.xici.download;

import android.os.Handler;

import com.a.a.a.a.TaskHandle;

/**
 * Record of one file download; host and path start as empty strings, never null.
 */
public final class DownloadInfo
{
	public String host, path;
	/**
	 * status and retryCount start at 0.
	 */
	public  int status,retryCount;
	public String userId, fileName, token, filePath;
	/**
	 * totalSize and downloaded are longs that start at 0.
	 */
	public long totalSize;
	public long downloaded;
	private Handler handler;
	public Object lock;

	{
		host = "";
		path = "";
		// Each record gets its own lock object, so records do not contend on a shared monitor.
		lock = new Object();
	}

	/**
	 * Set only through setListener and null until then.
	 */
	protected TaskHandle listener;

	/**
	 * Only stores the handler; nothing in this class posts to it.
	 */
	public final void setHandler(final Handler handler)
	{
		this.handler = handler;
	}

	public final void setListener(final TaskHandle taskListener)
	{
		listener = taskListener;
	}
}
