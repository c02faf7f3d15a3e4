/*
 * Sends a logonkey form parameter with the session cookie and reports Result.Userid to the handler
 * as message 2003. setCredentials must run before buildParams, or the logonkey pair carries null.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.message.BasicNameValuePair;

public final class LogonTask extends BaseApiRequest {
  private String logonKey;
  private String password;

  public LogonTask(Handler handler, String url) {
    super(handler, url);
    // headers is replaced with a fresh table, dropping any entries already there, before setCookie
    // runs.
    headers = new Hashtable();
    setCookie(buildSessionCookie());
  }

  @Override
  protected final void buildParams() {
    params = new ArrayList();
    params.add(new BasicNameValuePair("logonkey", logonKey));
  }

  public final void setCredentials(String logonKey, String password) {
    this.logonKey = logonKey;
    this.password = password;
  }

  @Override
  protected final boolean parseResult(JsonObject json) throws JsonException {
    if (!json.isNull("Result")) {
      JsonObject obj = json.getJsonObject("Result");

      // No message is sent when Result or Userid is absent or null.
      if (!obj.isNull("Userid")) {
        String userId = obj.getString("Userid");

        AndroidUtils.sendMessage(handler, 2003, userId);
      }
    }
    return true;
  }
}
