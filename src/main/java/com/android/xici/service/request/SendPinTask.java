/*
 * A request that posts one Receiver value with the session cookie and reads the JSON reply.
 * parseResult stores any userkey and usercode from Result into AppConfig and posts 4001. Otherwise
 * it forwards an Error's msg under the Error's code.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class SendPinTask extends BaseApiRequest {
  /**
   * Stays null until setReceiver is called. buildParams sends whatever it holds at that moment.
   */
  private String receiver;

  public SendPinTask(Handler handler, String url) {
    super(handler, url);
    // The cookie is built once, in the constructor, so a session that changes later is not seen by
    // this task.
    setCookie(buildSessionCookie());
  }

  @Override
  protected final void buildParams() {
    // A fresh list on each call, so repeated builds never pile up pairs.
    params = new ArrayList();
    params.add(new BasicNameValuePair("Receiver", receiver));
  }

  @Override
  protected final boolean parseResult(JsonObject json) throws JsonException {
    // Returns true only when Result is present.
    boolean isOk = false;
    
    if (!json.isNull("Result")) {
      JsonObject obj = json.getJsonObject("Result");

      if (!obj.isNull("userkey")) {
        // userKey and userCode are global. A missing field keeps the earlier value.
        AppConfig.userKey = obj.getString("userkey");
      }
      if (!obj.isNull("usercode")) {
        AppConfig.userCode = obj.getString("usercode");
      }
      // 4001 is sent for any Result, even when neither key was stored.
      AndroidUtils.sendMessage(handler, 4001, null);
      isOk = true;
    } else {
      // A reply with neither Result nor Error posts nothing and returns false.
      if (!json.isNull("Error")) {
        JsonObject err = json.getJsonObject("Error");

        // An error is forwarded only when msg exists, using its code as the message what. A
        // missing code then throws JsonException.
        if (!err.isNull("msg")) {
          String info = err.getString("msg");
          int errCode = err.getInt("code");
          AndroidUtils.sendMessage(handler, errCode, info);
        }
	  }
    }
    return isOk;
  }

  public final void setReceiver(String receiver) {
    this.receiver = receiver;
  }
}
