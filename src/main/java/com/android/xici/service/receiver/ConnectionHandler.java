/*
 * Handler bound to a ConnectionChangeReceiver; handleMessage only passes the message to the base
 * Handler, so no message code triggers any action here.
 */
package com.android.xici.service.receiver;

import android.os.Handler;
import android.os.Message;

final class ConnectionHandler extends Handler {

	final ConnectionChangeReceiver receiver;
	
	ConnectionHandler(ConnectionChangeReceiver connectionChangeReceiver) {
		receiver = connectionChangeReceiver;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
