package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.db.DataManager;
import com.android.xici.download.Account;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonArray;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;

public final class BoardListTask extends BaseApiRequest {

  public BoardListTask(Handler handler, String url) {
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
      // Result is an array here. Each entry must have all four string fields or getString throws.
      JsonArray arr = json.getJsonArray("Result");
      ArrayList boardList = new ArrayList();
      for (int i = 0; i < arr.length(); i++) {
        Account account = new Account();
        JsonObject obj = arr.getJsonObject(i);

        account.name = obj.getString("boardName");
        // boardType goes to email, boardUrl to session and gpName to avatar.
        account.email = obj.getString("boardType");
        account.session = obj.getString("boardUrl");
        account.avatar = obj.getString("gpName");

        // Without Stats, level and points keep their Account defaults. With it, both F and G are
        // required.
        if (!obj.isNull("Stats")) {
          JsonObject obj3 = obj.getJsonObject("Stats");

          account.level = obj3.getInt("F");
          account.points = obj3.getInt("G");
        }
        boardList.add(account);
      }
      // The list is sent before storage. Favorites are then cleared and rewritten, so the database
      // matches the last reply.
      AndroidUtils.sendMessage(handler, 300, boardList);
      DataManager.getInstance().clearFavorites();
      DataManager.getInstance().insertFavorites(boardList);
    }
    return true;
  }
}
