/*
 * Posts a byte array and a file name through an HttpRequestTask with the app's cookies, and turns
 * the JSON reply into handler messages. The reply yields 311 with Result.FileUrl, the server's own
 * code with Error.msg, or 312 when parsing throws JsonException. setData and setFileName must run
 * before createConnection, which copies both into the connection. saveSessionCookie is overridden
 * to do nothing.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.connection.HttpRequestTask;
import com.android.xici.service.connection.ConnectionTask;
import com.android.xici.service.connection.ResponseListener;
import com.android.xici.util.AndroidUtils;
import com.android.xici.util.json.JsonException;
import com.android.xici.util.json.JsonObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.impl.cookie.CookieSpecBase;

/**
 * Uploads a byte array under a file name and parses the JSON reply in handleResponse instead of in
 * parseResult.
 */
public final class FileUploadTask extends RequestBase
    implements ResponseListener {
  private byte[] data;
  protected String fileName;

  public FileUploadTask(Handler handler, String url) {
    super(handler, url);

    // Five cookies come from AppConfig values, and all are passed to one BrowserCompatSpec.
    BasicClientCookie sessionID = new BasicClientCookie("SessionID",
        AppConfig.sessionId);
    BasicClientCookie uid = new BasicClientCookie("uid", AppConfig.uid);
    BasicClientCookie hostID = new BasicClientCookie("HostID", AppConfig.hostId);
    BasicClientCookie serverID = new BasicClientCookie("ServerID",
        AppConfig.serverId);
    BasicClientCookie autologon = new BasicClientCookie("autologon",
        AppConfig.autoLogon);
    CookieSpecBase cookieSpec = new BrowserCompatSpec();
    List cookies = new ArrayList();
    cookies.add(sessionID);
    cookies.add(uid);
    cookies.add(hostID);
    cookies.add(serverID);
    cookies.add(autologon);
    List list = cookieSpec.formatCookies(cookies);

    // BrowserCompatSpec.formatCookies joins all cookies into a single Cookie header, so the first
    // element of the list carries all five.
    setCookie((Header) list.get(0));
  }

  @Override
  protected final void buildParams() {
  }

  @Override
  protected final ConnectionTask createConnection() {
	  HttpRequestTask connection = new HttpRequestTask(
        this, url);

    connection.setData(data);
    connection.setFileName(fileName);

    return connection;
  }

  @Override
  public final void handleResponse(byte[] response) {
    try {
      String result;
	  
      // A null or empty AppConfig.charset falls back to GB2312 for decoding the reply bytes.
      if ((AppConfig.charset != null) && (!"".equals(AppConfig.charset))) {
        result = new String(response, AppConfig.charset);
      } else {
        result = new String(response, "GB2312");
      }
      JsonObject json = new JsonObject(result);

      // Result wins: when it is present, Error is not checked. A Result without FileUrl, or a
      // reply with neither key, sends no message.
      if (!json.isNull("Result")) {
        JsonObject obj = json.getJsonObject("Result");

        if (!obj.isNull("FileUrl")) {
          String fileUrl = obj.getString("FileUrl");
          handler.sendMessage(handler.obtainMessage(311, tag, 0, fileUrl));
        }
      } else if (!json.isNull("Error")) {
          JsonObject obj = json.getJsonObject("Error");

          if (!obj.isNull("msg")) {
            String err = obj.getString("msg");
            // Once msg exists, a missing code throws JsonException. It is caught below and sent
            // as 312.
            int code = obj.getInt("code");
            // The server's code is used directly as the message what, and msg as obj.
            AndroidUtils.sendMessage(handler, code, err);
          }
      }
    } catch (UnsupportedEncodingException e) {
	  e.printStackTrace();
    } catch (JsonException e) {
	  // 312 carries tag as arg1 and the JsonException message as obj.
	  handler.sendMessage(handler.obtainMessage(312, tag, 0, e.getMessage()));
	  e.printStackTrace();
    }
  }

  @Override
  public final void saveSessionCookie(Header[] headers) {
  }

  public final void setData(byte[] data) {
    this.data = data;
  }

  public final void setFileName(String fileName) {
    this.fileName = fileName;
  }
}
