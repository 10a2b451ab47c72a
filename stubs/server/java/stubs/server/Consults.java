/*
 * Stand-in for the app's backend: not the real service's code. The consults requests (see register):
 * note (图文) and phone consultation orders, platform call-backs, the client's evaluation of an order.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Tables: consults (one prepaid order each: type 1 note, 2 phone; lawyer_id 0 = open to any lawyer until one
 * takes it; flow_path 1 wait, 2 taken, 3 in service, 4 lawyer finished, 5 done, 6 evaluated, 7 wait timed out,
 * 8 refunded), consult_logs (messages and calls of an order), callbacks (platform call-backs: lawyer_affirm 1
 * wait for the client, 2 to call, 3 finished by the lawyer; status 1 acknowledged by the client, 2 not yet),
 * evaluates (the client's evaluation of an order, by prepaid_log_id; other areas' orders may add rows).
 */
class Consults {

    static final int NOTE = 1, PHONE = 2, CALLBACK = 3;

    static void register(Map<String, StubServer.Handler> h) {
        h.put("URL_GET_LAWYER_CONSULT_LOG_LIST", c -> consultList(c, c.num("finish_status")));
        h.put("URL_LAWYER_CONSULT", c -> consultList(c, c.num("status")));
        mine(h, "URL_RECEIVE_PREPAID", Consults::receive);
        mine(h, "URL_LAWYER_AFFIRM_PREPAID", Consults::affirm);
        h.put("URL_UPDATE_CONSULT_LOG", Consults::updateLog);
        h.put("URL_GET_CALLBACK_LIST", Consults::callbackList);
        h.put("URL_UPDATE_CALLBACK", Consults::updateCallback);
        h.put("URL_GET_EVALUATE_INFO", Consults::evaluateInfo);
    }

    /**
     * Orders of other kinds (meeting, drafting, letter) share these keys by order_info: the orders of this area
     * are answered here, the others by the handler registered under the key before or after this one (a later
     * one keeps this handler the same way).
     */
    private static void mine(Map<String, StubServer.Handler> h, String key, StubServer.Handler handler) {
        final StubServer.Handler other = h.get(key);
        h.put(key, c -> {
            int kind = c.num("order_info");
            if (kind == NOTE || kind == PHONE || kind == CALLBACK) {
                return handler.handle(c);
            }
            if (other != null) {
                return other.handle(c);
            }
            throw new Call.Answer("failure", "订单不存在");
        });
    }


    private static List<JsonObject> newestFirst(List<JsonObject> rows, String idField) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        out.sort((a, b) -> Store.num(b, idField) - Store.num(a, idField));
        return out;
    }

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * A seeded order that still waits for a lawyer carries waited_seconds (how long its client has waited when
     * the server first reads it): it is placed then. The time left to take it is total_receive_time less the wait;
     * past it the order shows as timed out (7), and can still be taken.
     */
    private static void age(JsonObject o) {
        long now = System.currentTimeMillis();
        if (!o.has("placed_ms")) {
            long placed;
            if (o.has("waited_seconds")) {
                placed = now - o.get("waited_seconds").getAsLong() * 1000;
                o.addProperty("create_time", new SimpleDateFormat(TIME).format(new Date(placed)));
                o.remove("waited_seconds");
            } else {
                try {
                    placed = new SimpleDateFormat(TIME).parse(Accounts.text(o, "create_time")).getTime();
                } catch (ParseException e) {
                    placed = now;
                }
            }
            o.addProperty("placed_ms", placed);
        }
        int flow = Store.num(o, "flow_path");
        if (flow == 1 || flow == 7) {
            long waited = (now - o.get("placed_ms").getAsLong()) / 1000;
            int left = (int) (Store.num(o, "total_receive_time") - waited);
            o.addProperty("surplus_receive_time", left);
            if (left <= 0) {
                o.addProperty("flow_path", 7);
            }
        } else {
            o.addProperty("surplus_receive_time", 0);
        }
    }

    /**
     * The row as the app's ConsultVO: the client's name, avatar and phone beside the order (the phone too while
     * the order is open: the app calls the client right after taking a phone order, from the row it listed).
     */
    private static JsonObject consultVO(Call c, JsonObject o) {
        age(o);
        JsonObject vo = Store.view(o);
        vo.remove("placed_ms");
        JsonObject client = c.store.find("users", "user_id", Store.num(o, "user_id"));
        if (client != null) {
            String name = Accounts.text(client, "nickname");
            vo.addProperty("nickname", name.isEmpty() ? Accounts.text(client, "real_name") : name);
            vo.addProperty("avatar", Accounts.text(client, "avatar"));
            vo.addProperty("phone", Accounts.text(client, "phone"));
        }
        return vo;
    }

    /**
     * The lawyer's orders of one type. finish 1: in progress (1, 2, 3, 4, 7), with the orders still open to any
     * lawyer; finish 2: finished (5, 6, 8). Newest first.
     */
    private static JsonObject consultList(Call c, int finish) {
        int me = c.me();
        int type = c.num("type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : newestFirst(c.store.table("consults"), "prepaid_log_id")) {
            if (type != 0 && Store.num(o, "type") != type) {
                continue;
            }
            age(o);
            int flow = Store.num(o, "flow_path"), lawyer = Store.num(o, "lawyer_id");
            boolean open = lawyer == 0 && (flow == 1 || flow == 7);
            boolean done = flow == 5 || flow == 6 || flow == 8;
            if (finish == 2 ? lawyer == me && done : open || lawyer == me && !done) {
                rows.add(o);
            }
        }
        JsonObject out = Call.ok();
        JsonArray list = new JsonArray();
        for (JsonObject o : c.pageOf(rows)) {
            list.add(consultVO(c, o));
        }
        out.add("consultList", list);
        out.addProperty("totalCount", rows.size());
        return out;
    }

    private static JsonObject order(Call c, int type) {
        JsonObject o = c.store.find("consults", "prepaid_log_id", c.num("prepaid_log_id"));
        if (o == null || Store.num(o, "type") != type) {
            throw new Call.Answer("failure", "订单不存在");
        }
        age(o);
        return o;
    }

    private static JsonObject callback(Call c) {
        JsonObject cb = c.num("callback_id") > 0 ? c.store.find("callbacks", "callback_id", c.num("callback_id"))
                : c.store.find("callbacks", "prepaid_log_id", c.num("prepaid_log_id"));
        if (cb == null) {
            throw new Call.Answer("failure", "订单不存在");
        }
        if (Store.num(cb, "lawyer_id") != c.me()) {
            throw new Call.Answer("failure", "该订单不属于您");
        }
        return cb;
    }

    /**
     * Takes an order that waits (or has waited too long) for a lawyer: a note order then waits for service, a
     * phone one is in service (the lawyer calls at once).
     */
    private static JsonObject receive(Call c) {
        JsonObject user = c.user();
        int me = user.get("user_id").getAsInt();
        int kind = c.num("order_info");
        if (kind == CALLBACK) {
            throw new Call.Answer("failure", "订单不存在");
        }
        if (Store.num(user, "user_type") != 2) {
            throw new Call.Answer("failure", "仅律师可以接单");
        }
        JsonObject o = order(c, kind);
        int flow = Store.num(o, "flow_path"), lawyer = Store.num(o, "lawyer_id");
        if (lawyer != 0 && lawyer != me) {
            throw new Call.Answer("failure", "该订单已被其他律师接单");
        }
        if (flow != 1 && flow != 7) {
            throw new Call.Answer("failure", "该订单已接单");
        }
        o.addProperty("lawyer_id", me);
        o.addProperty("flow_path", kind == NOTE ? 2 : 3);
        o.addProperty("receive_time", Accounts.now());
        o.addProperty("surplus_receive_time", 0);
        return Call.ok("接单成功");
    }

    /**
     * The lawyer marks the service finished: the order then waits for the client's confirmation (4; a
     * call-back: 3), and its fee is counted as not yet arrived.
     */
    private static JsonObject affirm(Call c) {
        JsonObject user = c.user();
        int me = user.get("user_id").getAsInt();
        int kind = c.num("order_info");
        double price;
        if (kind == CALLBACK) {
            JsonObject cb = callback(c);
            if (Store.num(cb, "lawyer_affirm") != 2) {
                throw new Call.Answer("failure", Store.num(cb, "lawyer_affirm") == 3 ? "您已确认过服务完成" : "请等待用户确认回呼");
            }
            if (Store.num(cb, "call_count") == 0) {
                throw new Call.Answer("failure", "请先给当事人回电");
            }
            cb.addProperty("lawyer_affirm", 3);
            cb.addProperty("affirm_time", Accounts.now());
            price = cb.has("price") ? cb.get("price").getAsDouble() : 0;
        } else {
            JsonObject o = order(c, kind);
            if (Store.num(o, "lawyer_id") != me) {
                throw new Call.Answer("failure", "该订单不属于您");
            }
            int flow = Store.num(o, "flow_path");
            if (flow == 4) {
                throw new Call.Answer("failure", "您已确认过服务完成");
            }
            if (flow != 3 && !(kind == PHONE && flow == 2)) {
                throw new Call.Answer("failure", flow == 2 ? "请先为当事人提供服务" : "订单状态已变更");
            }
            o.addProperty("flow_path", 4);
            o.addProperty("lawyer_affirm", 1);
            o.addProperty("affirm_time", Accounts.now());
            price = o.get("price").getAsDouble();
        }
        user.addProperty("not_arrival", (user.has("not_arrival") ? user.get("not_arrival").getAsDouble() : 0) + price);
        return Call.ok("服务完成，等待用户确认");
    }

    /**
     * One step of a taken order: type 1 a message to the client (the first one starts the service), type 2 a
     * call to the client (action 1; call_times in seconds).
     */
    private static JsonObject updateLog(Call c) {
        int me = c.me();
        JsonObject o = c.num("prepaid_log_id") > 0 ? c.store.find("consults", "prepaid_log_id", c.num("prepaid_log_id"))
                : c.store.find("consults", "consult_id", c.num("consult_id"));
        if (o == null || c.num("consult_id") > 0 && Store.num(o, "consult_id") != c.num("consult_id")) {
            throw new Call.Answer("failure", "咨询不存在");
        }
        if (Store.num(o, "lawyer_id") != me) {
            throw new Call.Answer("failure", "请先接单");
        }
        int flow = Store.num(o, "flow_path");
        if (flow < 2 || flow > 4) {
            throw new Call.Answer("failure", "订单状态已变更");
        }
        JsonObject log = new JsonObject();
        log.add("consult_id", o.get("consult_id"));
        log.add("prepaid_log_id", o.get("prepaid_log_id"));
        log.addProperty("user_id", me);
        log.add("reply_user_id", o.get("user_id"));
        log.addProperty("type", c.num("type"));
        log.addProperty("create_time", Accounts.now());
        if (c.num("type") == 2) {
            if (c.num("action") != 1) {
                throw new Call.Answer("failure", "参数错误");
            }
            log.addProperty("call_times", c.num("call_times"));
            o.addProperty("call_count", Store.num(o, "call_count") + 1);
            o.addProperty("call_times", Store.num(o, "call_times") + c.num("call_times"));
        } else {
            String content = c.need("content", "请输入内容");
            log.addProperty("content", content);
            o.addProperty("last_message", content);
        }
        c.store.insert("consult_logs", "log_id", log);
        if (flow == 2) {
            o.addProperty("flow_path", 3);
        }
        return Call.ok();
    }

    /** The lawyer's call-backs: status 1 acknowledged by the client, 2 not yet. */
    private static JsonObject callbackList(Call c) {
        int me = c.me();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject cb : newestFirst(c.store.where("callbacks", "lawyer_id", me), "callback_id")) {
            if (c.num("status") == 0 || Store.num(cb, "status") == c.num("status")) {
                rows.add(cb);
            }
        }
        JsonObject out = c.list("callbackList", rows);
        for (JsonElement e : out.getAsJsonArray("callbackList")) {
            JsonObject vo = e.getAsJsonObject();
            JsonObject client = c.store.find("users", "user_id", Store.num(vo, "user_id"));
            if (client != null) {
                vo.addProperty("nickname", Accounts.text(client, "nickname"));
                vo.addProperty("avatar", Accounts.text(client, "avatar"));
                vo.addProperty("phone", Accounts.text(client, "phone"));
            }
        }
        return out;
    }

    /** action 1: the lawyer calls the client back (before the call, and after it with call_times). */
    private static JsonObject updateCallback(Call c) {
        JsonObject cb = callback(c);
        if (c.num("action") != 1) {
            throw new Call.Answer("failure", "参数错误");
        }
        if (Store.num(cb, "lawyer_affirm") == 1) {
            throw new Call.Answer("failure", "请等待用户确认回呼");
        }
        if (c.num("call_times") > 0) {
            cb.addProperty("call_times", Store.num(cb, "call_times") + c.num("call_times"));
        } else {
            cb.addProperty("call_count", Store.num(cb, "call_count") + 1);
        }
        cb.addProperty("last_call_time", Accounts.now());
        return Call.ok();
    }

    /** One evaluation of the lawyer's own orders, by evaluate_id or by the order's prepaid_log_id. */
    private static JsonObject evaluateInfo(Call c) {
        int me = c.me();
        JsonObject ev = c.num("evaluate_id") > 0 ? c.store.find("evaluates", "evaluate_id", c.num("evaluate_id"))
                : c.store.find("evaluates", "prepaid_log_id", c.num("prepaid_log_id"));
        if (ev == null) {
            throw new Call.Answer("failure", "该订单暂无评价");
        }
        if (Store.num(ev, "lawyer_id") != me) {
            throw new Call.Answer("failure", "只能查看对您的评价");
        }
        JsonObject vo = Store.view(ev);
        JsonObject client = c.store.find("users", "user_id", Store.num(ev, "user_id"));
        if (client != null) {
            vo.addProperty("nickname", Accounts.text(client, "nickname"));
            vo.addProperty("avatar", Accounts.text(client, "avatar"));
        }
        if (!vo.has("evaluate_des")) {
            int level = Store.num(ev, "evaluate");
            vo.addProperty("evaluate_des", level == 3 ? "非常满意" : level == 2 ? "满意" : "不满意");
        }
        JsonObject out = Call.ok();
        out.add("evaluate", vo);
        return out;
    }
}
