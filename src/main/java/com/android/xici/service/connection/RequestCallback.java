/*
 * Three failure callbacks: an HTTP error with its status code, a timeout, and a connection error.
 */
package com.android.xici.service.connection;

/**
 * Where a ConnectionTask reports the ways a request can fail.
 */
public interface RequestCallback {

    void onError(int httpCode, String message);

    void onTimeOut(String message);

    void onConnError(String message);
}
