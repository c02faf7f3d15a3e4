/*
 * Fetches the server time without a session cookie and stores in AppConfig.timeOffset its
 * difference in seconds from the device clock. It then sends the raw timestamp string to the
 * handler as message 314.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

public final class TimeSyncTask extends BaseApiRequest {

  public TimeSyncTask(Handler handler, String url) {
    super(handler, url);
    setMethod(1);
  }

  @Override
  protected final void buildParams() {

  }

  @Override
  protected final boolean parseResult(JsonObject json) throws JsonException {
    System.out.println(json);
    if (!json.isNull("Result")) {
      JsonObject obj = json.getJsonObject("Result");

      if (!obj.isNull("timestamp")) {
        String timestamp = obj.getString("timestamp");

        // Example: a server value of 1000 with device millis 995500 gives 1000 - 995 - 1 = 4. A
        // non-numeric timestamp makes Long.valueOf throw NumberFormatException.
        AppConfig.timeOffset = Long.valueOf(timestamp) - System.currentTimeMillis() / 1000 - 1;
        System.out.println(AppConfig.timeOffset);
        AndroidUtils.sendMessage(handler, 314, timestamp);
      }
    }
    return true;
  }
}
