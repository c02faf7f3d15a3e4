/*
 * Polls the login status with the shared session cookie and method 1. When Result holds isAppend,
 * its value and islogin are packed into a Pair as key and value and sent to the Handler as what
 * 2008; otherwise nothing is sent.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.download.Pair;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

public final class StatusRequest extends BaseApiRequest {	

	public StatusRequest(Handler handler, String url) {
		super(handler, url);
		setCookie(BaseApiRequest.buildSessionCookie());
		setMethod(1);
	}
	
	@Override
	protected final void buildParams() {		
	}

	@Override
	protected final boolean parseResult(JsonObject data) throws JsonException {
        if (!data.isNull("Result")) {
            data = data.getJsonObject("Result");
            Pair p = new Pair();
            if (!data.isNull("isAppend")) {
				p.key = data.getString("isAppend");
				p.value = data.getString("islogin");
				AndroidUtils.sendMessage(handler, 2008, p);
			}

        }
        return true;
	}
}
