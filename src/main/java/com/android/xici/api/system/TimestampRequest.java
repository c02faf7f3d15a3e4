/*
 * Holds only the shared instance. It builds and sends no request, so it has nothing to call.
 */
package com.android.xici.api.system;

/**
 * The server-time call (xici.system.gettimestamp); TestAPI sends it through TimeSyncTask itself.
 */
public final class TimestampRequest {

    private static final TimestampRequest instance = new TimestampRequest();

    public static TimestampRequest getInstance() {
        return instance;
    }
}
