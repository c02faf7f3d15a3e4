/*
 * Sends a message to a named receiver: setParams stores both values, buildParams maps them to the
 * "Receiver" and "msg" form fields, and parseResult posts the reply's "issend" string to the
 * handler as message 300.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class SendMessageRequest extends BaseApiRequest {
	
	private String message;
	
	private String receiver;
	
	@Override
	protected final void buildParams() {
        params = new ArrayList<>();
        params.add(new BasicNameValuePair("Receiver", receiver));
        params.add(new BasicNameValuePair("msg", message));
    }
	
	public final void setParams(String receiver, String message) {
		this.receiver = receiver;
		this.message = message;
	}

	@Override
	protected final boolean parseResult(JsonObject jsonObject) throws JsonException {
		if (!jsonObject.isNull("Result")) {
            JsonObject result = jsonObject.getJsonObject("Result");
            String issend = null;
            if (!result.isNull("issend")) {
            	issend = result.getString("issend");
            }
            // When Result has no issend, null is posted; when there is no Result at all, nothing
            // is posted. True is returned either way.
            AndroidUtils.sendMessage(handler, 300, issend);
        }
        return true;
	}

	public SendMessageRequest(Handler handler, String url) {
		super(handler, url);
		setCookie(buildSessionCookie());
	}

}
