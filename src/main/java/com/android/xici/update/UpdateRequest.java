/*
 * Starts the app's update check: it appends the update method and platform type to
 * AppConfig.apiUrl, sends a VersionCheckTask and returns it, and the task reports to the given
 * handler.
 */
package com.android.xici.update;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.RequestBase;
import com.android.xici.service.request.VersionCheckTask;

/**
 * Asks for the newest version and the welcome picture; the reply also opens the session (the
 * SessionID cookie). The VersionInfo arrives as 2006.
 */
public final class UpdateRequest {

    private static final UpdateRequest instance = new UpdateRequest();

    public static UpdateRequest getInstance() {
        return instance;
    }

    /**
     * Static, so the singleton is not needed to call it; AppConfig.apiUrl must already be set when
     * it runs.
     */
    public static RequestBase requestUpdate(Handler handler) {
        VersionCheckTask request = new VersionCheckTask(handler, AppConfig.apiUrl
            + "?method=xici.system.update&uptype=AND");
        request.send();
        return request;
    }
}
