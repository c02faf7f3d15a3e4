/*
 * Uses one instance, created when the class loads. ping sends a NewMailRequest with no caller
 * values, and the count goes to the handler.
 */
package com.android.xici.api.user;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.NewMailRequest;
import com.android.xici.service.request.RequestBase;

/**
 * Asks how many new mails there are; the count arrives as 300.
 */
public final class PingRequest {

    private static final PingRequest instance = new PingRequest();

    public static PingRequest getInstance() {
        return instance;
    }

    public RequestBase ping(Handler handler) {
        // Only method and uptype are in the query, so the server works out the user from the
        // session.
        NewMailRequest request = new NewMailRequest(handler, AppConfig.apiUrl
            + "?method=xici.user.ping&uptype=AND");
        request.send();
        return request;
    }
}
