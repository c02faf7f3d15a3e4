/*
 * Timer job that, on each run, sends a ping request whose reply goes to the handler field of the
 * PingService it was built with.
 */
package com.android.xici.service.ping;

import com.android.xici.api.user.PingRequest;

import java.util.TimerTask;

final class PingTask extends TimerTask {

	private final PingService service;

	PingTask(PingService pingService) {
		service = pingService;
	}

	@Override
	public final void run() {
		PingRequest.getInstance().ping(service.handler);
	}
}
