/*
 * Requests a board's name with the session cookie and no parameters, and sends Result.bd_name to
 * the handler as message 300.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

public final class BoardNameTask extends BaseApiRequest {

  public BoardNameTask(Handler handler, String url) {
    super(handler, url);

    setMethod(1);

    setCookie(buildSessionCookie());
  }

  @Override
  protected final void buildParams() {
  }

  @Override
  protected final boolean parseResult(JsonObject json)
      throws JsonException {
    if (!json.isNull("Result")) {
      JsonObject obj = json.getJsonObject("Result");

      // When Result or bd_name is absent or null no message is sent, and the task still returns
      // true.
      if (!obj.isNull("bd_name")) {
        String boardName = obj.getString("bd_name");
        AndroidUtils.sendMessage(handler, 300, boardName);
      }
    }
    return true;
  }
}
