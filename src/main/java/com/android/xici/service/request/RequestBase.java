/*
 * Holds the state of one HTTP request and drives it. send() checks the network, lets the subclass
 * fill params through buildParams, and adds default headers. It then obtains a ConnectionTask from
 * createConnection, configures it with the params, method, shared AppConfig timer, headers and
 * optional cookie, and submits it. The connection reports failures back through the
 * RequestCallback methods here, which turn them into Handler messages carrying the tag in arg1.
 * Subclass constructors set the method and cookie before send() is called.
 */
package com.android.xici.service.request;

import android.os.Handler;

import com.android.xici.config.AppConfig;
import com.android.xici.service.connection.ConnectionTask;
import com.android.xici.service.connection.RequestCallback;
import com.android.xici.ui.BaseActivity;
import com.android.xici.util.Logger;
import com.a.a.a.a.TaskHandle;

import java.util.Hashtable;
import java.util.List;
import java.util.Timer;

import org.apache.http.Header;

public abstract class RequestBase implements RequestCallback {
    protected ConnectionTask connection;
    protected int tag;
    public String url = null;
    protected Hashtable headers = null;
    protected Header cookie = null;
    public List params = null;
    /**
     * Defaults to 0; subclasses pass 0 or 1 to setMethod, and the value is handed unchanged to the
     * ConnectionTask.
     */
    private int method = 0;
    protected TaskHandle taskHandle = null;
    protected Handler handler;

    protected abstract void buildParams();

    public RequestBase(final Handler h, final String url) {
        this.handler = h;
        this.url = url;
    }

    public final void setMethod(final int method) {
        this.method = method;
    }

    /**
     * This constructor leaves handler null; setHandler must be called before send(), which uses
     * handler without a null check.
     */
    public RequestBase(final String url) {
        this.url = url;
    }

    public final void setHandler(final Handler h) {
        this.handler = h;
    }

    public final void setCookie(final Header cookie) {
        this.cookie = cookie;
    }

    public final TaskHandle send() {
        try {
            // Without a network nothing is built or sent; the Handler gets what 1100000, the same
            // code used for connection errors.
            if (!BaseActivity.isNetworkAvailable()) {
                handler.sendMessage(handler.obtainMessage(
                        1100000, tag, 0, ""));
                return null;
            }            	           
            buildParams();
            if (headers == null) {
                headers = new Hashtable();
            }
            // These four entries overwrite any same-named entries a subclass placed in headers,
            // while other entries such as LoginRequest's Cookie are kept.
            headers.put("Accept-Language", "zh-cn");
            headers.put("Accept", "*/*");
            headers.put("Cache-Control", "no-cache");
            headers.put("User-Agent", AppConfig.userAgent);

            connection = createConnection();
            // If createConnection returned null, this throws and the catch below reports what
            // 1100000.
            connection.params = params;
            connection.setMethod(this.method);
            // One Timer is created lazily and shared by every request through AppConfig.
            if (AppConfig.timer == null) {
				AppConfig.timer = new Timer();
			}
            connection.setTimer(AppConfig.timer);
            connection.setHeaders(headers);
            if (cookie != null) {
            	connection.setCookie(cookie);
            }
            connection.setRequest(this);
            taskHandle = connection.submitTask();
        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(
                    1100000, tag, 0, ""));
            e.printStackTrace();
        }
        // Stays null when the network check fails, or when submitTask is not reached on the first
        // send.
        return taskHandle;
    }

    protected abstract ConnectionTask createConnection();

    /**
     * Does nothing before send() has created a connection.
     */
    public final void cancel() {
        if (connection != null) {
            connection.cancelRequest();
        }
    }

    @Override
    public void onError(int httpCode, String message) {
        Logger.info("Request", "onError " + url + message);
        if (handler != null) {
        	// HTTP 503 is passed through as the message code; every other HTTP error becomes 1001.
        	if (httpCode == 503) {
				handler.sendMessage(handler.obtainMessage(httpCode, tag, 0, message));
			} else {
				handler.sendMessage(handler.obtainMessage(1001, tag, 0, message));
			}
        } else {
			Logger.info("Request", "handler is null ");
		}
    }

    @Override
    public void onTimeOut(String message) {
    	Logger.info("Request", "onTimeOut " + url + " " + message);
        if (handler != null) {
            // Timeouts are reported as what 520; with a null handler only the log line is written.
            handler.sendMessage(handler.obtainMessage(520,
                    tag, 0, message));
        }
    }
    
    @Override
    public void onConnError(String message) {
    	Logger.info("Request", "onConnError " + url + " " + message);
        if (handler != null) {
        	handler.sendMessage(handler.obtainMessage(1100000,
                    tag, 0, message));
        }
    }
}
