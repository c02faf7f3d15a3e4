/*
 * Uses one instance, created when the class loads. logon hands the user name and password to a
 * LoginRequest through setCredentials before send, so they are not put into the URL here.
 */
package com.android.xici.api.logon;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.LoginRequest;
import com.android.xici.service.request.RequestBase;

/**
 * Logs on with a user name and password; the user id arrives as 2002.
 */
public final class LogonApi {

    private static final LogonApi instance = new LogonApi();

    public static LogonApi getInstance() {
        return instance;
    }

    /**
     * The password goes out as usercode; LoginRequest always asks for auto logon, so auto has no
     * field of its own.
     */
    public RequestBase logon(Handler handler, String user, String password, boolean auto) {
        LoginRequest request = new LoginRequest(handler, AppConfig.apiUrl
            + "?method=xici.logon.logon&uptype=AND");
        // The order is user name, then password, then the value sent as usercode.
        request.setCredentials(user, password, password);
        request.send();
        return request;
    }
}
