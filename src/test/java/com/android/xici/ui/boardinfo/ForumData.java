/*
 * Posts test content to the stub server over plain HttpURLConnection, as a second client. The
 * constructor logs on and keeps the session cookie, which post and upload then send; each request
 * goes through call(), which POSTs to ?method= and pulls one quoted JSON field out of the GB2312
 * reply, failing with the whole reply if it is absent.
 */
package com.android.xici.ui.boardinfo;

import com.android.xici.stub.ForumServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Makes the tests' threads through the stub server's API, as another user of the forum. */
public final class ForumData {
    private final ForumServer server;
    /**
     * Null until the first reply with a SessionID= header; the Cookie property is set from it on
     * every call.
     */
    private String session;

    public ForumData(ForumServer server, String user, String password) throws Exception {
        this.server = server;
        call("xici.logon.logon", ("username=" + enc(user) + "&usercode=" + enc(password)).getBytes(), "Userid");
    }

    /** A new thread in the board (docId null) or a reply; the text may hold <img src='URL'/>. */
    public String post(String bid, String docId, String text) throws Exception {
        // lDocId is added only for a reply, e.g. post(BOARD, doc, "回复1").
        String form = "Doc_type=0&Puttype=1&Doc_text=" + enc(text) + (docId == null ? "" : "&lDocId=" + docId);
        return call("xici.put.doc&bid=" + bid, form.getBytes(), "doc_id");
    }

    /** Uploads a 40x30 PNG; returns its URL (the "_m" form). */
    public String upload() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Boundary B matches the content type call() sets; the leading '-' is how call()
        // recognises the body as multipart.
        body.write("--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n\r\n".getBytes());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", body);
        body.write("\r\n--B--\r\n".getBytes());
        return call("xici.upload.image", body.toByteArray(), "FileUrl");
    }

    private String call(String method, byte[] body, String key) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "?method=" + method).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", body[0] == '-' ? "multipart/form-data;boundary=B" : "application/x-www-form-urlencoded");
        c.setRequestProperty("Cookie", session);
        c.getOutputStream().write(body);
        // Header field 0 is the status line, so the search starts at 1 and stops once a session is
        // kept, keeping only the part before ';'.
        for (int i = 1; session == null && c.getHeaderField(i) != null; i++) {
            session = c.getHeaderField(i).startsWith("SessionID=") ? c.getHeaderField(i).split(";")[0] : null;
        }
        String reply = new String(c.getInputStream().readAllBytes(), "GB2312");
        Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(reply);
        if (!m.find()) {
            throw new AssertionError(reply);
        }
        return m.group(1);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "GB2312");
    }
}
