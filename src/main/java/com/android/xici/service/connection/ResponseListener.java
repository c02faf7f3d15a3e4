/*
 * Adds the success side to the failure callbacks: the raw body bytes and the cookie headers to
 * keep.
 */
package com.android.xici.service.connection;

import org.apache.http.Header;

/**
 * Receives the whole reply body of an HttpRequestTask and its Set-Cookie headers.
 */
public interface ResponseListener extends RequestCallback {

    void handleResponse(byte[] data);

    void saveSessionCookie(Header[] headers);
}
