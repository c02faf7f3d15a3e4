package com.android.xici.download;

import android.os.Handler;

import com.a.a.a.a.TaskHandle;

/**
 * Mutable task record with public fields; host and path start as empty strings, never null.
 */
public final class ConnectionTask
{
	public String host, path;
	public  int status,retryCount;
	public String userId, password, token, message;
	public long timestamp;
	public long lastUpdate;
	private Handler handler;
	public Object lock;

	{
		host = "";
		path = "";
		// Each task gets its own lock object, so tasks do not contend on a shared monitor.
		lock = new Object();
	}

	protected TaskHandle listener;

	/**
	 * Only stores the handler; nothing in this class posts to it.
	 */
	public final void setHandler(final Handler paramHandler)
	{
		this.handler = paramHandler;
	}

	public final void setListener(final TaskHandle taskListener)
	{
		listener = taskListener;
	}
}
