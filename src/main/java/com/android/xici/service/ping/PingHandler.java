/*
 * Turns ping replies into a broadcast: for message code 300 it reads msg.obj's text as a count of
 * new mails and, when the count is above zero, has the owning PingService broadcast a
 * "refresh_mails" intent carrying that text under "newmail".
 */
package com.android.xici.service.ping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class PingHandler extends Handler {
	
	final PingService service;
	
	PingHandler(PingService pingService) {
		service = pingService;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		int code = msg.what;
		Object result = msg.obj;
		switch (code) {
		case 300:
			// If the text is not an integer this throws NumberFormatException, and a null obj
			// throws NullPointerException.
			Integer newMails = Integer.valueOf(result.toString());
			if (newMails > 0) {
				Intent intent = new Intent("refresh_mails");
				Bundle bundle = new Bundle();
				bundle.putString("newmail", result.toString());
				intent.putExtras(bundle);
                service.sendBroadcast(intent);
			}
			break;
		}
	}
}
