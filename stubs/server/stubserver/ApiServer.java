// Stand-in for the app's API server (and its OSS object storage), for the start and the tests:
// a small JDK HttpServer on 127.0.0.1 that answers the endpoints the app calls, in the app's
// wrapper {"code", "msg", "data"}, from what it keeps in memory (Store).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ApiServer {
    /** The success code of the wrapper. */
    public static final int OK = 200;
    /** The code an unknown or expired token gets. */
    public static final int TOKEN_EXPIRED = 401;
    /** The setting that points the app at a server. */
    public static final String HOST_PROPERTY = "api.host";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Objects put through the OSS API, by object key (before the store, whose areas put some). */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    public final Store store = new Store(this);
    private HttpServer http;

    /** Starts a server on 127.0.0.1 at a free port and points the app at it. */
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::handle);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        System.setProperty(HOST_PROPERTY, server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        System.clearProperty(HOST_PROPERTY);
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // from the raw target: URI reads a leading "//" as an authority ("//avatar/x.jpg")
            String raw = ex.getRequestURI().toString().replaceAll("[?#].*$", "");
            String path = URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8").replaceAll("/+", "/").replaceAll("^/", "");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith(Store.OSS_BUCKET + "/")) {
                oss(ex, path.substring(Store.OSS_BUCKET.length() + 1), body);
                return;
            }
            // the bucket's virtual host (Host: babyfamily.127.0.0.1:port), as the SDK sends to an IP endpoint
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host != null && host.startsWith(Store.OSS_BUCKET + ".")) {
                oss(ex, path, body);
                return;
            }
            if (path.startsWith("h5/")) {
                String page = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + path.substring(3)
                        + "</h3><p>" + store.page(path.substring(3)) + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json")) {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        params.put(e.getKey(), e.getValue().isJsonPrimitive()
                                ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null) token = params.get("token");
            JsonObject answer = new JsonObject();
            try {
                Object data = store.call(path, new Req(params, token, ex.getRequestMethod()));
                if (data instanceof Page) {
                    send(ex, 200, "text/html; charset=utf-8", ((Page) data).bytes());
                    return;
                }
                answer.addProperty("code", OK);
                answer.addProperty("msg", "success");
                answer.add("data", GSON.toJsonTree(data));
            } catch (ApiError e) {
                answer.addProperty("code", e.code);
                answer.addProperty("msg", e.getMessage());
                answer.add("data", null);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The OSS object API the SDK uses: PUT (upload, or copy with x-oss-copy-source), GET, HEAD. */
    private void oss(HttpExchange ex, String key, byte[] body) throws IOException {
        // Neither the Authorization header nor its signature is checked here, so any request
        // reaches the object map; OSS itself refuses a request whose signature does not match.
        String method = ex.getRequestMethod();
        String copy = ex.getRequestHeaders().getFirst("x-oss-copy-source");
        ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        if ("PUT".equals(method) && copy != null) {
            String from = URLDecoder.decode(copy, "UTF-8").replaceAll("^/?" + Store.OSS_BUCKET + "/", "");
            byte[] data = objects.get(from);
            if (data == null) {
                send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            objects.put(key, data);
            ex.getResponseHeaders().set("ETag", "\"" + key.hashCode() + "\"");
            send(ex, 200, "application/xml", ("<CopyObjectResult><ETag>\"" + key.hashCode()
                    + "\"</ETag><LastModified>2020-01-01T00:00:00.000Z</LastModified></CopyObjectResult>")
                    .getBytes(StandardCharsets.UTF_8));
        } else if ("PUT".equals(method) || "POST".equals(method)) {
            // A POST is stored as its raw body. OSS's form upload (PostObject) instead takes a
            // multipart form and stores only its file field, so a POST here keeps the whole
            // encoded form as the object.
            objects.put(key, body);
            // The ETag is the key's hash code, not a digest of the content. OSS gives a simple
            // upload's ETag as the MD5 of the object's bytes, so two keys holding the same bytes
            // get different tags here, and a changed upload under the same key keeps its tag.
            ex.getResponseHeaders().set("ETag", "\"" + key.hashCode() + "\"");
            send(ex, 200, "text/plain", new byte[0]);
        } else {
            byte[] data = objects.get(key);
            if (data == null) {
                send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
            } else {
                // A GET always answers 200 with the whole object and ignores any Range header. OSS
                // answers such a request with 206 and only the asked-for bytes.
                send(ex, 200, "application/octet-stream", "HEAD".equals(method) ? null : data);
            }
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** One request: its parameters and the caller's token. */
    public static class Req {
        public final Map<String, String> params;
        public final String token;
        public final String method;

        Req(Map<String, String> params, String token, String method) {
            this.params = params;
            this.token = token;
            this.method = method;
        }

        public String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public String need(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new ApiError(400, "缺少参数" + name);
            return v.trim();
        }

        public int num(String name, int def) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    /** An answer that is a web page (an H5 page the app opens) rather than the wrapper. */
    public static class Page {
        final String title;
        final String body;

        public Page(String title, String body) {
            this.title = title;
            this.body = body;
        }

        byte[] bytes() {
            return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                    + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        }
    }

    /** A refusal: the wrapper carries its code and message. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
