/*
 * Uses one instance, created when the class loads. logout sends a LogoutRequest with no caller
 * values and returns it, while the result goes to the handler.
 */
package com.android.xici.api.token;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.LogoutRequest;
import com.android.xici.service.request.RequestBase;

/**
 * Logs out; 2004 when the server did, else 2005.
 */
public final class TokenLogoutRequest {

    private static final TokenLogoutRequest instance = new TokenLogoutRequest();

    public static TokenLogoutRequest getInstance() {
        return instance;
    }

    public RequestBase logout(Handler handler) {
        // Only method and uptype are in the query; the session travels in the cookies the request
        // sends.
        LogoutRequest request = new LogoutRequest(handler, AppConfig.apiUrl
            + "?method=xici.token.logout&uptype=AND");
        request.send();
        return request;
    }
}
