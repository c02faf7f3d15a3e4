/*
 * Uses one instance, created when the class loads. autoLogon passes the stored key through
 * setCredentials to a LogonTask, then sends it. The reply goes to the handler.
 */
package com.android.xici.api.logon;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.LogonTask;
import com.android.xici.service.request.RequestBase;

/**
 * Logs on again with the auto-logon key; the user id arrives as 2003.
 */
public final class AutoLogonApi {

    public static boolean loggingOn = false;

    private static final AutoLogonApi instance = new AutoLogonApi();

    public static AutoLogonApi getInstance() {
        return instance;
    }

    public RequestBase autoLogon(Handler handler, String logonKey) {
        LogonTask request = new LogonTask(handler, AppConfig.apiUrl
            + "?method=xici.logon.autologon&uptype=AND");
        // The key takes the first credential slot. The second is null because no password goes
        // with an auto logon.
        request.setCredentials(logonKey, null);
        request.send();
        return request;
    }
}
