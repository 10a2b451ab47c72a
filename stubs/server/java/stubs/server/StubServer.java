/*
 * Stand-in for the app's backend: not the real service's code. A small working replacement
 * that answers the app's requests on a loopback port, keeping its data in memory (Store).
 */
package stubs.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrofen.auth.CryptoUitl;
import com.ixrofen.auth.Signature;
import com.ixrofen.client.constant.AppData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Requests come as the app sends them (UtilHttp.postData, UtilUploadFile): a form, urlencoded
 * or multipart, with param = CryptoUitl.encrypt(json), appid, nonce_str, timestamp and
 * signature = Signature.getSign of those four. POST /api/address answers the address table,
 * POST /api/KEY the request KEY, GET /files/NAME an uploaded file, GET /h5/KEY a web page.
 * <p>
 * The key of CryptoUitl and the app secret come from the settings lawyer.crypto.key and
 * lawyer.app.secret (system properties), the same the app reads; both must be set.
 * <p>
 * Alone: java -Dlawyer.crypto.key=... -Dlawyer.app.secret=... stubs.server.StubServer [port]
 */
public class StubServer {

    interface Handler {
        JsonObject handle(Call call);
    }

    static final int DEFAULT_PORT = 8686;

    private final HttpServer http;
    private final String baseUrl;
    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    /** uploaded files by name, served under /files/ */
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Random random = new Random();

    private StubServer(int port) throws IOException {
        if (System.getProperty("lawyer.crypto.key", "").length() < 8
                || System.getProperty("lawyer.app.secret", "").isEmpty()) {
            throw new IllegalStateException(
                    "set lawyer.crypto.key (8 characters or more) and lawyer.app.secret, for the app and the server alike");
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(baseUrl);
        Accounts.register(handlers);
        Content.register(handlers);
        Consults.register(handlers);
        Services.register(handlers);
        Profile.register(handlers);
        Questions.register(handlers);
        Bids.register(handlers);
        Circle.register(handlers);
        Wallet.register(handlers);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts on the loopback port given (0: any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** e.g. http://127.0.0.1:8686; the app's setting lawyer.server takes this value. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The last SMS code "sent" to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The rows kept in a table (reports, callbacks, ...), oldest first. */
    public List<JsonObject> rows(String table) {
        synchronized (store) {
            return new ArrayList<JsonObject>(store.table(table));
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** Sends (records and logs) a new SMS code. */
    String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(phone, code);
        System.out.println("[stub server] SMS code for " + phone + ": " + code);
        return code;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (store) {
                    file = uploads.get(path.substring("/files/".length()));
                }
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            } else if (path.startsWith("/h5/")) {
                String page = "<html><head><meta charset=\"utf-8\"></head><body><h3>"
                        + path.substring(4) + "</h3></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/") && "POST".equals(ex.getRequestMethod())) {
                JsonObject out = answer(path.substring("/api/".length()), ex);
                out.addProperty("systemTime", System.currentTimeMillis());
                send(ex, 200, "application/json; charset=utf-8",
                        new GsonBuilder().disableHtmlEscaping().create().toJson(out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String key, HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> form = new HashMap<String, String>();
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, form, files);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        try {
            JsonObject param = decode(form);
            if ("address".equals(key)) {
                return addressTable();
            }
            Handler h = handlers.get(key);
            if (h == null) {
                throw new Call.Answer("sys_error", "接口暂未开放");
            }
            synchronized (store) {
                return h.handle(new Call(key, param, files, form, store, this));
            }
        } catch (Call.Answer a) {
            JsonObject out = new JsonObject();
            out.addProperty("statusCode", a.statusCode);
            out.addProperty("statusCodeInfo", a.getMessage());
            return out;
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject out = new JsonObject();
            out.addProperty("statusCode", "sys_error");
            out.addProperty("statusCodeInfo", "系统错误");
            return out;
        }
    }

    /** Checks the signature and decrypts param. */
    private static JsonObject decode(Map<String, String> form) {
        Map<String, Object> signed = new HashMap<String, Object>();
        for (String f : new String[] { "param", "appid", "nonce_str", "timestamp" }) {
            if (form.get(f) == null) {
                throw new Call.Answer("failure", "参数错误");
            }
            signed.put(f, form.get(f));
        }
        if (!Signature.getSign(signed).equals(form.get("signature"))) {
            throw new Call.Answer("failure", "签名错误");
        }
        String json = CryptoUitl.decrypt(form.get("param"));
        JsonElement param = json == null ? null : JsonParser.parseString(json);
        if (param == null || !param.isJsonObject()) {
            throw new Call.Answer("failure", "参数错误");
        }
        return param.getAsJsonObject();
    }

    /** The app's own address table (AppData.URL_MAP_DEF), pointed at this server. */
    private JsonObject addressTable() {
        JsonObject map = JsonParser.parseString(AppData.URL_MAP_DEF).getAsJsonObject();
        for (JsonElement e : map.getAsJsonArray("apiAddressList")) {
            JsonObject addr = e.getAsJsonObject();
            URI uri = URI.create(addr.get("path").getAsString());
            addr.addProperty("path", baseUrl + uri.getRawPath()
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else if (System.getProperty("lawyer.server") != null) {
            port = URI.create(System.getProperty("lawyer.server")).getPort();
        }
        StubServer server = start(port);
        System.out.println("[stub server] running at " + server.baseUrl()
                + " (address table: " + server.baseUrl() + "/api/address); Ctrl-C stops it");
    }
}
