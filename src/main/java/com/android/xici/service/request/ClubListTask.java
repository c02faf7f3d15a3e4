/*
 * Requests a board list with the session cookie and turns each Result entry into a HotBoard with
 * bd_id, bd_name, an optional clubname and stats. It sends the list to the handler as message 300,
 * then clears and refills the stored hot boards through DataManager.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.db.DataManager;
import com.android.xici.download.HotBoard;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonArray;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;

public final class ClubListTask extends BaseApiRequest {

  public ClubListTask(Handler handler, String url) {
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
      ArrayList boardList = new ArrayList();
	  JsonArray arr = json.getJsonArray("Result");
      for (int i = 0; i < arr.length(); i++) {
        JsonObject obj = arr.getJsonObject(i);
		HotBoard board = new HotBoard();
		board.boardId = obj.getString("bd_id");
		board.boardName = obj.getString("bd_name");
		// clubname is read only when it is not null and the key exists; otherwise clubName keeps
		// HotBoard's default.
		if ((!obj.isNull("clubname"))&&(obj.has("clubname"))) {
          board.clubName = obj.getString("clubname");
        }
		// stats, like bd_id and bd_name, is read with no null check. If getString throws, the
		// whole list is dropped and neither the message nor the database calls happen.
		board.stats = obj.getString("stats");
		boardList.add(board);
      }
      // The handler gets the list first; the database clear and insert follow on the same list.
      AndroidUtils.sendMessage(handler, 300, boardList);
	  DataManager.getInstance().clearHotBoards();
	  DataManager.getInstance().insertHotBoards(boardList);
    }
    return true;
  }
}
