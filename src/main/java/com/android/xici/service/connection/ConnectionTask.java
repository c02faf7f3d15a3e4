/*
 * Drives one HTTP exchange for a subclass. The constructor registers the task with
 * ConnectionNotifier, and setters supply the method, headers, body or params, boundary and timer.
 * run then calls execute, catches exceptions and errors, and maps each failure to one
 * RequestCallback method. Subclasses read the response by overriding handleResponse and share the
 * status, size and progress fields. The worker, the timeout timer, abort and network-change
 * notices can all call cleanup, which lock guards and which may run several times.
 */
package com.android.xici.service.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.android.xici.config.AppConfig;
import com.android.xici.service.receiver.ConnectionListener;
import com.android.xici.service.receiver.ConnectionNotifier;
import com.android.xici.service.request.BaseApiRequest;
import com.android.xici.service.request.RequestBase;
import com.android.xici.util.Logger;
import com.android.xici.util.json.JsonException;
import com.a.a.a.a.TaskCallback;
import com.a.a.a.a.TaskHandle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The base for one HTTP request run on a pool worker. run calls execute, which picks a
 * proxy, sends a GET or POST, copies session cookies into AppConfig, and routes the status code.
 * Every path ends in cleanup.
 */
public abstract class ConnectionTask implements TaskCallback,
    ConnectionListener {

    // >>>proxy
    public static String proxyHost = "10.0.0.172";

    /**
     * Public and static, so a host and port written by execute for one task remain for later
     * tasks. execute assigns both before it builds a proxy route.
     */
    public static int proxyPort = 80;

    // <<<proxy

    protected String url;

    /**
     * Name-value pairs that doPost sends as a form entity when no body is set. doGet does not use
     * them.
     */
    public List params = null;

    /**
     * Receives every report. When it is null, all report methods stay silent.
     */
    protected RequestCallback callback;

    /**
     * Each task has its own client, so its cookie store holds only this task's cookies. doGet and
     * doPost copy the session cookies they recognise into AppConfig.
     */
    private DefaultHttpClient client;

    /**
     * Inserted into the multipart Content-Type by doPost, so it must be set whenever setBody
     * supplies a body.
     */
    private String boundary;

    /**
     * Set on the request by addHeaders alongside the header table.
     */
    private Header cookie;

    private Hashtable headers;

    /**
     * A value of 1 makes execute call doGet. Any other value, including the constructor's 0, makes
     * it call doPost.
     */
    protected int httpMethod;

    private RequestBase request;

    /**
     * Set by abort and cancelRequest. execute checks it before connecting, and doGet and doPost
     * check it after the status switch.
     */
    protected boolean cancelled = false;

    protected boolean stopped = false;

    private boolean notifyEnabled = true;

    /**
     * Multipart payload. When it is non-null, doPost sends it instead of params and does not set
     * the client timeouts.
     */
    private byte[] body = null;

    /**
     * Guards cleanup, which the worker, abort, setStatus and network-change notices can call from
     * different threads.
     */
    private Object lock = new Object();

    /**
     * Created by doGet or doPost. cleanup aborts it but does not clear it.
     */
    private HttpRequestBase httpRequest = null;

    protected Timer timer;

    protected RandomAccessFile file;

    protected InputStream inputStream;

    /**
     * Last HTTP status, included in every report log line. It stays 0 until a response arrives.
     */
    protected int statusCode;

    /**
     * Set by setStatus for codes 1 and 2. After that, handleException drops reports of
     * InterruptedIOException, and run reports an Error as a connection error.
     */
    protected boolean timedOut;

    protected TimerTask timerTask;

    /**
     * Entity length stored by handleResponse or handleBadRequest. It is -1 when the server gives
     * no length.
     */
    protected long contentLength;

    /**
     * Also the delay before startTimer's timer task fires. The default is 90000 ms.
     */
    protected int timeoutMillis;

    /**
     * Start position of a partial transfer. ProgressTask adds it to both downloaded and totalSize,
     * and resetOffset sets it back to zero.
     */
    protected long offset;

    /**
     * Filled in by ImageDownloadTask and ResumeTask, and read by ProgressTask.
     */
    long totalSize = 0;

    long downloaded = 0;

    public ConnectionTask(RequestCallback callback) {

        timedOut = false;
        httpMethod = 0;
        timeoutMillis = 90000;
        inputStream = null;
        client = new DefaultHttpClient();
        headers = new Hashtable();
        cookie = null;
        offset = 0L;
        // Registering here lets onConnectionChanged reach the task from construction on. cleanup
        // unregisters it.
        ConnectionNotifier.getInstance().addListener(this);
        this.callback = callback;

    }


    private void reportException(Exception exception) {
        // toString gives the exception class name followed by its message, so the callback
        // receives more than the bare message.
        reportConnError(exception.toString());
    }

    private void reportConnError(String exception) {
        Logger.info("ConnectionTask",
            "setConnError " + statusCode + " and the exception is"
                + exception);
        // Silent after a cancel or stop, so an interrupted request does not produce a connection
        // error.
        if (!cancelled && !stopped && callback != null && notifyEnabled) {
            callback.onConnError(exception);
        }
    }

    private void reportTimeout(String exception) {
        Logger.info("ConnectionTask",
            "setTimeOut " + statusCode + " and the exception is" + exception);
        if (!cancelled && !stopped && callback != null && notifyEnabled) {
            callback.onTimeOut(exception);
        }
    }

    private void reportError(String exception) {
        Logger.info("ConnectionTask",
            "setError " + statusCode + " and the exception is" + exception);
        // Checks only callback and notifyEnabled, not cancelled or stopped, and passes statusCode
        // along with the message.
        if (callback != null && notifyEnabled) {
            callback.onError(statusCode, exception);
        }
    }


    private void addHeaders() {
        if (httpRequest != null) {
            for (Iterator iterator = headers.keySet().iterator(); iterator.hasNext();) {
                String s = (String) iterator.next();
                // setHeader replaces any header of the same name, so a table entry named
                // Content-Type or RANGE overrides the value doPost set earlier.
                httpRequest.setHeader(s, (String) headers.get(s));
                httpRequest.setHeader(cookie);
            }

        }
    }

    private void doGet() throws IOException, InterruptedException {
        httpRequest = new HttpGet(url);
        HttpResponse httpResponse;
        try {
            addHeaders();
            // doGet sets both timeouts to a fixed 90000 ms rather than to timeoutMillis. The
            // values stay on this task's client.
            client.getParams().setIntParameter("http.connection.timeout",
                90000);
            client.getParams().setIntParameter("http.socket.timeout",
                90000);
            httpResponse = client.execute(httpRequest);
            // Reads the whole cookie store after the response. A uid whose numeric value is 0 is
            // skipped and leaves AppConfig.uid unchanged. A non-numeric uid makes Integer.valueOf
            // throw NumberFormatException, which run reports through reportException.
            List list = client.getCookieStore().getCookies();
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                Cookie cookie = (Cookie) iterator.next();
                if ("uid".equals(cookie.getName())) {
                    String key = cookie.getValue();
                    if (Integer.valueOf(key).intValue() != 0) {
                        AppConfig.uid = key;
                    }
                } else if ("HostID".equals(cookie.getName())) {
                    AppConfig.hostId = cookie.getValue();
                } else if ("ServerID".equals(cookie.getName())) {
                    AppConfig.serverId = cookie.getValue();
                }
            }


            statusCode = httpResponse.getStatusLine().getStatusCode();
            // 200 and 206 read the body, and 400 reads it through handleBadRequest. 403, 500, 502
            // and 503 report an error and carry on. Any other code throws IOException, which is
            // reported as a connection error.
            switch (statusCode) {
                case 200:
                case 206:
                    handleResponse(httpResponse);
                    break;
                case 400:
                    handleBadRequest(httpResponse);
                    break;
                // The position of default does not matter. The switch jumps to the matching label,
                // and every listed case ends in break, so only codes that are not listed, such as
                // 404, reach this throw.
                default:
                    throw new IOException((new StringBuilder()).append("Connection response error:").append(
                        statusCode).toString());
                case 403:
                case 500:
                case 502:
                    reportError("Connection bad request");
                    break;
                case 503:
                    reportError("Connection busy");
                    break;
            }
            // Checked after status handling, so a timeout flagged while the exchange ran leads to
            // a timeout report even when a response arrived.
            if (timedOut) {
                reportTimeout("TimeOut");
            }
            if (cancelled || stopped) {
                // run passes this to handleInterrupted, where reportException stays silent because
                // a flag is set.
                throw new InterruptedException();
            }
        } finally {
            // Releases the stream, the file and the request on success and failure alike, before
            // run calls cleanup again.
            cleanup();
        }
    }

    private void doPost() throws IOException, InterruptedException {
        try {
            httpRequest = new HttpPost(url);
            HttpResponse httpResponse;
            if (body != null) {
                // With a body, the timeout task is cancelled before sending and timeoutMillis is
                // not applied to the client.
                cancelTimer();
                ByteArrayEntity entity = new ByteArrayEntity(body);
                ((HttpPost) httpRequest).setEntity(entity);
                httpRequest.setHeader("Content-Type",
                    "multipart/form-data;boundary=" + boundary);
            } else if (params != null) {
                // Encodes params as a URL-encoded form in GB2312. An UnsupportedEncodingException
                // would reach run, which passes its message to onConnError.
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "GB2312");
                ((HttpPost) httpRequest).setEntity(entity);
            }
            if (headers != null && headers.containsKey("RANGE")) {
                // A RANGE header asks the server for part of the resource, and a 206 reply to it
                // is read like a 200.
                httpRequest.setHeader("RANGE",
                    (String) headers.get("RANGE"));
            }
            addHeaders();
            if (body == null) {
                client.getParams().setIntParameter(
                    "http.socket.timeout", timeoutMillis);
                client.getParams().setIntParameter(
                    "http.connection.timeout", timeoutMillis);
            }
            // A new redirect handler, given this task, is installed on the client before each
            // POST.
            ConnectionRedirectHandler redirectHandler = new ConnectionRedirectHandler(this);
            ((AbstractHttpClient) client).setRedirectHandler(redirectHandler);
            httpResponse = client.execute(httpRequest);
            statusCode = httpResponse.getStatusLine().getStatusCode();
            // Same cookie copy as in doGet, plus autologon, and read by index.
            List<Cookie> listCookie = client.getCookieStore().getCookies();
            String strCookie = "";
            for (int index = 0,
                i = listCookie.size(); index < i; index++) {
                strCookie = listCookie.get(index).getName();
                if ("uid".equals(strCookie)) {
                    String key = listCookie.get(index).getValue();
                    if (Integer.valueOf(key).intValue() != 0) {
                        AppConfig.uid = key;
                    }
                } else if ("HostID".equals(strCookie)) {
                    AppConfig.hostId = listCookie.get(index).getValue();
                } else if ("ServerID".equals(strCookie)) {
                    AppConfig.serverId = listCookie.get(index).getValue();
                } else if ("autologon".equals(strCookie)) {
                    AppConfig.autoLogon = listCookie.get(index).getValue();
                }
            }
            // As in doGet, 403, 500, 502 and 503 report an error and carry on. 401 resets
            // BaseApiRequest and continues without reading the body.
            switch (statusCode) {
                case 200:
                case 206:
                    handleResponse(httpResponse);
                    break;
                case 400:
                    handleBadRequest(httpResponse);
                    break;
                default:
                    throw new IOException((new StringBuilder()).append("Connection response error:").append(
                        statusCode).toString());
                case 403:
                case 500:
                case 502:
                    reportError("Connection bad request");
                    break;
                case 503:
                    reportError("Connection busy");
                    break;

                case 401:
                    BaseApiRequest.reset();
                    break;
            }

            if (timedOut) {
                reportTimeout("TimeOut");
            }

            if (cancelled || stopped) {
                throw new InterruptedException();
            }
        } finally {
            cleanup();
        }

    }

    /**
     * Usually runs twice per request, from the doGet or doPost finally and from run. The
     * stream and file are nulled afterwards, so later calls skip closing them. Close errors are
     * logged, not thrown.
     */
    private void cleanup() {
        // Unregistering first means later network changes no longer reach this task.
        ConnectionNotifier.getInstance().removeListener(this);
        synchronized (lock) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (httpRequest != null) {
                    // Aborting makes a client.execute or read still in progress on the worker fail
                    // with an exception, which run then reports.
                    httpRequest.abort();
                }
                if (file != null) {
                    file.close();
                }
            } catch (Exception exception) {
                Logger.info("clear net Exception:", exception.toString());
            } finally {
                file = null;
                inputStream = null;
            }

        }
    }

    @Override
    public void abort() {
        // Setting cancelled before cleanup keeps the connection-error and timeout reports silent
        // for the failure the abort causes in the worker.
        cancelled = true;
        cleanup();
    }

    @Override
    public final void setStatus(int status) {
        // Codes 1 and 2 mark a timeout, report it, and fall through into the cleanup of case 0.
        // Any other code is ignored.
        switch (status) {
            case 1:
            case 2:
                timedOut = true;
                reportTimeout("TIMEOUT");
            case 0:
                cleanup();
                break;
        }
    }

    public final void setRequest(RequestBase request) {
        this.request = request;
    }

    protected void handleException(Exception e) {
        // After a timeout, setStatus has already reported it, so a following
        // InterruptedIOException is not reported again.
        if (!timedOut) {
            reportException(e);
        }
    }

    /**
     * After a cancel or stop, reportException stays silent. Otherwise the message goes to onError.
     */
    protected void handleInterrupted(InterruptedException interruptedexception) {
        if (cancelled || stopped) {
            reportException(interruptedexception);
        } else {
            reportError(interruptedexception.getMessage());
        }
    }

    public final void setBoundary(String str) {
        boundary = str;
    }

    public final void setHeaders(Hashtable headers) {
        this.headers = headers;
    }

    public final void setTimer(Timer timer) {
        // A null argument is ignored, so an earlier timer stays in use.
        if (timer != null) {
            this.timer = timer;
        }
    }

    @Override
    public final void setTimeoutTask(TimerTask timerTask) {
        this.timerTask = timerTask;
    }

    public final void setCookie(Header cookie) {
        this.cookie = cookie;
    }

    protected void handleResponse(HttpResponse httpResponse) throws IOException {
        // The base version only stores the length and the open stream. cleanup in doGet or doPost
        // closes the stream right after, so a subclass that needs the body must override this
        // method and read it here.
        if (!stopped && !cancelled) {
            contentLength = httpResponse.getEntity().getContentLength();
            inputStream = httpResponse.getEntity().getContent();
        }
    }

    public final void setBody(byte bytes[]) {
        body = bytes;
    }

    @Override
    public final void startTimer() {
        // Runs timerTask once after timeoutMillis. setTimeoutTask must have supplied a task first.
        if (timer != null) {
            timer.schedule(timerTask, timeoutMillis);
        }
    }

    public final void setMethod(int i) {
        httpMethod = i;
    }

    protected void handleBadRequest(HttpResponse httpResponse) throws IOException {
        // Same storing as handleResponse for a 400 reply, so an override can read the server's
        // error body.
        if (!stopped && !cancelled) {
            contentLength = httpResponse.getEntity().getContentLength();
            inputStream = httpResponse.getEntity().getContent();
        }
    }

    @Override
    public final void cancelTimer() {
        // TimerTask.cancel stops a scheduled run that has not yet started. The null check covers a
        // task for which setTimeoutTask was never called.
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @Override
    public final void run() {
        // InterruptedIOException, SocketException and UnsupportedEncodingException are subclasses
        // of IOException, so they must be caught before it or their catches would be unreachable
        // and fail to compile.
        try {
            execute();
        } catch (SecurityException securityexception) {
            reportException(securityexception);
        } catch (InterruptedIOException interruptedioexception) {
            handleException(interruptedioexception);
        } catch (InterruptedException interruptedexception) {
            handleInterrupted(interruptedexception);
        } catch (SocketException socketexception) {
            reportException(socketexception);
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
            reportConnError(unsupportedencodingexception.getMessage());
        } catch (JsonException jsonException) {
            reportConnError(jsonException.getMessage());
        } catch (IOException ioException) {
            reportException(ioException);
        } catch (Exception exception) {
            reportException(exception);
        } catch (Error error) {
            // An Error is reported as a connection error after a timeout, and otherwise through
            // onError with the status code.
            if (!timedOut) {
                reportError(error.toString());
            } else {
                reportConnError(error.toString());
            }
        } finally {
            cleanup();

        }
    }

    @Override
    public final void onConnectionChanged() {
        // 当网络状态被切换时，关闭连接
        Logger.info("sdcard", "update");
        // Aborting the request and closing the stream makes the worker's transfer fail, so a
        // network switch ends the task through run's exception handling.
        cleanup();
    }

    public abstract TaskHandle submitTask();

    public final void resetOffset() {
        offset = 0L;
    }

    protected void execute() throws IOException, InterruptedException, JsonException {
        // Starts false, so Wi-Fi, no active network, or an APN without a proxy host leaves the
        // client with no default proxy. The do-while(false) body runs exactly once.
        boolean needProxy = false;

        // 判断网络接入并设定代理
        do {
            // Checked before any network work, so a cancelRequest made before run starts stops the
            // task here.
            if (cancelled || stopped) {
                throw new InterruptedException();
            }

            // Requires AppConfig.currentActivity to be set. When it is null, the
            // NullPointerException reaches run and is reported through reportException.
            ConnectivityManager cManager =
                (ConnectivityManager) AppConfig.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo =
                cManager.getActiveNetworkInfo();
            // Only connections other than Wi-Fi consult the APN proxy. Proxy.getHost returns null
            // when none is configured.
            if (netInfo != null && netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                String apn = Proxy.getHost(AppConfig.currentActivity);// 目前APN设定
                if (apn != null) {
                    proxyHost = apn;// 代理名
                    proxyPort = Proxy.getPort(AppConfig.currentActivity);// 代理端口
                    needProxy = true;
                }
            }

            if (needProxy) {
                HttpHost proxy = new HttpHost(proxyHost, proxyPort);
                // The client's default route then applies to both doGet and doPost.
                client.getParams().setParameter("http.route.default-proxy",
                    proxy);

            }

            if (httpMethod == 1) {
                doGet();
            } else {
                doPost();
            }

        } while (false);
    }

    public final void cancelRequest() {
        Logger.info("ConnectionTask", "canceled");
        // Only sets the flag and closes nothing, unlike abort. The request in progress runs on
        // until doGet or doPost checks the flag after the status switch.
        cancelled = true;
    }
}
