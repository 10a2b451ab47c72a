/*
 * Stand-in for the app's backend: not the real service's code. The services requests (see register):
 * meeting (预约面谈), document drafting (代写文书) and lawyer letter (律师函) orders; their payments are
 * the wallet's prepaids (the list of them, lawyer fees among them, is the wallet's URL_GET_USER_PREPAID).
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders live in the tables meets, writs and letters; each has its payment in prepaids (prepaid_id = the
 * order's prepaid_log_id; the wallet's table) that carries the money side: account_price, order_status
 * (1 to do, 2 to be evaluated, 3 done), is_account (1 paid into the lawyer's earnings, 2 not yet).
 * A meeting's chat messages are kept in meet_logs.
 * An order waits RECEIVE_SECONDS from its create_time to be taken; after that it is overdue, and may still be taken.
 */
class Services {

    /** order_info of the prepaid requests -> the order table and its id field */
    static final Map<Integer, String[]> ORDERS = new HashMap<Integer, String[]>();
    static {
        ORDERS.put(8, new String[] { "meets", "meet_id" });
        ORDERS.put(16, new String[] { "writs", "writ_id" });
        ORDERS.put(17, new String[] { "letters", "letter_id" });
    }

    /** meet flow_path: 1 to take, 2 taken, 3 times proposed, 4 time agreed, 5 finished by the lawyer,
     *  6 confirmed by the client, 7 evaluated, 8 overdue, 9 refunded */
    private static final List<Integer> MEET_OPEN = Arrays.asList(1, 2, 3, 4, 5, 8);
    private static final List<Integer> MEET_DONE = Arrays.asList(6, 7, 9);
    /** writ / letter flow_path: 1 to take, 2 taken, 3 finished by the lawyer, 4 confirmed, 5 evaluated,
     *  6 overdue, 7 refunded */
    private static final List<Integer> PAPER_OPEN = Arrays.asList(1, 2, 3, 6);
    private static final List<Integer> PAPER_DONE = Arrays.asList(4, 5, 7);

    /** hours the client has to object before a finished order is confirmed by itself */
    static final int CONFIRM_HOURS = 72;
    /** seconds a new order waits to be taken */
    static final int RECEIVE_SECONDS = 900;

    static void register(Map<String, StubServer.Handler> h) {
        h.put("URL_GET_LAWYER_MEET_LIST", c -> orders(c, "meets", "meet_id", "meetList", MEET_OPEN, MEET_DONE));
        h.put("URL_GET_LAWYER_WRIT_LIST", c -> orders(c, "writs", "writ_id", "writList", PAPER_OPEN, PAPER_DONE));
        h.put("URL_GET_LAWYER_LETTER_LIST",
                c -> orders(c, "letters", "letter_id", "letterList", PAPER_OPEN, PAPER_DONE));
        h.put("URL_GET_MEET_INFO", c -> info(c, "meets", "meet_id", "meet"));
        h.put("URL_GET_WRIT_INFO", c -> info(c, "writs", "writ_id", "writ"));
        h.put("URL_GET_LETTER_INFO", c -> info(c, "letters", "letter_id", "letter"));
        shared(h, "URL_RECEIVE_PREPAID", c -> take(c, byPrepaid(c)));
        shared(h, "URL_LAWYER_AFFIRM_PREPAID", Services::affirm);
        h.put("URL_UPDATE_LAWYER_AFFIRM_INFO", Services::proposeMeet);
        h.put("URL_INSERT_MEET_MESSAGE", Services::meetMessage);
        h.put("URL_UPDATE_LAWYER_AFFIRM_WRIT", c -> take(c, mine(c, "writs", "writ_id", c.num("writ_id"))));
        h.put("URL_UPDATE_LAWYER_AFFIRM_LETTER", c -> take(c, mine(c, "letters", "letter_id", c.num("letter_id"))));
    }

    /** The prepaid keys are shared by order_info: the kinds in ORDERS are answered here, the others by the
     *  handler registered before (consultations); one registered later keeps this one the same way. */
    private static void shared(Map<String, StubServer.Handler> h, String key, StubServer.Handler handler) {
        final StubServer.Handler other = h.get(key);
        h.put(key, c -> {
            if (ORDERS.containsKey(c.num("order_info"))) {
                return handler.handle(c);
            }
            if (other != null) {
                return other.handle(c);
            }
            throw new Call.Answer("failure", "订单类型有误");
        });
    }

    /** The signed-in lawyer's id, once the orders whose objection time has passed are settled. */
    private static int me(Call c) {
        int me = c.me();
        settle(c, me);
        return me;
    }

    /** Orders finished by the lawyer whose objection time has passed count as confirmed by the client. */
    private static void settle(Call c, int me) {
        String now = Accounts.now();
        for (Map.Entry<Integer, String[]> e : ORDERS.entrySet()) {
            int finished = e.getKey() == 8 ? 5 : 3;
            for (JsonObject row : c.store.where(e.getValue()[0], "lawyer_id", me)) {
                if (row.get("flow_path").getAsInt() == finished && Accounts.text(row, "account_time").compareTo(now) <= 0) {
                    row.addProperty("flow_path", finished + 1);
                    row.addProperty("user_affirm", 1);
                    JsonObject pay = payment(c, row);
                    if (pay != null && pay.get("is_account").getAsInt() != 1) {
                        pay.addProperty("order_status", 2);
                        pay.addProperty("is_account", 1);
                        JsonObject user = c.store.find("users", "user_id", me);
                        double money = pay.get("account_price").getAsDouble();
                        user.addProperty("not_arrival", Math.max(0, Wallet.money(user, "not_arrival") - money));
                        user.addProperty("earnings", Wallet.money(user, "earnings") + money);
                    }
                }
            }
        }
    }

    private static JsonObject payment(Call c, JsonObject order) {
        return c.store.find("prepaids", "prepaid_id", order.get("prepaid_log_id"));
    }

    /** The app's view of an order; one waiting to be taken with the seconds left for it (below 0: overdue). */
    private static JsonObject view(JsonObject row) {
        JsonObject out = Store.view(row);
        out.remove("lawyer_id");
        if (row.get("flow_path").getAsInt() == 1) {
            long created;
            try {
                created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Accounts.text(row, "create_time")).getTime();
            } catch (ParseException e) {
                created = 0;
            }
            long left = created + RECEIVE_SECONDS * 1000L - System.currentTimeMillis();
            out.addProperty("surplus_receive_time", (int) Math.max(Integer.MIN_VALUE / 2, left / 1000));
            out.addProperty("total_receive_time", RECEIVE_SECONDS);
        }
        return out;
    }

    /** finish_status 1: not finished; 2: finished (confirmed, evaluated or refunded); newest first. */
    private static JsonObject orders(Call c, String table, String idField, String listName, List<Integer> open,
            List<Integer> done) {
        int me = me(c);
        int finish = c.num("finish_status");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : Content.newestFirst(c.store.where(table, "lawyer_id", me), idField)) {
            int flow = row.get("flow_path").getAsInt();
            if (finish == 1 && !open.contains(flow) || finish == 2 && !done.contains(flow)) {
                continue;
            }
            rows.add(view(row));
        }
        return c.list(listName, rows);
    }

    /** One of the lawyer's orders by its id. */
    private static JsonObject mine(Call c, String table, String idField, int id) {
        int me = me(c);
        JsonObject row = c.store.find(table, idField, id);
        if (row == null || row.get("lawyer_id").getAsInt() != me) {
            throw new Call.Answer("failure", "订单不存在");
        }
        return row;
    }

    private static JsonObject info(Call c, String table, String idField, String name) {
        JsonObject out = Call.ok();
        out.add(name, view(mine(c, table, idField, c.num(idField))));
        return out;
    }

    /** The order of the prepaid log given, of the kind order_info names. */
    private static JsonObject byPrepaid(Call c) {
        String[] kind = ORDERS.get(c.num("order_info"));
        if (kind == null) {
            throw new Call.Answer("failure", "订单类型有误");
        }
        int me = me(c);
        JsonObject row = c.store.find(kind[0], "prepaid_log_id", c.num("prepaid_log_id"));
        if (row == null || row.get("lawyer_id").getAsInt() != me) {
            throw new Call.Answer("failure", "订单不存在");
        }
        return row;
    }

    /** Takes an order waiting to be taken (also when overdue, as long as the client has not been refunded). */
    private static JsonObject take(Call c, JsonObject row) {
        int flow = row.get("flow_path").getAsInt();
        boolean meet = row.has("meet_id");
        if (flow != 1 && flow != (meet ? 8 : 6)) {
            throw new Call.Answer("failure", flow == (meet ? 9 : 7) ? "该订单已退款" : "该订单已接单");
        }
        row.addProperty("flow_path", 2);
        row.addProperty("lawyer_affirm", 1);
        return Call.ok("接单成功");
    }

    /** The lawyer's proposal for a taken meeting: one or two times, the place and a phone. */
    private static JsonObject proposeMeet(Call c) {
        JsonObject meet = mine(c, "meets", "meet_id", c.num("meet_id"));
        if (meet.get("flow_path").getAsInt() != 2) {
            throw new Call.Answer("failure", "该预约当前不可修改");
        }
        String first = time(c.need("first_time", "请至少选择一个预约时间"));
        String second = c.str("second_time") == null || c.str("second_time").isEmpty() ? null : time(c.str("second_time"));
        String address = c.need("meet_address", "请填写预约地点");
        String phone = c.need("lawyer_phone", "请填写联系电话");
        meet.addProperty("first_time", first);
        if (second != null) {
            meet.addProperty("second_time", second);
        }
        meet.addProperty("meet_address", address);
        meet.addProperty("lawyer_phone", phone);
        if (c.str("lawyer_describe") != null) {
            meet.addProperty("lawyer_describe", c.str("lawyer_describe"));
        }
        meet.addProperty("flow_path", 3);
        return Call.ok("提交成功，请等待当事人确认");
    }

    /** The lawyer's chat message to the client of a meeting, kept (meet_logs) like a consult's log. */
    private static JsonObject meetMessage(Call c) {
        JsonObject meet = mine(c, "meets", "meet_id", c.num("meet_id"));
        JsonObject log = new JsonObject();
        log.add("meet_id", meet.get("meet_id"));
        log.add("user_id", meet.get("lawyer_id"));
        log.add("reply_user_id", meet.get("user_id"));
        log.addProperty("content", c.need("content", "请输入内容"));
        log.addProperty("create_time", Accounts.now());
        c.store.insert("meet_logs", "log_id", log);
        return Call.ok();
    }

    /** yyyy-MM-dd HH:mm:ss, not in the past. */
    private static String time(String given) {
        String t = given.replaceAll("\\s+", " ");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setLenient(false);
        try {
            f.parse(t);
        } catch (ParseException e) {
            throw new Call.Answer("failure", "预约时间格式有误");
        }
        if (t.substring(0, 13).compareTo(Accounts.now().substring(0, 13)) < 0) {
            throw new Call.Answer("failure", "预约时间不能早于当前时间");
        }
        return t;
    }

    /** The lawyer marks the service done: the client then has CONFIRM_HOURS to confirm or object. */
    private static JsonObject affirm(Call c) {
        JsonObject row = byPrepaid(c);
        int ready = row.has("meet_id") ? 4 : 2;
        if (row.get("flow_path").getAsInt() != ready) {
            throw new Call.Answer("failure", "当前状态不能确认服务完成");
        }
        row.addProperty("flow_path", ready + 1);
        row.addProperty("lawyer_affirm", 2);
        row.addProperty("account_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(System.currentTimeMillis() + CONFIRM_HOURS * 3600000L));
        JsonObject pay = payment(c, row);
        if (pay != null && pay.get("is_account").getAsInt() == 2) {
            JsonObject user = c.store.find("users", "user_id", row.get("lawyer_id"));
            user.addProperty("not_arrival", Wallet.money(user, "not_arrival") + pay.get("account_price").getAsDouble());
        }
        return Call.ok("已确认服务完成，等待当事人确认");
    }
}
