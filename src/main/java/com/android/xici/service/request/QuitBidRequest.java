/*
 * Asks the server to quit a board given by setQuitParams, sending Bid and mHash with the shared
 * session cookie and the default method 0. When Result is present, the Handler gets what 300 with
 * the isquitbd value, or an empty string when that field is null, so obj is never null in that
 * message. setQuitParams must run before send() for the parameters to hold values.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class QuitBidRequest extends BaseApiRequest {

	private String bid;
    private String hash;
    
    public QuitBidRequest(Handler handler, String url) {
		super(handler, url);		
		setCookie(BaseApiRequest.buildSessionCookie());
	}
	
	@Override
	protected final void buildParams() {		
        params = new ArrayList();
        params.add(new BasicNameValuePair("Bid", bid));
        params.add(new BasicNameValuePair("mHash", hash));
	}
	
	public final void setQuitParams(String b, String h) {		
		bid = b;
		hash = h;
	}

	@Override
	protected final boolean parseResult(JsonObject data) throws JsonException {
        if (!data.isNull("Result")) {
            data = data.getJsonObject("Result");
            String result = "";
            if (!data.isNull("isquitbd")) {
                result = data.getString("isquitbd");              
            }
            AndroidUtils.sendMessage(handler, 300, result);
        }
        return true;
	}
}
