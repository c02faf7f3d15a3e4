/*
 * Requests account flags with the session cookie and copies isBoardUser, isRealUser, isAppend and
 * islogin from Result into a TopicInfo. The TopicInfo is sent to the handler as message 2007.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.download.TopicInfo;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

public final class UserInfoTask extends BaseApiRequest {

  public UserInfoTask(Handler handler, String url) {
    super(handler, url);
    setCookie(buildSessionCookie());
    setMethod(1);
  }

  @Override
  protected final void buildParams() {
  }

  @Override
  protected final boolean parseResult(JsonObject json) throws JsonException {
    if (!json.isNull("Result")) {
      JsonObject obj = json.getJsonObject("Result");
	  TopicInfo topic = new TopicInfo();
	  // Each key is read with getString and no null check. If any call throws, parseResult exits
	  // before the message is sent.
	  topic.isBoardUser = obj.getString("isBoardUser");
      topic.isRealUser = obj.getString("isRealUser");
      // appendFlag and isAppend both come from isAppend.
      topic.appendFlag = obj.getString("isAppend");
      topic.isAppend = obj.getString("isAppend");
      topic.isLogin = obj.getString("islogin");
      AndroidUtils.sendMessage(handler, 2007, topic);
    }
    return true;
  }
}
