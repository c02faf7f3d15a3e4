/*
 * Registers a new account: setRegisterParams stores the form values, and send() calls buildParams,
 * which posts username, Pwd, usercode, userkey, usertel and level with the shared session cookie.
 * A Result reply sends what 4002 with the returned City, or null when City is absent.
 * setRegisterParams has to be called before send(), or every parameter value is null.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class RegisterRequest extends BaseApiRequest {

	private String username;
    private String userCode;
    private String password;
    private String nickname;
    private String contact;
    private String address;
    private String idCard;
    private String userKey;
    private String userTel;
    private String level;
    
    public RegisterRequest(Handler handler, String url) {
        super(handler, url);
        setCookie(BaseApiRequest.buildSessionCookie());
    }
	
	@Override
	protected final void buildParams() {		
        params = new ArrayList();
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("Pwd", password));
        params.add(new BasicNameValuePair("usercode", userCode));
        params.add(new BasicNameValuePair("userkey", userKey));
        params.add(new BasicNameValuePair("usertel", userTel));
        params.add(new BasicNameValuePair("level", level));
	}
	
	/**
	 * The order is user name, password, nickname, user code, contact, address, id card, user key,
	 * telephone, level; all are strings, so a swapped order compiles and sends the wrong values.
	 */
	public final void setRegisterParams(String u, String pwd, String nick, String code, String con, String addr, String id, String key, String tel, String lvl) {		
		username = u;
		password = pwd;
		nickname = nick;
		userCode = code;
		contact = con;
		address = addr;
		idCard = id;
		userKey = key;
		userTel = tel;
		level = lvl;
	}

	@Override
	protected final boolean parseResult(JsonObject data) throws JsonException {
        if (!data.isNull("Result")) {
            data = data.getJsonObject("Result");
            String result = null;
            if (!data.isNull("City")) {
                result = data.getString("City");
            }
            AndroidUtils.sendMessage(handler, 4002, result);
        } else if (!data.isNull("Error")) {
        	data = data.getJsonObject("Error");
        	if (!data.isNull("msg")) {
                String result = data.getString("msg");
                int code = data.getInt("code");
                AndroidUtils.sendMessage(handler, code, result);
            }
		}
        // Always true, so BaseApiRequest never sends its raw-text fallback for this request.
        return true;
	}
}
