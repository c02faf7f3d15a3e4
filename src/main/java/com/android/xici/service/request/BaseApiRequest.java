/*
 * Turns raw HTTP response bytes into JSON for the request subclasses and supplies the session
 * cookie handling they share. handleResponse decodes the body and sends a server "Error" object
 * straight to the caller's Handler. Otherwise it hands the first JSON object to the subclass's
 * parseResult, and any exception becomes message 312. saveSessionCookie stores the server's
 * SessionID in AppConfig, and buildSessionCookie reads that value back, with other AppConfig
 * fields, into one Cookie header that subclasses attach in their constructors. createConnection
 * ties each request to an HttpRequestTask that reports back to this object as its
 * ResponseListener.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.connection.ConnectionTask;
import com.android.xici.service.connection.HttpRequestTask;
import com.android.xici.service.connection.ResponseListener;
import com.android.xici.util.json.JsonArray;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.impl.cookie.CookieSpecBase;

public abstract class BaseApiRequest extends RequestBase implements
        ResponseListener {

    public BaseApiRequest(Handler handler, String url) {
        super(handler, url);
    }


    @Override
    public final void handleResponse(byte[] data) {
        try {
                JsonObject json = null;
                String result = "";
                // An unset or empty AppConfig.charset falls back to GB2312; an unsupported charset
                // name throws and is reported as message 312.
                if (AppConfig.charset == null || "".equals(AppConfig.charset)) {
                	result = new String(data, "GB2312");
                } else {
                	result = new String(data, AppConfig.charset);
                }
                if (isJson(result)) {
                    // Wrapping a lone object in brackets lets one JsonArray path handle both
                    // shapes: {"a":1} becomes [{"a":1}] and element 0 is that object; for a real
                    // array only its first element is used.
                    if (!result.startsWith("[")) {
                        result = "[" + result + "]";
                    }
                    JsonArray ja = new JsonArray(result);
                    json = ja.getJsonObject(0);
                }
                // A body that is not JSON leaves json null, so it skips this branch and reaches
                // parseResult as null.
                if (json != null && json.has("Error")) {
                    JsonObject ej = json.getJsonObject("Error");
                    // The code arrives as a string and becomes the Message what, e.g.
                    // {"Error":{"code":"401","msg":"x"}} sends what 401 with obj "x"; a
                    // non-numeric code throws and is reported as 312 instead.
                    int code = Integer.parseInt(ej.getString("code"));
                    result = ej.getString("msg");
                    handler.sendMessage(handler.obtainMessage(code, tag, 0,
                            result));
                } else {
                    String res = "";
                    if (AppConfig.charset == null || "".equals(AppConfig.charset)) {
                    	res = new String(data, "GB2312");
                    } else {
                    	res = new String(data, AppConfig.charset);
                    }
                    // A false return sends what 300 with the whole decoded body, so the caller
                    // still receives the server's text.
                    if (!parseResult(json)) {
                        handler.sendMessage(handler.obtainMessage(300, tag, 0,
                                res));
                    }
                }      
        } catch (Exception e) {
            // arg1 carries the request's tag here, as in every message this class sends.
            handler.sendMessage(handler.obtainMessage(312, tag, 0, e
                    .getMessage()));
            e.printStackTrace();
        }
    }

    public static JsonObject lastResponse = null;
    public static void reset() {
    	
    }
    /**
     * parse the result json object
     * 
     * @param data
     *            json object to be parsed
     * @return true if no errors happened
     * @throws JsonException
     */
    protected abstract boolean parseResult(JsonObject data)
            throws JsonException;

    private boolean isJson(String data) {
        return JsonObject.isJsonObject(data) || JsonObject.isJsonArray(data);
    }

    @Override
    protected final ConnectionTask createConnection() {
        ConnectionTask ct = null;
        try {
            ct = new HttpRequestTask(this, this.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ct;
    }

    @Override
    public final void saveSessionCookie(Header[] headers) {
        if (headers != null) {
            for (Header h : headers) {
                if (h.getValue().indexOf("SessionID=") >= 0) {
                    // Keeps the text before the first ';' and drops its first 10 characters, the
                    // length of "SessionID=", so "SessionID=abc; path=/" yields "abc".
                    String sessionId = h.getValue().split(";")[0].substring(10, h.getValue()
                            .split(";")[0].length());
                    if (sessionId != null && !"".equals(sessionId)) {
                        AppConfig.sessionId = sessionId;
                    }
                    break;
                }
            }
        }
    }
    /**
     * Reads AppConfig at call time, so the header holds whatever session id was saved before the
     * calling request was constructed.
     */
    protected static Header buildSessionCookie() {
        Cookie session = new BasicClientCookie("SessionID", AppConfig.sessionId);
        Cookie uid = new BasicClientCookie("uid", AppConfig.uid);
        Cookie hostId = new BasicClientCookie("HostID", AppConfig.hostId);
        Cookie serverId = new BasicClientCookie("ServerID", AppConfig.serverId);
        Cookie autologon = new BasicClientCookie("autologon",
                AppConfig.autoLogon);
        Cookie gps = new BasicClientCookie("GPS", AppConfig.gps);

        CookieSpecBase cookieSpecBase = new BrowserCompatSpec();
        List<Cookie> cookies = new ArrayList<Cookie>();
        cookies.add(session);
        cookies.add(uid);
        cookies.add(hostId);
        cookies.add(serverId);
        cookies.add(autologon);
        cookies.add(gps);

        // 一添加便是正确包含;的字符串
        List<Header> chs = cookieSpecBase.formatCookies(cookies);
        // BrowserCompatSpec joins all six cookies into a single header, so only the first list
        // element is needed.
        return chs.get(0);
    }    
}
