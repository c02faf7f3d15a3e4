/*
 * Uses one instance, created when the class loads. fetchMails puts box, page, size and clear into
 * the query and sends a MailListRequest, whose reply goes to the handler.
 */
package com.android.xici.api.user;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.request.MailListRequest;
import com.android.xici.service.request.RequestBase;

/**
 * Fetches one page of a mail box; the MailBox arrives as 300.
 */
public final class UserMailsRequest {

    private static final UserMailsRequest instance = new UserMailsRequest();

    public static UserMailsRequest getInstance() {
        return instance;
    }

    public RequestBase fetchMails(Handler handler, String box, String page, String size,
        String clear) {
        // Example: box "in", page "1", size "10", clear "0" give
        // "...&box=in&page=1&size=10&clear=0"; a null value becomes "null".
        MailListRequest request = new MailListRequest(handler, AppConfig.apiUrl
            + "?method=xici.user.mails&uptype=AND&box=" + box + "&page=" + page + "&size=" + size
            + "&clear=" + clear);
        request.send();
        return request;
    }
}
