/*
 * Posts or edits a document with the shared session cookie and method 0. setDocParams fills the
 * fields, and buildParams turns them into Doc_type, Puttype, an optional lDocId and Doc_text. A
 * Result carrying doc_id sends that id as what 300.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class PostDocRequest extends BaseApiRequest {

	private String docType;
    private String putType;
    private String docText;
    private String docId;
    
    public PostDocRequest(Handler handler, String url) {
		super(handler, url);
		setMethod(0);
		setCookie(BaseApiRequest.buildSessionCookie());
	}
    
	@Override
	protected final void buildParams() {		
        params = new ArrayList();
        params.add(new BasicNameValuePair("Doc_type", docType));
        params.add(new BasicNameValuePair("Puttype", putType));
        // lDocId is left out entirely when the id is null or empty, e.g. for a new post rather
        // than an edit.
        if (docId != null && !"".equals(docId)) {
        	params.add(new BasicNameValuePair("lDocId", docId));
		}
        params.add(new BasicNameValuePair("Doc_text", docText));
	}
	
	/**
	 * Arguments are taken as type, action, id, text, but the text is still sent last among the
	 * parameters.
	 */
	public final void setDocParams(String type, String action, String id, String text) {		
		docType = type;
		putType = action;
		docText = text;
		docId = id;
	}

	@Override
	protected final boolean parseResult(JsonObject data) throws JsonException {
		boolean success = true;
        if (!data.isNull("Result")) {
            data = data.getJsonObject("Result");
            if (!data.isNull("doc_id")) {
                String docId = data.getString("doc_id");
                AndroidUtils.sendMessage(handler, 300, docId);
            }
        } else {
        	if (!data.isNull("Error")) {
        		data = data.getJsonObject("Error");
        		if (!data.isNull("msg")) {
                    String result = data.getString("msg");
                    int code = data.getInt("code");
                    AndroidUtils.sendMessage(handler, code, result);
                }
        	}
        	// A reply without Result returns false, which makes BaseApiRequest send what 300 with
        	// the raw body text.
        	success = false;
		}
        return success;
	}
}
