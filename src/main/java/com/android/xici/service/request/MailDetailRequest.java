/*
 * Fetches one mail with the shared session cookie and method 1. It copies the type, date, memo,
 * sender name and title from Result into a new MailItem and sends it to the Handler as what 300.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.download.MailItem;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

public final class MailDetailRequest extends BaseApiRequest {

	public MailDetailRequest(Handler handler, String url) {
		super(handler, url);
		setMethod(1);		
		setCookie(BaseApiRequest.buildSessionCookie());
	}

	@Override
	protected final void buildParams() {
        
	}
	
	@Override
	protected final boolean parseResult(JsonObject data) throws JsonException {		
        if (!data.isNull("Result")) {
            data = data.getJsonObject("Result");
            MailItem m = new MailItem();
            m.mailType = data.getString("MailType");
            m.mailDate = data.getString("MailDate");
            m.mailMemo = data.getString("MailMemo");
            m.userName = data.getString("mUserName");
            m.mailTitle = data.getString("MailTitle");            
            AndroidUtils.sendMessage(handler, 300, m);
        }
        // Returning true even without Result means the caller gets no message in that case,
        // because BaseApiRequest sends its raw-text 300 only on false.
        return true;
	}
}
