/*
 * Callback interface whose single no-argument method ConnectionNotifier calls when a connection
 * change is announced.
 */
package com.android.xici.service.receiver;

public interface ConnectionListener {
	
	public abstract void onConnectionChanged();
}
