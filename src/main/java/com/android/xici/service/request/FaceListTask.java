/*
 * Requests face data for a given list of keys and fills the shared AppConfig.faceMap with a URL
 * for each key whose entry has haveface equal to true and a url. It then broadcasts refresh_face
 * through AppConfig.currentActivity. The map is cleared first, so it holds only this reply's
 * entries.
 */
package com.android.xici.service.request;

import android.content.Intent;
import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class FaceListTask extends BaseApiRequest {
  /**
   * Keys looked up in the Result object, in iteration order.
   */
  public ArrayList keys;

  public FaceListTask(Handler handler, String url,
      ArrayList keys) {
    super(handler, url);
    setMethod(1);
    setCookie(buildSessionCookie());
    this.keys = keys;
  }

  @Override
  protected final void buildParams() {
  }

  @Override
  protected final boolean parseResult(JsonObject json)
      throws JsonException {
    if (!json.isNull("Result")) {
      JsonObject obj = json.getJsonObject("Result");

	  if (AppConfig.faceMap == null) {
        AppConfig.faceMap = new HashMap();
      } else {
        AppConfig.faceMap.clear();
      }
      Iterator iterator = keys.iterator();

      while (iterator.hasNext()) {
        String k = (String) iterator.next();
        // getJsonObject is called for every key. If it throws, the map is left partly filled and
        // no broadcast is sent.
        JsonObject face = obj.getJsonObject(k);

        // haveface is compared with the exact string true, so any other value counts as no face.
        if ((!face.isNull("haveface")) && ("true".equals(face.getString("haveface")))) {
          if (!face.isNull("url")) {
            String faceUrl = face.getString("url");
            AppConfig.faceMap.put(k, faceUrl);
          }
        }
      }
      // The broadcast goes out whenever Result exists, even if no face was found.
      // AppConfig.currentActivity must be set.
      Intent intent = new Intent("refresh_face");

      AppConfig.currentActivity.sendBroadcast(intent);
    }
    return true;
  }
}
