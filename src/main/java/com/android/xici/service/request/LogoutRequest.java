/*
 * Logs the current user out using the shared session cookie and no parameters. When the server
 * reports islogout as "true", parseResult marks the user as logged out in DataManager, clears
 * AppConfig.currentUser, stops PingService and sends what 2004. Any other value sends what 2005
 * with that value.
 */
package com.android.xici.service.request;

import android.content.Intent;
import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.db.DataManager;
import com.android.xici.download.User;
import com.android.xici.service.ping.PingService;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

public final class LogoutRequest extends BaseApiRequest {
	
	public LogoutRequest(Handler handler, String url) {
		super(handler, url);
		setCookie(BaseApiRequest.buildSessionCookie());
	}
	
	@Override
	protected final void buildParams() {		

	}

	@Override
	protected final boolean parseResult(JsonObject data) throws JsonException {
        if (!data.isNull("Result")) {
            data = data.getJsonObject("Result");
            String isLogout = data.getString("islogout");
            if ("true".equals(isLogout)) {
                // The stored row is updated only if the user is already in DataManager; a null
                // currentUser skips the database step, but the service is still stopped.
                if (AppConfig.currentUser != null) {
					User r = new User();
					r.name = AppConfig.currentUser.name;
					r.isLogin = "0";
					if (DataManager.getInstance().hasUser(r.name)) {
						DataManager.getInstance().updateLogin(r);
					}
                    AppConfig.currentUser = null;
                }
                Intent intentService = new Intent(AppConfig.currentActivity, PingService.class);
                AppConfig.currentActivity.stopService(intentService);
                AndroidUtils.sendMessage(handler, 2004, isLogout);
            } else {
                AndroidUtils.sendMessage(handler, 2005, isLogout);
            }
        }
        // Always true, so a reply without Result sends nothing to the Handler.
        return true;
	}
}
