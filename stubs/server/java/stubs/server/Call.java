/*
 * Stand-in for the app's backend (one request): not the real service's code.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/** One decoded request: its key, the decrypted param and any uploaded files. */
public class Call {

    /** Ends a request with a status other than success. */
    static class Answer extends RuntimeException {
        final String statusCode;

        Answer(String statusCode, String info) {
            super(info);
            this.statusCode = statusCode;
        }
    }

    final String key;
    final JsonObject param;
    final Map<String, byte[]> files;
    /** the form fields sent beside the signed ones (uploads) */
    final Map<String, String> form;
    final Store store;
    final StubServer server;

    Call(String key, JsonObject param, Map<String, byte[]> files, Map<String, String> form, Store store,
            StubServer server) {
        this.key = key;
        this.param = param;
        this.files = files;
        this.form = form;
        this.store = store;
        this.server = server;
    }

    String str(String name) {
        JsonElement v = param.get(name);
        return v == null || v.isJsonNull() ? null : v.getAsString().trim();
    }

    int num(String name) {
        JsonElement v = param.get(name);
        return v == null || v.isJsonNull() || v.getAsString().isEmpty() ? 0 : v.getAsInt();
    }

    double dbl(String name) {
        JsonElement v = param.get(name);
        return v == null || v.isJsonNull() || v.getAsString().isEmpty() ? 0 : v.getAsDouble();
    }

    /** A required text field: empty gives failure with the message given. */
    String need(String name, String info) {
        String v = str(name);
        if (v == null || v.isEmpty()) {
            throw new Answer("failure", info);
        }
        return v;
    }

    /** Keeps an uploaded file part; returns its address on this server, or null when not sent. */
    String keep(String part) {
        byte[] data = files.get(part);
        if (data == null || data.length == 0) {
            return null;
        }
        String name = key.toLowerCase() + "_" + (server.uploads.size() + 1);
        server.uploads.put(name, data);
        return server.baseUrl() + "/files/" + name;
    }

    int page() {
        return Math.max(1, num("page"));
    }

    int pageSize() {
        return num("page_size") > 0 ? num("page_size") : 10;
    }

    /** The rows of the page asked for (page, page_size). */
    List<JsonObject> pageOf(List<JsonObject> rows) {
        int from = Math.min(rows.size(), (page() - 1) * pageSize());
        return rows.subList(from, Math.min(rows.size(), from + pageSize()));
    }

    /** The user id the app sends in baseInfo (0 when signed out). */
    int userId() {
        JsonObject info = param.getAsJsonObject("baseInfo");
        return info == null || !info.has("user_id") ? 0 : info.get("user_id").getAsInt();
    }

    /** The signed-in user's record; userInvalid when the id is unknown or not signed in. */
    JsonObject user() {
        int id = userId();
        JsonObject user = store.find("users", "user_id", id);
        if (id <= 0 || user == null || !store.sessions.contains(id)) {
            throw new Answer("userInvalid", "登录已失效，请重新登录");
        }
        return user;
    }

    /** The signed-in user's id; userInvalid as for user(). */
    int me() {
        return user().get("user_id").getAsInt();
    }

    static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", "success");
        out.addProperty("statusCodeInfo", "操作成功");
        return out;
    }

    static JsonObject ok(String info) {
        JsonObject out = ok();
        out.addProperty("statusCodeInfo", info);
        return out;
    }

    /** success with one page of rows under listName, plus totalCount. */
    JsonObject list(String listName, List<JsonObject> rows) {
        JsonObject out = ok();
        out.add(listName, Store.page(rows, page(), pageSize()));
        out.addProperty("totalCount", rows.size());
        return out;
    }
}
