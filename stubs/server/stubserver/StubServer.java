/*
 * Stand-in for the app's own server, which can't be had (see README, "Stand-ins"). A small HTTP
 * server, JDK only, that answers the app's actions (?m=ACTION) in the XML form its parsers read,
 * from its own store (Store, seeded from the plain data files in stubs/server/data). Each area
 * registers its actions in a class of its own (StartActions, ...). It also serves placeholder
 * images (/img/...), files that clients uploaded (/files/...) and pages (/page/...), and files and
 * pages that the app names by a path of their own at that path.
 *
 * Start: java -cp target/test-classes stubserver.StubServer [port]   (default 8765)
 * The app finds it through the netlib stand-in's settings telberio.server.url and
 * telberio.server.key (system properties); the key here is the same setting.
 */
package stubserver;


import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {
    /** The value that the app's BaseNetEngine requires in the content-source header. */
    static final String CONTENT_SOURCE = "www.360doo.com";

    /** One action of the app's protocol: computes the answer's body from the request. */
    public interface Action {
        void answer(Request request, Xml out) throws Exception;
    }

    /** An answer with an error code and its text, for a request the server refuses. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    final Map<String, Action> actions = new TreeMap<>();
    public final Store store;
    final String key;
    private ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in server worker");
        t.setDaemon(true);
        return t;
    });

    public StubServer(Store store, String key) {
        this.store = store;
        this.key = key;
        StartActions.register(this);
        UserActions.register(this);
        ForumActions.register(this);
        CarModelActions.register(this);
        UsedCarActions.register(this);
        NewsActions.register(this);
        CarActions.register(this);
        MiscActions.register(this);
    }

    public void on(String action, Action handler) {
        actions.put(action, handler);
    }

    /** Starts listening on localhost; port 0 takes a free port. */
    public StubServer start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    client.setSoTimeout(30000);
                    workers.execute(() -> {
                        try {
                            handle(new Exchange(client));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "stand-in server");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The URL the app is pointed at. */
    public String url() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        workers.shutdown();
    }

    private void handle(Exchange exchange) throws IOException {
        try {
            String path = exchange.path();
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", placeholderPng(path));
            } else if (path.startsWith("/files/")) {
                sendFile(exchange, store.file(path.substring("/files/".length())));
            } else if (path.startsWith("/page/")) {
                // The thread view appends "&PAGE#pidPOST" to a page's URL when it opens at a post.
                String page = store.page(path.substring("/page/".length()).replaceFirst("&.*", ""));
                send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8));
            } else if (store.page(path.substring(1)) != null) {
                // Pages that the app names by a path of their own (see MiscActions).
                send(exchange, 200, "text/html; charset=utf-8", store.page(path.substring(1)).getBytes(StandardCharsets.UTF_8));
            } else if (path.length() > 1 && store.file(path.substring(1)) != null) {
                sendFile(exchange, store.file(path.substring(1)));
            } else {
                Request request = Request.read(exchange, this);
                send(exchange, 200, "text/xml; charset=utf-8", answer(request).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    String answer(Request request) {
        String action = request.action;
        Xml out = new Xml(action == null ? "" : action);
        try {
            Action handler = action == null ? null : actions.get(action);
            if (handler == null) {
                throw new Refusal(404, "未知的请求: " + action);
            }
            checkKey(request);
            handler.answer(request, out);
            return out.finish(0, "");
        } catch (Refusal refusal) {
            return new Xml(action == null ? "" : action).finish(refusal.code, refusal.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new Xml(action == null ? "" : action).finish(500, "服务器错误");
        }
    }

    /**
     * key = md5(id + key salt + ver + channel), where id is the uid, or the device id for register.
     * The uid is a registered device's, or a user's once logged in (see UserActions).
     */
    void checkKey(Request request) throws Refusal {
        String id = "register".equals(request.action) ? request.param("imei") : request.param("uid");
        String expected = md5(id + key + request.param("ver") + request.param("channel"));
        if (!expected.equals(request.param("key"))) {
            throw new Refusal(101, "密钥错误");
        }
        if (!"register".equals(request.action) && !store.hasUid(request.param("uid"))
                && store.first("users", "id", request.param("uid")) == null) {
            throw new Refusal(102, "用户未注册");
        }
    }

    static void send(Exchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("content-source", CONTENT_SOURCE);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A stored file, or the part of it that a Range header (bytes=FROM-[TO]) asks for, answered 206. */
    static void sendFile(Exchange exchange, byte[] data) throws IOException {
        if (data == null) {
            send(exchange, 404, "application/octet-stream", new byte[0]);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range.trim());
        if (!m.matches()) {
            send(exchange, 200, "application/octet-stream", data);
            return;
        }
        long from = Long.parseLong(m.group(1));
        long to = m.group(2).isEmpty() ? data.length - 1 : Math.min(Long.parseLong(m.group(2)), data.length - 1);
        if (from >= data.length || from > to) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(exchange, 416, "application/octet-stream", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        send(exchange, 206, "application/octet-stream", java.util.Arrays.copyOfRange(data, (int) from, (int) to + 1));
    }

    /** A solid image in a colour taken from its name; /img/NAME_WxH.png gives that size. */
    static byte[] placeholderPng(String path) throws IOException {
        int width = 240, height = 160;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)x(\\d+)").matcher(path);
        if (m.find()) {
            width = Math.min(1080, Math.max(1, Integer.parseInt(m.group(1))));
            height = Math.min(1920, Math.max(1, Integer.parseInt(m.group(2))));
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String now(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StubServer server = new StubServer(Store.load(), System.getProperty("telberio.server.key", "stand-in-key"))
                .start(port);
        System.out.println("stand-in server at " + server.url());
        Thread.currentThread().join();
    }

    /** A request: its action, its parameters (query, form body and multipart text parts) and files. */
    public static class Request {
        public String action;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public String base;
        /** The form body as it came (sync_cars repeats its keys once per car). */
        public String body = "";
        public StubServer server;

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return fallback;
            }
        }

        public String require(String name) throws Refusal {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Refusal(1, "缺少参数: " + name);
            }
            return value.trim();
        }

        /** An absolute URL on this server for a path such as img/a.png; absolute URLs stay. */
        public String url(String path) {
            if (path == null || path.isEmpty() || path.startsWith("http")) {
                return path;
            }
            return base + (path.startsWith("/") ? path.substring(1) : path);
        }

        static Request read(Exchange exchange, StubServer server) throws IOException {
            Request r = new Request();
            r.server = server;
            String host = exchange.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "localhost:" + server.port()) + "/";
            parseQuery(exchange.rawQuery(), r.params);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), r);
            } else if (body.length > 0) {
                r.body = new String(body, StandardCharsets.UTF_8);
                parseQuery(r.body, r.params);
            }
            r.action = r.params.get("m");
            return r;
        }

        /** Values may come URL-encoded or raw; a value that does not decode stays as it came. */
        static void parseQuery(String query, Map<String, String> into) {
            if (query == null) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(decode(name), decode(value));
            }
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }
    }
}
