/*
 * Requests a board list with the session cookie and no parameters, and turns each entry of the
 * Result array into a FavoriteBoard. It sends the list to the handler as message 300, then
 * replaces the stored favorites with it through DataManager.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.db.DataManager;
import com.android.xici.download.FavoriteBoard;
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
      JsonArray arr = json.getJsonArray("Result");
      ArrayList boardList = new ArrayList();
      for (int i = 0; i < arr.length(); i++) {
        FavoriteBoard board = new FavoriteBoard();
        JsonObject obj = arr.getJsonObject(i);

        // boardName, boardType, boardUrl and gpName are read with no null check; if any getString
        // throws JsonException, parseResult exits before the message and the database calls.
        board.name = obj.getString("boardName");
        board.boardType = obj.getString("boardType");
        board.boardUrl = obj.getString("boardUrl");
        board.groupName = obj.getString("gpName");

        // Without Stats, level and points keep their defaults. With it, both F and G are
        // required.
        if (!obj.isNull("Stats")) {
          JsonObject stats = obj.getJsonObject("Stats");

          board.level = stats.getInt("F");
          board.points = stats.getInt("G");
        }
        boardList.add(board);
      }
      // The handler gets the list before the table is cleared and refilled, and the same list
      // instance is passed to insertFavorites.
      AndroidUtils.sendMessage(handler, 300, boardList);
      // An empty Result array still runs both calls, so clearFavorites runs and an empty list is
      // inserted.
      DataManager.getInstance().clearFavorites();
      DataManager.getInstance().insertFavorites(boardList);
    }
    return true;
  }
}
