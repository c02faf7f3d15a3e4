/*
 * Requests a post list with the session cookie and maps each Result entry's doc_id, doc_title,
 * bd_id and bd_name into a HotPost. It sends the list to the handler as message 300 and stores it
 * through DataManager after clearHotPosts.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.db.DataManager;
import com.android.xici.download.HotPost;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonArray;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;

public final class DocListTask extends BaseApiRequest {

  public DocListTask(Handler handler, String url) {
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
      ArrayList docList = new ArrayList();
	  JsonArray arr = json.getJsonArray("Result");
      for (int i = 0; i < arr.length(); i++) {
        JsonObject obj = arr.getJsonObject(i);
		HotPost doc = new HotPost();
        // All four keys are read with no null check. If any getString throws, parseResult exits
        // before the message and both database calls, so the stored posts are untouched.
        doc.docId = obj.getString("doc_id");
		doc.title = obj.getString("doc_title");
		doc.boardId = obj.getString("bd_id");
		doc.boardName = obj.getString("bd_name");
		docList.add(doc);
      }
      // The list is sent first. clearHotPosts then empties the table before insertHotPosts stores the
      // new list.
      AndroidUtils.sendMessage(handler, 300, docList);
	  DataManager.getInstance().clearHotPosts();
	  DataManager.getInstance().insertHotPosts(docList);
    }
    return true;
  }
}
