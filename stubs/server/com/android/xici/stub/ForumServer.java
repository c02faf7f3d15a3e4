package com.android.xici.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A small working replacement of the forum server, for runs and tests (the real server can't be
 * had). JDK only: an HttpServer on 127.0.0.1 that answers the calls the app's facades make,
 * dispatched on the "method" query parameter, with GB2312 JSON in the envelope the client parses
 * ({"Result":...} or {"Error":{"code":"<int>","msg":"..."}}, always HTTP 200), and serves images
 * and files with Content-Length. State is in memory, seeded from seed.txt beside this file, and
 * the calls change it. The SMS gateway is a stand-in: a registration PIN is printed to stdout
 * (and read back with pin(phone) or method xici.stub.pin). For tests of the client's HTTP layer, a
 * query "status=N" is answered with that status and no body, and a query "chunked" is answered
 * with a chunked body (no Content-Length).
 * Alone: java -cp <classes>:stubs/server com.android.xici.stub.ForumServer [port, default 8080]
 */
public final class ForumServer implements HttpHandler {
    static final Charset GB = Charset.forName("GB2312");
    static final Charset LATIN = Charset.forName("ISO-8859-1");
    static final int PAGE = 20;

    /** The version offered to the app ("x.y.z"); set it above the app's to get the upgrade dialog. */
    public volatile String version = "1.0.0";

    /** The GPS cookie of the last API call ("latitude,longitude"), as the app sent it. */
    public volatile String gps;

    static final class User {
        String id, name, pwd, city;
        boolean face;
        List<String> friends = new ArrayList<String>();
        Set<String> follows = new LinkedHashSet<String>();
    }

    static final class Board {
        String id, name, desc, club;
    }

    static final class Post {
        String author, time, text;
        List<String> pics = new ArrayList<String>();
    }

    static final class Doc {
        String id, bid, title;
        int views;
        List<Post> posts = new ArrayList<Post>();

        Post last() {
            return posts.get(posts.size() - 1);
        }
    }

    static final class Mail {
        String id, to, from, time, title, text;
        boolean read;
    }

    /** A failed call: answered as {"Error":{"code","msg"}}. */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: query and form parameters, cookies, the uploaded file, cookies to set. */
    static final class Req {
        Map<String, String> p = new HashMap<String, String>();
        Map<String, String> c = new HashMap<String, String>();
        List<String> set = new ArrayList<String>();
        String fileName;
        byte[] file;

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }
    }

    private final HttpServer http;
    private final Random random = new Random();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, Board> boards = new LinkedHashMap<String, Board>();
    private final Map<String, Doc> docs = new LinkedHashMap<String, Doc>();
    private final List<Mail> mails = new ArrayList<Mail>();
    private final Map<String, User> sessions = new HashMap<String, User>(); // SessionID -> user, null = guest
    private final Map<String, User> keys = new HashMap<String, User>(); // autologon key -> user
    private final Set<String> expired = new HashSet<String>(); // sessions that must log on again
    private final Map<String, String> pins = new HashMap<String, String>(); // phone -> last PIN
    private final Map<String, byte[]> files = new HashMap<String, byte[]>(); // path -> bytes
    private int uploads;

    private ForumServer(int port) throws IOException {
        InputStream in = ForumServer.class.getResourceAsStream("seed.txt");
        if (in == null) {
            in = new FileInputStream("stubs/server/com/android/xici/stub/seed.txt");
        }
        try {
            seed(new BufferedReader(new InputStreamReader(in, "UTF-8")));
        } finally {
            in.close();
        }
        files.put("/files/xici.apk", "placeholder apk".getBytes(LATIN));
        files.put("/img/cover_l.png", png(0x3366cc));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the port (0 = a free one). */
    public static ForumServer start(int port) throws IOException {
        return new ForumServer(port);
    }

    /** The API address for AppConfig.apiUrl: "http://127.0.0.1:PORT/api/". */
    public String url() {
        return base() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last PIN "sent" to the phone, or null. */
    public synchronized String pin(String phone) {
        return pins.get(phone);
    }

    public static void main(String[] args) throws IOException {
        ForumServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Forum server at " + s.url());
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- seed ----

    private void seed(BufferedReader in) throws IOException {
        String club = "";
        Doc doc = null;
        for (String line; (line = in.readLine()) != null;) {
            String[] f = line.split("\\|", -1);
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            } else if ("V".equals(f[0])) {
                version = f[1];
            } else if ("U".equals(f[0])) {
                User u = user(f[1], f[2], f[3], f[4]);
                u.face = true;
                u.friends.addAll(Arrays.asList(f[5].split(",")));
            } else if ("C".equals(f[0])) {
                club = f[1];
            } else if ("B".equals(f[0])) {
                Board b = new Board();
                b.id = f[1];
                b.name = f[2];
                b.desc = f[3];
                b.club = club;
                boards.put(b.id, b);
            } else if ("T".equals(f[0])) {
                doc = new Doc();
                doc.id = f[1];
                doc.bid = f[2];
                doc.title = f[5];
                doc.posts.add(post(f[3], f[4], f[6]));
                docs.put(doc.id, doc);
            } else if ("R".equals(f[0])) {
                doc.posts.add(post(f[1], f[2], f[3]));
            } else if ("F".equals(f[0])) {
                users.get(f[1]).follows.add(f[2]);
            } else if ("M".equals(f[0])) {
                mail(f[1], f[2], f[3], f[4], f[5], f[6]).read = "1".equals(f[7]);
            }
        }
    }

    private User user(String id, String name, String pwd, String city) {
        User u = new User();
        u.id = id;
        u.name = name;
        u.pwd = pwd;
        u.city = city;
        users.put(name, u);
        return u;
    }

    /** A post; each <img src='URL'/> in the text becomes its own line [img]attachmentN[/img]. */
    private static Post post(String author, String time, String text) {
        Post p = new Post();
        p.author = author;
        p.time = time;
        Matcher m = Pattern.compile("\\s*<img src='([^']*)'/>\\s*").matcher(text.replace("\r\n", "\n"));
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            p.pics.add(m.group(1));
            m.appendReplacement(b, Matcher.quoteReplacement("\n[img]attachment" + p.pics.size() + "[/img]\n"));
        }
        p.text = m.appendTail(b).toString().trim().replace("\n", "\r\n");
        return p;
    }

    private Mail mail(String id, String to, String from, String time, String title, String text) {
        Mail m = new Mail();
        m.id = id;
        m.to = to;
        m.from = from;
        m.time = time;
        m.title = title;
        m.text = text;
        mails.add(m);
        return m;
    }

    // ---- HTTP ----

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = String.valueOf(ex.getRequestURI().getQuery());
        if (query.matches("status=\\d+")) {
            send(ex, Integer.parseInt(query.substring(7)), "text/plain", new byte[0]);
            return;
        }
        if (!path.startsWith("/api")) {
            byte[] b = files.get(path);
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                    : "application/octet-stream";
            send(ex, b == null ? 404 : 200, type, b == null ? new byte[0] : b);
            return;
        }
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim(), r);
        } else {
            form(new String(body, LATIN), r.p);
        }
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        for (String h : cookies == null ? new ArrayList<String>() : cookies) {
            for (String kv : h.split(";")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    r.c.put(kv.substring(0, i).trim(), kv.substring(i + 1).trim());
                }
            }
        }
        gps = r.c.get("GPS");
        String json;
        try {
            json = "{\"Result\":" + call(r.p("method"), r) + "}";
        } catch (Fail f) {
            json = "{\"Error\":{\"code\":\"" + f.code + "\",\"msg\":" + q(f.getMessage()) + "}}";
        }
        for (String s : r.set) {
            ex.getResponseHeaders().add("Set-Cookie", s + "; path=/");
        }
        send(ex, 200, "application/json; charset=GB2312", json.getBytes(GB));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : "chunked".equals(ex.getRequestURI().getQuery()) ? 0 : b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Adds the pairs of an application/x-www-form-urlencoded string (GB2312) to p. */
    private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            p.put(URLDecoder.decode(k, "GB2312"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "GB2312"));
        }
    }

    /** Keeps the first part that carries a file name. */
    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, LATIN), delim = "--" + boundary;
        for (int at = all.indexOf(delim); at >= 0;) {
            int head = at + delim.length(), start = all.indexOf("\r\n\r\n", head), end = all.indexOf("\r\n" + delim, head);
            if (start < 0 || end < start) {
                return;
            }
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(all.substring(head, start));
            if (m.find()) {
                r.fileName = m.group(1);
                r.file = Arrays.copyOfRange(body, start + 4, end);
                return;
            }
            at = end + 2;
        }
    }

    // ---- calls ----

    private String call(String method, Req r) throws Fail {
        User u;
        if ("xici.system.update".equals(method)) {
            session(r);
            r.set.add("HostID=1");
            r.set.add("ServerID=1");
            return obj("newverson", obj("postime", q("2012-05-01"), "url", q(base() + "/files/xici.apk"), "verson", q(version)),
                    "newcover", obj("postime", q("2012-05-01"), "url", q(base() + "/img/cover_l.png")),
                    "timestamp", q(String.valueOf(System.currentTimeMillis() / 1000)));
        } else if ("xici.system.gettimestamp".equals(method)) {
            return obj("timestamp", q(String.valueOf(System.currentTimeMillis() / 1000)));
        } else if ("xici.logon.logon".equals(method)) {
            if (r.p("username").isEmpty()) {
                throw new Fail(1001001, "用户名不能为空");
            }
            u = users.get(r.p("username"));
            if (u == null) {
                throw new Fail(2002004, "用户不存在");
            }
            if (!u.pwd.equals(r.p("usercode"))) {
                throw new Fail(2002002, "密码错误");
            }
            String key = UUID.randomUUID().toString().replace("-", "");
            keys.put(key, u);
            r.set.add("autologon=" + key);
            logon(r, u);
            return obj("Userid", q(u.id), "UserName", q(u.name), "City", q(u.city));
        } else if ("xici.logon.autologon".equals(method)) {
            u = keys.get(r.p("logonkey"));
            if (u == null) {
                throw new Fail(1001012, "自动登录失败");
            }
            logon(r, u);
            return obj("Userid", q(u.id));
        } else if ("xici.token.logout".equals(method)) {
            u = sessions.get(r.c.get("SessionID"));
            if (u != null) {
                sessions.put(r.c.get("SessionID"), null);
                keys.values().removeAll(Collections.singleton(u));
            }
            keys.remove(r.c.get("autologon"));
            return obj("islogout", q("true"));
        } else if ("xici.user.ping".equals(method)) {
            u = need(r);
            int n = 0;
            for (Mail m : mails) {
                n += m.to.equals(u.name) && !m.read ? 1 : 0;
            }
            return obj("newmail", q(String.valueOf(n)));
        } else if ("xici.user.mails".equals(method)) {
            u = need(r);
            List<String> rows = new ArrayList<String>();
            for (Mail m : inbox(u)) {
                rows.add(obj("Mail_id", q(m.id), "Mail_Title", q(m.title), "Mail_date", q(m.time), "mUserName", q(m.from),
                        "Mail_old", q(m.read ? "1" : "0")));
            }
            return obj("xici.user.mails", arr(page(rows, num(r.p("page"), 1), num(r.p("size"), PAGE))),
                    "stats", obj("mail_total", q("100"), "mail_used", q(String.valueOf(rows.size()))));
        } else if ("xici.user.mail".equals(method)) {
            u = need(r);
            for (Mail m : inbox(u)) {
                if (m.id.equals(r.p("mailid"))) {
                    m.read = true;
                    return obj("MailType", q("1"), "MailDate", q(m.time), "MailMemo", q(m.text), "mUserName", q(m.from),
                            "MailTitle", q(m.title));
                }
            }
            throw new Fail(2002005, "没有这封信");
        } else if ("xici.user.sendmaillite".equals(method)) {
            u = need(r);
            String text = r.p("msg");
            if (!users.containsKey(r.p("Receiver"))) {
                throw new Fail(2002017, "收信人不存在");
            }
            if (text.isEmpty()) {
                throw new Fail(1001004, "内容不能为空");
            }
            if (text.length() > 2000) {
                throw new Fail(2002026, "内容太长");
            }
            int id = 0;
            for (Mail m : mails) {
                id = Math.max(id, Integer.parseInt(m.id));
            }
            String title = text.split("\n")[0];
            mail(String.valueOf(id + 1), r.p("Receiver"), u.name, now("yyyy-MM-dd HH:mm:ss"),
                    title.length() > 20 ? title.substring(0, 20) : title, text);
            return obj("issend", q("true"));
        } else if ("xici.friends.list".equals(method)) {
            u = need(r);
            List<String> rows = new ArrayList<String>();
            for (String f : u.friends) {
                if (users.containsKey(f)) {
                    rows.add(obj("name", q(f), "userid", q(users.get(f).id)));
                }
            }
            return arr(rows);
        } else if ("xici.favorites.list".equals(method)) {
            u = need(r);
            List<String> rows = new ArrayList<String>();
            for (String bid : u.follows) {
                Board b = boards.get(bid);
                rows.add(obj("boardName", q(b.name), "boardType", q("1"), "boardUrl", q(b.id), "gpName", q(b.club)));
            }
            return arr(rows);
        } else if ("xici.icons.get".equals(method)) {
            String size = r.p("size").isEmpty() ? "m" : r.p("size");
            List<String> kv = new ArrayList<String>();
            for (String id : new LinkedHashSet<String>(Arrays.asList(r.p("ids").split(",")))) {
                User f = null;
                for (User x : users.values()) {
                    f = x.id.equals(id) ? x : f;
                }
                String path = "/face/" + id + "_" + size + ".png";
                if (f != null && f.face && !files.containsKey(path)) {
                    files.put(path, png((id.hashCode() & 0x9f9f9f) + 0x303030));
                }
                kv.add(id);
                kv.add(f != null && f.face ? obj("haveface", q("true"), "url", q(base() + path)) : obj("haveface", q("false")));
            }
            return obj(kv.toArray(new String[0]));
        } else if ("xici.pin.send".equals(method)) {
            String phone = r.p("Receiver");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(2002011, "手机号码不对");
            }
            String pin = String.format("%04d", random.nextInt(10000));
            pins.put(phone, pin);
            System.out.println("SMS to " + phone + ": PIN " + pin);
            return obj("userkey", q(UUID.randomUUID().toString().replace("-", "")));
        } else if ("xici.stub.pin".equals(method)) {
            String pin = pins.get(r.p("phone"));
            return obj("pin", q(pin == null ? "" : pin));
        } else if ("xici.user.register".equals(method)) {
            String name = r.p("username"), tel = r.p("usertel");
            if (name.isEmpty() || r.p("Pwd").isEmpty()) {
                throw new Fail(1001001, "昵称和密码不能为空");
            }
            if (users.containsKey(name)) {
                throw new Fail(2002009, "昵称已被占用");
            }
            if (!pins.containsKey(tel)) {
                throw new Fail(2002020, "验证码已过期");
            }
            if (!pins.get(tel).equals(r.p("usercode"))) {
                throw new Fail(2002018, "验证码不对");
            }
            pins.remove(tel);
            int id = 0;
            for (User x : users.values()) {
                id = Math.max(id, Integer.parseInt(x.id));
            }
            return obj("City", q(user(String.valueOf(id + 1), name, r.p("Pwd"), "南京").city));
        } else if ("xici.board.homeinfo".equals(method)) {
            List<Doc> hot = new ArrayList<Doc>(docs.values());
            Collections.sort(hot, new Comparator<Doc>() {
                public int compare(Doc a, Doc b) {
                    return b.posts.size() - a.posts.size();
                }
            });
            List<String> rows = new ArrayList<String>();
            for (Doc d : hot.subList(0, Math.min(10, hot.size()))) {
                rows.add(obj("doc_id", q(d.id), "doc_title", q(d.title), "bd_id", q(d.bid), "bd_name", q(boards.get(d.bid).name)));
            }
            return arr(rows);
        } else if ("xici.board.clubsort".equals(method)) {
            final Map<String, Integer> stats = new HashMap<String, Integer>();
            for (Board b : boards.values()) {
                stats.put(b.id, 0);
            }
            for (Doc d : docs.values()) {
                stats.put(d.bid, stats.get(d.bid) + d.posts.size());
            }
            List<Board> hot = new ArrayList<Board>(boards.values());
            Collections.sort(hot, new Comparator<Board>() {
                public int compare(Board a, Board b) {
                    return stats.get(b.id) - stats.get(a.id);
                }
            });
            List<String> rows = new ArrayList<String>();
            for (Board b : hot) {
                rows.add(obj("bd_id", q(b.id), "bd_name", q(b.name), "clubname", q(b.club), "stats", q(stats.get(b.id).toString())));
            }
            return arr(rows);
        } else if ("xici.board.info".equals(method)) {
            return obj("bd_name", q(board(r.p("bid")).name));
        } else if ("xici.board.auth".equals(method)) {
            board(r.p("bid"));
            String in = q(String.valueOf(user(r) != null));
            return obj("isBoardUser", in, "isRealUser", in, "isAppend", in, "islogin", in);
        } else if ("xici.board.docauth".equals(method)) {
            doc(r.p("docid"), 2009001);
            String in = q(String.valueOf(user(r) != null));
            return obj("isAppend", in, "islogin", in);
        } else if ("xici.board.threads".equals(method)) {
            Board b = board(r.p("bid"));
            final boolean byPost = "0".equals(r.p("type"));
            List<Doc> list = new ArrayList<Doc>();
            for (Doc d : docs.values()) {
                if (d.bid.equals(b.id)) {
                    list.add(d);
                }
            }
            Collections.sort(list, new Comparator<Doc>() {
                public int compare(Doc a, Doc b) {
                    int c = byPost ? b.posts.get(0).time.compareTo(a.posts.get(0).time) : b.last().time.compareTo(a.last().time);
                    return c != 0 ? c : Long.valueOf(b.id).compareTo(Long.valueOf(a.id));
                }
            });
            List<String> rows = new ArrayList<String>();
            for (Doc d : list) {
                boolean pic = false;
                for (Post p : d.posts) {
                    pic |= !p.pics.isEmpty();
                }
                int replies = d.posts.size() - 1;
                rows.add(arr(Arrays.asList(q(d.id), q(d.title), q(d.posts.get(0).author), q(d.posts.get(0).time),
                        q(d.last().author), q(d.last().time), q(String.valueOf(replies)), q(String.valueOf(d.views)),
                        q(pic ? "1" : "0"), q("0"), q(replies >= 10 ? "1" : "0"))));
            }
            u = user(r);
            return obj("count", q(String.valueOf(rows.size())), "isbook", q(String.valueOf(u != null && u.follows.contains(b.id))),
                    "data", arr(page(rows, num(r.p("page"), 1), num(r.p("size"), PAGE))));
        } else if ("xici.board.book".equals(method)) {
            u = need(r);
            if (!boards.containsKey(r.p("Bid"))) {
                throw new Fail(2006006, "不能关注这个版");
            }
            if (!u.follows.add(r.p("Bid"))) {
                throw new Fail(2006005, "已经关注了");
            }
            return obj("isbook", q("true"));
        } else if ("xici.board.quit".equals(method)) {
            u = need(r);
            if (!u.follows.remove(r.p("Bid"))) {
                throw new Fail(2006004, "没有关注这个版");
            }
            return obj("isquitbd", q("true"));
        } else if ("xici.board.bookstate".equals(method)) {
            u = user(r);
            return obj("isbook", q(String.valueOf(u != null && u.follows.contains(board(r.p("Bid")).id))));
        } else if ("xici.board.poststruct".equals(method)) {
            Doc d = doc(r.p("docid"), 2007001);
            d.views++;
            List<String> rows = new ArrayList<String>();
            for (int i = 0; i < d.posts.size(); i++) {
                Post p = d.posts.get(i);
                User a = users.get(p.author);
                List<String> kv = new ArrayList<String>(Arrays.asList("index", q(String.valueOf(i)), "text", q(p.text),
                        "UserID", q(a == null ? "0" : a.id), "Username", q(p.author), "isDel", q("0"), "updatetime", q(p.time)));
                if (!p.pics.isEmpty()) {
                    List<String> large = new ArrayList<String>();
                    for (String s : p.pics) {
                        large.add(q(s.substring(0, s.lastIndexOf('_')) + "_l" + s.substring(s.lastIndexOf('.'))));
                    }
                    List<String> thumbs = new ArrayList<String>();
                    for (String s : p.pics) {
                        thumbs.add(q(s));
                    }
                    kv.addAll(Arrays.asList("img", q(arr(large)), "thumbnail", q(arr(thumbs))));
                }
                rows.add(obj(kv.toArray(new String[0])));
            }
            return obj("count", q(String.valueOf(rows.size())), "data", arr(page(rows, num(r.p("page"), 1), num(r.p("size"), 10))),
                    "topic", obj("bd_hide", q("0"), "doc_permission", q("0"), "doc_title", q(d.title), "doc_update", q(d.last().time)));
        } else if ("xici.put.doc".equals(method)) {
            u = need(r);
            if (r.p("Doc_text").isEmpty()) {
                throw new Fail(1001004, "内容不能为空");
            }
            Post p = post(u.name, now("yyyy-MM-dd HH:mm"), r.p("Doc_text"));
            if (!r.p("lDocId").isEmpty()) {
                Doc d = doc(r.p("lDocId"), 2009001);
                d.posts.add(p);
                return obj("doc_id", q(d.id));
            }
            Doc d = new Doc();
            d.bid = board(r.p("bid")).id;
            long id = 0;
            for (String x : docs.keySet()) {
                id = Math.max(id, Long.parseLong(x));
            }
            d.id = String.valueOf(id + 1);
            String title = p.text.replaceAll("\\[img\\]attachment\\d+\\[/img\\]", "").trim().split("\r\n")[0];
            d.title = title.isEmpty() ? "图片" : title.length() > 30 ? title.substring(0, 30) : title;
            d.posts.add(p);
            docs.put(d.id, d);
            return obj("doc_id", q(d.id));
        } else if ("xici.upload.image".equals(method)) {
            need(r);
            if (r.file == null || r.file.length == 0) {
                throw new Fail(2009005, "上传失败");
            }
            Matcher m = Pattern.compile("\\.[A-Za-z]+$").matcher(r.fileName);
            String name = "/img/p" + (++uploads), ext = m.find() ? m.group().toLowerCase() : ".jpg";
            files.put(name + "_m" + ext, r.file);
            files.put(name + "_l" + ext, r.file);
            return obj("FileUrl", q(base() + name + "_m" + ext));
        } else if ("xici.search.board".equals(method)) {
            List<String> rows = new ArrayList<String>();
            for (Board b : boards.values()) {
                if (!r.p("key").isEmpty() && b.name.toLowerCase().contains(r.p("key").toLowerCase())) {
                    rows.add(arr(Arrays.asList(q(b.id), q(b.name), q(b.desc))));
                }
            }
            if (rows.isEmpty()) {
                throw new Fail(2010002, "没有找到");
            }
            return arr(rows);
        }
        throw new Fail(1001004, "未知方法 " + method);
    }

    /** The request's session (a new one, with its Set-Cookie, when the cookie names none known). */
    private String session(Req r) {
        String sid = r.c.get("SessionID");
        if (sid == null || !sessions.containsKey(sid)) {
            sid = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sid, null);
            r.set.add("SessionID=" + sid);
        }
        return sid;
    }

    private void logon(Req r, User u) {
        String sid = session(r);
        sessions.put(sid, u);
        expired.remove(sid);
        r.set.add("uid=" + u.id);
        r.set.add("HostID=1");
        r.set.add("ServerID=1");
    }

    /**
     * The session's user, or null. A new session that carries a good autologon cookie is logged
     * on as its user; an expired one is not.
     */
    private User user(Req r) {
        String sid = r.c.get("SessionID");
        User u = sessions.get(sid);
        if (u == null && sid != null && sessions.containsKey(sid) && !expired.contains(sid)) {
            u = keys.get(r.c.get("autologon"));
            sessions.put(sid, u);
        }
        return u;
    }

    /** The logged-on user; else 1001013 (session expired, the autologon key still good) or 1001017. */
    private User need(Req r) throws Fail {
        User u = user(r);
        if (u != null) {
            return u;
        }
        if (keys.containsKey(r.c.get("autologon"))) {
            throw new Fail(1001013, "会话已过期");
        }
        throw new Fail(1001017, "请先登录");
    }

    /** Ends every logged-on session: their next call answers 1001013 until they log on again. */
    public synchronized void expireSessions() {
        for (Map.Entry<String, User> e : sessions.entrySet()) {
            if (e.getValue() != null) {
                e.setValue(null);
                expired.add(e.getKey());
            }
        }
    }

    /** Adds records written as seed.txt's lines (boards after a C| line, threads, replies...). */
    public synchronized void add(String... lines) throws IOException {
        seed(new BufferedReader(new java.io.StringReader(String.join("\n", lines))));
    }

    private Board board(String bid) throws Fail {
        Board b = boards.get(bid);
        if (b == null) {
            throw new Fail(2006001, "版不存在");
        }
        return b;
    }

    private Doc doc(String id, int code) throws Fail {
        Doc d = docs.get(id);
        if (d == null) {
            throw new Fail(code, "帖子不存在");
        }
        return d;
    }

    /** The user's inbox, newest first. */
    private List<Mail> inbox(User u) {
        List<Mail> box = new ArrayList<Mail>();
        for (Mail m : mails) {
            if (m.to.equals(u.name)) {
                box.add(0, m);
            }
        }
        return box;
    }

    // ---- helpers ----

    private static List<String> page(List<String> rows, int page, int size) {
        int from = Math.min(rows.size(), (page - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static int num(String s, int dflt) {
        try {
            int n = Integer.parseInt(s);
            return n > 0 ? n : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String now(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                b.append('\\').append(ch);
            } else if (ch < 0x20) {
                b.append(String.format("\\u%04x", (int) ch));
            } else {
                b.append(ch);
            }
        }
        return b.append('"').toString();
    }

    /** {"k1":v1,...} from name, JSON value pairs. */
    static String obj(String... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            b.append(i > 0 ? "," : "").append(q(kv[i])).append(':').append(kv[i + 1]);
        }
        return b.append('}').toString();
    }

    static String arr(List<String> values) {
        StringBuilder b = new StringBuilder("[");
        for (String v : values) {
            b.append(b.length() > 1 ? "," : "").append(v);
        }
        return b.append(']').toString();
    }

    /** A 16x16 PNG of one colour (the seed avatars and the cover picture). */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 16; y++) {
                raw.write(0);
                for (int x = 0; x < 16; x++) {
                    raw.write(rgb >> 16);
                    raw.write(rgb >> 8);
                    raw.write(rgb);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            DeflaterOutputStream d = new DeflaterOutputStream(z);
            raw.writeTo(d);
            d.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[] {0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(LATIN));
        crc.update(data);
        o.writeInt(data.length);
        o.write(type.getBytes(LATIN));
        o.write(data);
        o.writeInt((int) crc.getValue());
    }
}
