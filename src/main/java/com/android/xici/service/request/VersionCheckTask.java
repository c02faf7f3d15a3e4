package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.download.ItemInfo;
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
      ItemInfo item = new ItemInfo();
      JsonObject obj = json.getJsonObject("Result");

      // The newcover values are copied only when both postime and url are present.
      if (!obj.isNull("newcover")) {
        JsonObject obj2 = obj.getJsonObject("newcover");
  		  if ((!obj2.isNull("postime")) && (!obj2.isNull("url"))) {
  		    item.title = obj2.getString("postime");
  		    item.url = obj2.getString("url");
  		  }
      }
      if (!obj.isNull("newverson")) {
        JsonObject obj3 = obj.getJsonObject("newverson");
  		  // All three fields are required here. postime goes to author, url to date and verson to
  		  // content.
  		  if ((!obj3.isNull("postime")) && (!obj3.isNull("url")) && (!obj3.isNull("verson"))) {
  		    item.author = obj3.getString("postime");
          item.date = obj3.getString("url");
          item.content = obj3.getString("verson");
  		  }
      }
      if (!obj.isNull("timestamp")) {
        String timestamp = obj.getString("timestamp");

        // Same offset rule as TimeSyncTask. For example, timestamp 500 with a local clock of
        // 498000 ms gives 500 - 498 - 1 = 1.
        AppConfig.timeOffset = Long.valueOf(timestamp) - System.currentTimeMillis() / 1000 - 1;
      }
      // The item is sent whenever Result exists, even if neither block filled it.
      AndroidUtils.sendMessage(handler, 2006, item);
    }
    return true;
  }
}
