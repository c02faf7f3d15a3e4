/*
 * Uses one instance, created when the class loads. fetchMail puts the box and mail id into the
 * query and sends a MailDetailRequest, whose reply goes to the handler.
 */
package com.android.xici.api.user;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.MailDetailRequest;
import com.android.xici.service.request.RequestBase;

/**
 * Fetches one mail; the MailItem arrives as 300.
 */
public final class UserMailRequest {

    private static final UserMailRequest instance = new UserMailRequest();

    public static UserMailRequest getInstance() {
        return instance;
    }

    public RequestBase fetchMail(Handler handler, String box, String mailId) {
        // Example: box "in" and mailId "77" give apiUrl +
        // "?method=xici.user.mail&uptype=AND&box=in&mailid=77".
        MailDetailRequest request = new MailDetailRequest(handler, AppConfig.apiUrl
            + "?method=xici.user.mail&uptype=AND&box=" + box + "&mailid=" + mailId);
        request.send();
        return request;
    }
}
