/*
 * Requests a user list with the session cookie and turns each Result entry into a Friend with
 * name, userid, and a sortKey and initials from PinyinUtils. It sorts the list and sends it to the
 * handler as message 300. Nothing is stored, and an empty Result array sends an empty list.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.download.Friend;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.PinyinUtils;
import com.android.xici.util.json.JsonArray;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;

public final class UserListTask extends BaseApiRequest {

  public UserListTask(Handler handler, String url) {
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
      JsonArray arr = json.getJsonArray("Result");

      ArrayList boardList = new ArrayList();
      for (int i = 0; i < arr.length(); i++) {
        JsonObject obj = arr.getJsonObject(i);
		// Every entry needs name and userid.
		Friend friend = new Friend();
		String name = obj.getString("name");
		friend.name = name;
		friend.userId = obj.getString("userid");
		// sortKey is the pinyin of the name.
		friend.sortKey = PinyinUtils.toPinyin(name);
		// initials are derived from the same name by a separate PinyinUtils call.
		friend.initials = PinyinUtils.toInitials(name);
		boardList.add(friend);
      }
      // The order comes from Friend's compareTo, which the sort relies on Friend to
      // provide.
      Collections.sort(boardList);
      // The sorted list itself is the message object; the task keeps no reference to it.
      AndroidUtils.sendMessage(handler, 300, boardList);			
    }
    return true;
  }
}
