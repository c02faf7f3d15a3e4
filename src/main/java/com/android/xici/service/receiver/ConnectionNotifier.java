/*
 * Process-wide list of ConnectionListener objects: getInstance lazily creates the single instance
 * under the class lock, add and remove edit the list under the instance lock, and notifyListeners
 * calls onConnectionChanged on each entry. SystemReceiver triggers it when storage media goes
 * away.
 */
package com.android.xici.service.receiver;

import java.util.Vector;

public final class ConnectionNotifier {

	private static ConnectionNotifier instance;
	
	private Vector listeners = new Vector();

	private ConnectionNotifier() {
	}

	public static synchronized ConnectionNotifier getInstance() {
		if (instance == null) {
			instance = new ConnectionNotifier();
		}
		return instance;
	}

	public final synchronized void addListener(ConnectionListener listener) {
		if (listener != null && listeners != null
				&& !listeners.contains(listener)) {
			// Duplicates are skipped, so one listener is called at most once per notifyListeners
			// call.
			listeners.addElement(listener);
		}
	}

	public final void notifyListeners() {
		if (listeners != null) {
			synchronized (this) {
				// Walks from the end, so a listener that removes itself during its callback does
				// not shift the entries still to be visited; the lock is reentrant, so that
				// removal from the same thread does not block.
				for (int i = listeners.size() - 1; i >= 0; i--) {
					if (listeners.elementAt(i) != null) {
						((ConnectionListener) listeners.elementAt(i)).onConnectionChanged();
					}
				}
			}
		}
	}

	public final synchronized void removeListener(ConnectionListener listener) {
		if (listener != null && listeners != null && !listeners.isEmpty()
				&& listeners.contains(listener)) {
			listeners.removeElement(listener);
		}
	}
}
