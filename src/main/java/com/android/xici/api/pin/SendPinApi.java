/*
 * Uses one instance, created when the class loads. sendPin gives the phone number to a SendPinTask
 * through setReceiver before send, and the result goes to the handler.
 */
package com.android.xici.api.pin;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.RequestBase;
import com.android.xici.service.request.SendPinTask;

/**
 * Has the server text a registration PIN to a phone; 4001 when it was sent.
 */
public final class SendPinApi {

    private static final SendPinApi instance = new SendPinApi();

    public static SendPinApi getInstance() {
        return instance;
    }

    public RequestBase sendPin(Handler handler, String phone) {
        SendPinTask request = new SendPinTask(handler, AppConfig.apiUrl
            + "?method=xici.pin.send&uptype=AND");
        // The number travels as a request parameter, not in the URL, and must be set before send.
        request.setReceiver(phone);
        request.send();
        return request;
    }
}
