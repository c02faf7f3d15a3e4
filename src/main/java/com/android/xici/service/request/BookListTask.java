/*
 * Requests a thread listing with the session cookie and builds a Category from Result: count
 * becomes total, isbook becomes followState, and each row of data becomes a DocInfo. The Category
 * is sent to the handler as message 300 whenever Result is present. When data is missing, threads
 * keeps whatever Category starts with.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.download.Category;
import com.android.xici.download.DocInfo;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonArray;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;

public final class BookListTask extends BaseApiRequest {

  public BookListTask(Handler handler, String url) {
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
      Category category = new Category();
      JsonObject obj = json.getJsonObject("Result");

      // count and isbook are optional, and each missing one leaves its Category field unchanged.
      if (!obj.isNull("count")) {
        category.total = obj.getString("count");
      }
      if (!obj.isNull("isbook")) {
        category.followState = obj.getString("isbook");
      }
      if (!obj.isNull("data")) {
        ArrayList boards = new ArrayList();
        JsonArray arr = obj.getJsonArray("data");
        for (int i = 0; i < arr.length(); i++) {
          DocInfo board = new DocInfo();
          // Each data entry is a positional array, not an object, and column j goes to values[j].
          // A row longer than values throws ArrayIndexOutOfBoundsException.
          JsonArray row = arr.getJsonArray(i);
          // For example, a row of 11 strings fills values[0] to values[10], which then become
          // docId through hotFlag in that order.
          for (int j = 0; j < row.length(); j++) {
            board.values[j] = row.getString(j);
          }
          // Slots 0 to 10 are always copied, so a shorter row leaves the later columns at whatever
          // DocInfo starts with.
          board.docId = board.values[0];
          board.title = board.values[1];
          board.author = board.values[2];
          board.postTime = board.values[3];
          board.lastPoster = board.values[4];
          board.replyTime = board.values[5];
          board.replyCount = board.values[6];
          board.viewCount = board.values[7];
          board.picFlag = board.values[8];
          board.essenceFlag = board.values[9];
          board.hotFlag = board.values[10];

          boards.add(board);
        }
        // threads is replaced with this reply's list, not appended to.
        category.threads = boards;
      }
      AndroidUtils.sendMessage(handler, 300, category);
    }
    return true;
  }
}
