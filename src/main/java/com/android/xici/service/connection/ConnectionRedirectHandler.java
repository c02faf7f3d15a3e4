/*
 * Tells the HTTP client never to follow a redirect. isRedirectRequested always answers false, so
 * the client does not need getLocationURI, which returns null.
 */
package com.android.xici.service.connection;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Redirect policy for a ConnectionTask's POST: redirects are not followed.
 */
final class ConnectionRedirectHandler implements RedirectHandler {

    ConnectionRedirectHandler(ConnectionTask task) {
    }

    @Override
    public final boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        // With false, a 3xx response is handed back unchanged instead of being followed.
        return false;
    }

    @Override
    public final URI getLocationURI(HttpResponse response, HttpContext context) {
        return null;
    }
}
