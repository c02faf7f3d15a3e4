/*
 * Extends ConnectionTask with a reply reader and an optional multipart body. execute builds that
 * body, if any, and gives it to the base class before delegating to it. handleResponse and
 * handleBadRequest both read the whole body and pass cookies and bytes to the same listener, so
 * error replies reach it too. Every instance is submitted to one static TaskPool created with 4.
 */
package com.android.xici.service.connection;

import com.a.a.a.a.TaskHandle;
import com.a.a.a.a.TaskPool;
import com.android.xici.util.json.JsonException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * An API call: hands the whole reply body and its Set-Cookie headers to the listener. With data
 * set, the POST body is a multipart upload of that data under the file name.
 */
public final class HttpRequestTask extends ConnectionTask {

    /**
     * Created by the first constructor call and then shared by all instances.
     */
    private static TaskPool sharedPool;

    private final ResponseListener listener;

    /**
     * Null means no multipart body is built and execute just delegates.
     */
    private byte[] data;

    private String fileName;

    public HttpRequestTask(ResponseListener listener, String url) {
        super(listener);
        this.listener = listener;
        this.url = url;
        if (sharedPool == null) {
            sharedPool = new TaskPool(4);
        }
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    protected final void execute() throws IOException, InterruptedException, JsonException {
        if (data != null) {
            // The boundary holds the current time in milliseconds, e.g. "----xici123", so it
            // differs between calls made at different milliseconds.
            String boundary = "----xici" + System.currentTimeMillis();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Writes one part named file. CRLF line endings and the blank line separate the part
            // headers from the raw data, as multipart form data requires.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            out.write(data);
            // The closing boundary ends with an extra "--", which marks the last part.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            // Boundary and body are handed to the base class before super.execute runs, so it
            // sends this body.
            setBoundary(boundary);
            setBody(out.toByteArray());
        }
        super.execute();
    }

    @Override
    protected final void handleResponse(HttpResponse response) throws IOException {
        // The base handling runs first. Then the body is read while the stream is still open.
        super.handleResponse(response);
        readBody(response);
    }

    @Override
    protected final void handleBadRequest(HttpResponse response) throws IOException {
        super.handleBadRequest(response);
        readBody(response);
    }

    /**
     * The body is read here because doGet and doPost close the stream once this returns.
     */
    private void readBody(HttpResponse response) throws IOException {
        // Without a stream there is no body, and then neither listener method is called.
        if (inputStream == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int size;
        // Stops at end of stream, when read returns -1. Each chunk is at most 4096 bytes.
        while ((size = inputStream.read(buffer)) > 0) {
            out.write(buffer, 0, size);
        }
        // Cookies from this reply are stored before the body is passed on.
        listener.saveSessionCookie(response.getHeaders("Set-Cookie"));
        listener.handleResponse(out.toByteArray());
    }

    @Override
    public final TaskHandle submitTask() {
        return sharedPool.submit(this);
    }
}
