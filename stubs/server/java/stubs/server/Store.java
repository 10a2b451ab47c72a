/*
 * Stand-in for the app's backend (its data): not the real service's code. Everything lives in
 * memory and starts from the seed file shipped beside this class (seed.json).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables of JSON records (users, news, questions, orders, ...) and the settings objects the
 * start requests answer with. Record fields carry the names of the app's value objects; fields
 * the app must not see (password, ...) are dropped when a record is sent.
 */
public class Store {

    static final Set<String> HIDDEN = new HashSet<String>();
    static {
        HIDDEN.add("password");
        HIDDEN.add("push_token");
        HIDDEN.add("favorite_user_ids");
        HIDDEN.add("pay_password_errors");
    }

    final JsonObject settings;
    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    /** phone -> last code sent */
    final Map<String, String> smsCodes = new HashMap<String, String>();
    /** user ids signed in since the start */
    final Set<Integer> sessions = new HashSet<Integer>();

    Store(String baseUrl) throws IOException {
        JsonObject seed = load("seed.json", baseUrl);
        if (seed == null) {
            throw new IOException("stubs/server/seed.json is not on the class path");
        }
        settings = seed.getAsJsonObject("settings");
        addTables(seed);
        // each area's records beside the main seed
        for (String area : AREAS) {
            JsonObject more = load("seed-" + area + ".json", baseUrl);
            if (more != null) {
                addTables(more);
            }
        }
    }

    static final String[] AREAS = {"consults", "services", "profile", "questions", "bids", "circle", "wallet", "content"};

    private static JsonObject load(String name, String baseUrl) throws IOException {
        InputStream in = Store.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        String text;
        try {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
        return JsonParser.parseString(text.replace("{base}", baseUrl)).getAsJsonObject();
    }

    private void addTables(JsonObject seed) {
        if (!seed.has("tables")) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tables").entrySet()) {
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
    }

    List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            JsonElement v = row.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** A record that must be there: not_found with the message given when it is not. */
    JsonObject get(String table, String field, Object value, String info) {
        JsonObject row = find(table, field, value);
        if (row == null) {
            throw new Call.Answer("not_found", info);
        }
        return row;
    }

    List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : table(table)) {
            JsonElement v = row.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Adds the record under the next free id in idField and returns it. */
    JsonObject insert(String table, String idField, JsonObject row) {
        int max = 0;
        for (JsonObject r : table(table)) {
            if (r.has(idField)) {
                max = Math.max(max, r.get(idField).getAsInt());
            }
        }
        row.addProperty(idField, max + 1);
        table(table).add(row);
        return row;
    }

    /** A notice (message_type 1, unread: is_read 2) to the user about objectId. */
    void message(int userId, int type, int objectId, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("user_id", userId);
        m.addProperty("message_type", 1);
        m.addProperty("type", type);
        m.addProperty("card_type", 0);
        m.addProperty("object_id", objectId);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("is_read", 2);
        m.addProperty("create_time", Accounts.now());
        insert("messages", "message_id", m);
    }

    /** An int field of the record; 0 when it is missing or null. */
    static int num(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsInt() : 0;
    }

    /** The name a user goes by: the real name, else the nickname. */
    static String name(JsonObject user) {
        String real = Accounts.text(user, "real_name");
        return real.isEmpty() ? Accounts.text(user, "nickname") : real;
    }

    /** A copy of the record without the fields the app must not see. */
    /** A lawyer's card: the fields named, copied from the user; specialityList [] when the user names none. */
    static JsonObject lawyerCard(JsonObject user, String... fields) {
        JsonObject vo = new JsonObject();
        for (String f : fields) {
            if (user.has(f)) {
                vo.add(f, user.get(f).deepCopy());
            }
        }
        if (!vo.has("specialityList")) {
            vo.add("specialityList", new JsonArray());
        }
        return vo;
    }

    static JsonObject view(JsonObject row) {
        JsonObject copy = row.deepCopy();
        for (String f : HIDDEN) {
            copy.remove(f);
        }
        return copy;
    }

    /** One page (page from 1) of rows as a JSON array; page_size 0 means all. */
    static JsonArray page(List<JsonObject> rows, int page, int pageSize) {
        JsonArray out = new JsonArray();
        int from = pageSize > 0 ? (Math.max(page, 1) - 1) * pageSize : 0;
        int to = pageSize > 0 ? Math.min(rows.size(), from + pageSize) : rows.size();
        for (int i = from; i < to; i++) {
            out.add(view(rows.get(i)));
        }
        return out;
    }
}
