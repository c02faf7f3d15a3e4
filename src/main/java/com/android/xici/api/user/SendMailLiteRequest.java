/*
 * Uses one instance, created when the class loads. sendMailLite gives the receiver and text to a
 * SendMessageRequest through setParams before send, and the result goes to the handler.
 */
package com.android.xici.api.user;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.RequestBase;
import com.android.xici.service.request.SendMessageRequest;

/**
 * Sends a short mail to one user; "true" arrives as 300 when it was sent.
 */
public final class SendMailLiteRequest {

    private static final SendMailLiteRequest instance = new SendMailLiteRequest();

    public static SendMailLiteRequest getInstance() {
        return instance;
    }

    public RequestBase sendMailLite(Handler handler, String receiver, String text) {
        SendMessageRequest request = new SendMessageRequest(handler, AppConfig.apiUrl
            + "?method=xici.user.sendmaillite&uptype=AND");
        // Receiver and text go as request parameters rather than in the URL, and they must be set
        // before send.
        request.setParams(receiver, text);
        request.send();
        return request;
    }
}
