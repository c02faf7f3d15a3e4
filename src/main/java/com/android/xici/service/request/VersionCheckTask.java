/*
 * Checks for a new cover and a new version without a session cookie. Optional newcover and
 * newverson objects in Result fill a VersionInfo, and timestamp updates AppConfig.timeOffset with
 * the same formula as TimeSyncTask. The VersionInfo is sent to the handler as message 2006
 * whenever Result is present.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.download.VersionInfo;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

public final class VersionCheckTask extends BaseApiRequest {

  public VersionCheckTask(Handler handler, String url) {
    super(handler, url);
    setMethod(1);
  }

  @Override
  protected final void buildParams() {
  }

  @Override
  protected final boolean parseResult(JsonObject json) throws JsonException {
    if (!json.isNull("Result")) {
      VersionInfo item = new VersionInfo();
      JsonObject obj = json.getJsonObject("Result");

      // Cover fields are set only when both postime and url exist; a partial newcover leaves
      // coverTime and coverUrl at their defaults.
      if (!obj.isNull("newcover")) {
        JsonObject cover = obj.getJsonObject("newcover");
  		  if ((!cover.isNull("postime")) && (!cover.isNull("url"))) {
  		    item.coverTime = cover.getString("postime");
  		    item.coverUrl = cover.getString("url");
  		  }
      }
      if (!obj.isNull("newverson")) {
        JsonObject version = obj.getJsonObject("newverson");
  		  // All three fields are required here.
  		  if ((!version.isNull("postime")) && (!version.isNull("url")) && (!version.isNull("verson"))) {
  		    item.versionTime = version.getString("postime");
          item.apkUrl = version.getString("url");
          item.version = version.getString("verson");
  		  }
      }
      if (!obj.isNull("timestamp")) {
        String timestamp = obj.getString("timestamp");

        // Offset is server seconds minus device seconds minus 1: timestamp 1000 with device millis
        // 995500 gives 4.
        AppConfig.timeOffset = Long.valueOf(timestamp) - System.currentTimeMillis() / 1000 - 1;
      }
      // The message is sent even when no block filled anything, so a VersionInfo with only default
      // fields can arrive.
      AndroidUtils.sendMessage(handler, 2006, item);
    }
    return true;
  }
}
