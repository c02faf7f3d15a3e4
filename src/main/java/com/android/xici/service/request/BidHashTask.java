/*
 * Sends a bid and an mHash value as form parameters with the session cookie, and reports the
 * reply's isbook field to the handler as message 300. setParams must run before buildParams, or
 * both pairs carry null values.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class BidHashTask extends BaseApiRequest {
  private String bid;
  private String mHash;

  public BidHashTask(Handler handler, String url) {
    super(handler, url);

    setCookie(buildSessionCookie());
  }

  @Override
  protected final void buildParams() {
    params = new ArrayList();
    params.add(new BasicNameValuePair("Bid", bid));
    params.add(new BasicNameValuePair("mHash", mHash));
  }

  public final void setParams(String bid, String mHash) {
    this.bid = bid;
    this.mHash = mHash;
  }

  @Override
  protected final boolean parseResult(JsonObject json)
      throws JsonException {
    if (!json.isNull("Result")) {
      JsonObject obj = json.getJsonObject("Result");

	  // An empty string is sent when isbook is missing or null, so any reply that has Result
	  // produces a message.
	  String isBook = "";
      if (!obj.isNull("isbook")) {
        isBook = obj.getString("isbook");
      }
      AndroidUtils.sendMessage(handler, 300, isBook);
    }
    // Returns true whether or not Result was present.
    return true;
  }
}
