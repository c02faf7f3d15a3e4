/*
 * Calls the request facades and worker classes as the screens do, against the stub server from
 * AppTestBase, and reads each result from the shared handler with reply(), checking its what code
 * and obj. Logon needs the version check's session first, and one test points AppConfig.apiUrl at
 * its own recorder to see the raw requests.
 */
package com.android.xici.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Base64;

import com.android.xici.AppTestBase;
import com.android.xici.api.board.PostStructRequest;
import com.android.xici.api.board.ThreadsRequest;
import com.android.xici.api.logon.LogonApi;
import com.android.xici.api.user.PingRequest;
import com.android.xici.api.user.SendMailLiteRequest;
import com.android.xici.config.AppConfig;
import com.android.xici.download.Category;
import com.android.xici.download.DocInfo;
import com.android.xici.download.PostList;
import com.android.xici.download.Post;
import com.android.xici.service.connection.ImageDownloadTask;
import com.android.xici.service.request.ImageLoadTask;
import com.android.xici.service.request.PostListRequest;
import com.android.xici.service.request.SendMessageRequest;
import com.android.xici.update.UpdateRequest;
import com.android.xici.upload.UploadRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The facades and the request workers against the stub server, as the screens call them. */
public class ApiFacadesTest extends AppTestBase {

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so every test begins with a
        // fresh one in the global.
        AppConfig.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Asks for one page of 20 threads of a board and expects reply code 300 with the Category in
     * obj; threads("14308", "1", "2") is page two.
     */
    private Category threads(String bid, String type, String page) throws Exception {
        ThreadsRequest.getInstance().fetchThreads(handler, bid, type, "20", page, "BOARD");
        Message m = reply();
        assertEquals(300, m.what);
        return (Category) m.obj;
    }

    @Test
    public void logonFillsUserAndCookiesAndWrongPasswordPostsItsCode() throws Exception {
        // The version check runs first: its 2006 reply leaves AppConfig.sessionId set, which the
        // logon below relies on.
        UpdateRequest.requestUpdate(handler);
        assertEquals(2006, reply().what);
        assertNotNull(AppConfig.sessionId);
        LogonApi.getInstance().logon(handler, "demo_user", "<password>", false);
        Message m = reply();
        assertEquals(2002, m.what);
        assertEquals("10227863", m.obj);
        assertEquals("demo_user", AppConfig.currentUser.name);
        assertEquals("10227863", AppConfig.uid);
        assertNotNull(AppConfig.autoLogon);

        // A wrong password comes back as its own code with the server's message text in obj, not
        // as a failed request.
        LogonApi.getInstance().logon(handler, "demo_user", "wrong", false);
        m = reply();
        assertEquals(2002002, m.what);
        assertEquals("密码错误", m.obj);
    }

    @Test
    public void threadListPages() throws Exception {
        Category first = threads("14308", "1", "1");
        Category second = threads("14308", "1", "2");
        // total is a string, and page two holds the rest: with a total of 27 that is 20 then 7, so
        // the board must hold 21 to 40 threads.
        int count = Integer.parseInt(first.total);
        assertEquals(20, first.threads.size());
        assertEquals(count - 20, second.threads.size());
        List<String> ids = new ArrayList<String>();
        for (Object o : first.threads) {
            ids.add(((DocInfo) o).docId);
        }
        assertFalse(ids.contains(((DocInfo) second.threads.get(0)).docId));
    }

    @Test
    public void uploadIsServedBackAndAnEmptyFileIsRefused() throws Exception {
        logon("demo_user", "<password>");
        File empty = File.createTempFile("upload", ".jpg");
        UploadRequest.getInstance().uploadFile(handler, empty.getPath());
        // A zero-length file gets 2009005 instead of the 311 that a real upload gets.
        assertEquals(2009005, reply().what);
        File png = File.createTempFile("upload", ".png");
        FileOutputStream out = new FileOutputStream(png);
        // An image with real content, written so the round trip below can compare widths.
        out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMwTjsDAAI1AWaKkkQyAAAAAElFTkSuQmCC", 0));
        out.close();
        UploadRequest.getInstance().uploadFile(handler, png.getPath());
        Message m = reply();
        // 311 carries the uploaded file's URL in obj, which is then loaded back as a bitmap.
        assertEquals(311, m.what);
        new ImageLoadTask(handler, (String) m.obj).send();
        m = reply();
        // Any number of messages with what 1 may come before the result; they are skipped until
        // another code arrives.
        while (m.what == 1) {
            m = reply();
        }
        assertEquals(300, m.what);
        assertEquals(1, ((Bitmap) m.obj).getWidth());
    }

    @Test
    public void anImageIsReadWithoutHeadersSetAndWithoutContentLength() throws Exception {
        String url = server.url().replace("api/", "img/cover_l.png?chunked");
        ImageDownloadTask task = new ImageDownloadTask(new ImageLoadTask(handler, url), url);
        task.setMethod(1);
        task.submitTask();
        Message m = reply();
        while (m.what == 1) {
            m = reply();
        }
        assertEquals(300, m.what);
        assertEquals(16, ((Bitmap) m.obj).getWidth());
    }

    @Test
    public void aBadStatusOnGetOrPostIsReportedOnce() throws Exception {
        // A GET failure is reported with the HTTP status itself as what, while the POST worker
        // reports 1001 for its 500.
        new PostListRequest(handler, server.url() + "?status=503").send();
        assertEquals(503, reply().what);
        SendMessageRequest post = new SendMessageRequest(handler, server.url() + "?status=500");
        post.setParams("bob", "hi");
        post.send();
        assertEquals(1001, reply().what);
        // If either failure had been posted twice, the next reply would not be the version check's
        // 2006.
        UpdateRequest.requestUpdate(handler);
        assertEquals(2006, reply().what);
    }

    @Test
    public void anImageTagMidLineOrUnclosedStillParses() throws Exception {
        // The thread's text has its image tag after other text on the same line, and the reply
        // ends in an [img] with no closing tag.
        server.add("T|900001|14308|demo_user|2012-06-01 10:00|图|看图[img]attachment1[/img]", "R|小明|2012-06-01 11:00|写[img]");
        PostStructRequest.getInstance().fetchPostStruct(handler, "900001", "0", "1", "index", "Asc", "2", "10", "0");
        Message m = reply();
        assertEquals(300, m.what);
        List<?> posts = ((PostList) m.obj).posts;
        assertEquals(2, posts.size());
        // The closed tag is kept whole as the second part of the first post.
        assertEquals("[img]attachment1[/img]", ((Post) posts.get(0)).parts.get(1));
    }

    @Test
    public void getAndPostGoOutAsTheWorkersChoose() throws Exception {
        final List<String> seen = new ArrayList<String>();
        // Port 0 lets the system pick a free loopback port; the handler records method, query and
        // up to 4096 bytes of body.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                InputStream in = ex.getRequestBody();
                byte[] body = new byte[4096];
                // read returns -1 on an empty GET body, so max with 0 gives an empty string and
                // the trailing space in the expected GET line.
                int n = Math.max(in.read(body), 0);
                seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getQuery() + " " + new String(body, 0, n));
                byte[] b = "{\"Result\":{}}".getBytes();
                ex.sendResponseHeaders(200, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            }
        });
        recorder.start();
        AppConfig.apiUrl = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/api/";
        try {
            PingRequest.getInstance().ping(handler);
            SendMailLiteRequest.getInstance().sendMailLite(handler, "bob", "hi");
            // The two requests arrive asynchronously and in either order, so the checks below use
            // contains.
            waitFor(() -> seen.size() >= 2);
        } finally {
            recorder.stop(0);
        }
        assertTrue(seen.contains("GET method=xici.user.ping&uptype=AND "));
        assertTrue(seen.contains("POST method=xici.user.sendmaillite&uptype=AND Receiver=bob&msg=hi"));
    }
}
