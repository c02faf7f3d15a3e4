/*
 * Search request built on BaseApiRequest: setParams stores keyword, range, page number and type,
 * buildParams turns them into the "key", "range", "pn" and "type" form fields, and parseResult
 * reads the JSON reply. A "Result" array becomes a list of SearchResult objects posted to the
 * handler as message 300; otherwise an "Error" object's "msg" is posted under its own "code".
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.download.SearchResult;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonArray;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class SearchRequest extends BaseApiRequest {

	private String keyword;
	
	private String range;
	
	private String pageNumber;
	
	private String type;
	
	/**
	 * setParams has to run before this reads the fields, or the pairs carry null values; each call
	 * replaces the whole list.
	 */
	@Override
	protected final void buildParams() {
		params = new ArrayList<>();
		params.add(new BasicNameValuePair("key", keyword));
		params.add(new BasicNameValuePair("range", range));
		params.add(new BasicNameValuePair("pn", pageNumber));
		params.add(new BasicNameValuePair("type", type));
	}
	
	public final void setParams(String keyword, String range, String pageNumber, String type) {
		this.keyword = keyword;
        this.range = range;
        this.pageNumber = pageNumber;
        this.type = type;
	}

	@Override
	protected final boolean parseResult(JsonObject jsonObject) throws JsonException {
		boolean success = false;
		JsonArray result = null;
		if (!jsonObject.isNull("Result")) {
            result = jsonObject.getJsonArray("Result");
            List<SearchResult> results = new ArrayList<SearchResult>();
            // Each row is itself an array of strings whose entry j goes into fields[j], so fields
            // must be at least as long as the row.
            for (int i = 0; i < result.length(); i++) {
                SearchResult searchResult = new SearchResult();
                JsonArray jsonData = result.getJsonArray(i);
                for (int j = 0; j < jsonData.length(); j++) {
                	searchResult.fields[j] = jsonData.getString(j); 
                }
                // Positions 0, 1 and 2 are read as board id, name and description; for example,
                // the row ["14","Cars","About cars"] gives boardId "14".
                searchResult.boardId = searchResult.fields[0];
                searchResult.boardName = searchResult.fields[1];
                searchResult.boardDescription = searchResult.fields[2];
                results.add(searchResult);
            }
            // An empty Result array still posts 300 with an empty list and returns true.
            AndroidUtils.sendMessage(handler, 300, results);
            success = true;
        } else {
        	// With neither Result nor Error, or with an Error that has no msg, nothing is posted
        	// and false is returned.
        	if (!jsonObject.isNull("Error")) {
                JsonObject errorInfo = jsonObject.getJsonObject("Error");
                if (!errorInfo.isNull("msg")) {
                    String msg = errorInfo.getString("msg");
                    int code = errorInfo.getInt("code");
                    AndroidUtils.sendMessage(handler, code, msg);
                }
            }
        }
        return success;
	}

	public SearchRequest(Handler handler, String url) {
		super(handler, url);
		setCookie(buildSessionCookie());
	}

}
