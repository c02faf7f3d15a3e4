/*
 * Logs a user on and records the result. buildParams posts the user name, user code and a fixed
 * autologon flag. parseResult copies the returned user id, name and city into AppConfig, notifies
 * the Handler with what 2002, saves the user with the auto-logon key through DataManager and
 * starts PingService. setCredentials must be called before send(), since RequestBase.send() calls
 * buildParams, which reads these fields.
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

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.message.BasicNameValuePair;

public final class LoginRequest extends BaseApiRequest {

	private String username;
    private String userCode;
    private String password;
    
    public LoginRequest(Handler handler, String url) {
		super(handler, url);
		
    	// This request sets a plain Cookie header holding only SessionID instead of using
    	// buildSessionCookie. Its value is fixed when the object is built, and send() later adds
    	// its default headers to this same table.
    	headers = new Hashtable();
        headers.put("Cookie", "SessionID=" + AppConfig.sessionId);
	}
    
	@Override
	protected final void buildParams() {		
        params = new ArrayList();
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("usercode", userCode));
        params.add(new BasicNameValuePair("autologon", "1"));
	}
	
	public final void setCredentials(String un, String uc, String pwd) {		
		username = un;
		userCode = uc;
		password = pwd;
	}

	@Override
	protected final boolean parseResult(JsonObject data) throws JsonException {
        // A reply without Result, or a Result without Userid, changes nothing and still returns
        // true, so no fallback message is sent.
        if (!data.isNull("Result")) {
            data = data.getJsonObject("Result");
            if (!data.isNull("Userid")) {
                String userId = data.getString("Userid");
                String userName = data.getString("UserName");
                AppConfig.currentUser = new User();
                AppConfig.currentUser.name = userName;
                AppConfig.currentUser.isLogin = "1";
                
                AppConfig.city = data.getString("City");
                AppConfig.userId = userId;
                // what 2002 carries the user id as obj.
                AndroidUtils.sendMessage(handler, 2002, userId);

                // The next start logs on with the auto-logon key stored here, never the password.
                if (DataManager.getInstance().hasUser(userName)) {
					User r = new User();
					r.name = userName;
					r.logonKey = AppConfig.autoLogon;
					r.isLogin = "1";
					DataManager.getInstance().updateLogin(r);
				} else {
					User r = new User();
					r.name = userName;
					r.logonKey = AppConfig.autoLogon;
					r.isLogin = "1";	
					DataManager.getInstance().insertUser(r);
				}
                
                // AppConfig.currentActivity must be set by this point, because it is both the
                // Intent's context and the object that starts the service.
                Intent intentService = new Intent(AppConfig.currentActivity, PingService.class);
      			AppConfig.currentActivity.startService(intentService);
            }
        }
        return true;
	}
}
