/*
 * Checks for new mail using the shared session cookie and method 1, and forwards the Result's
 * newmail value to the Handler as what 300. Nothing is sent when Result or newmail is null.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

public final class NewMailRequest extends BaseApiRequest {

	public NewMailRequest(Handler handler, String url) {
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
            if (!data.isNull("newmail")) {
                String newMail = data.getString("newmail");
                AndroidUtils.sendMessage(handler, 300, newMail);
            }
        }
        return true;
	}
}
