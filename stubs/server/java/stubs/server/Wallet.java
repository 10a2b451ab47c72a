/*
 * Stand-in for the app's backend: not the real service's code. The wallet requests (see register):
 * the user's three accounts (aibi = 余额, reward_account = 奖励, earnings = 收益), their statements
 * (table ie_details), withdrawals (cash_logs), orders (prepaids), payment from an account (URL_BALANCE_PAY)
 * or by Alipay / WeChat (an order that stays unpaid: no payment service answers here), invitees and the
 * partner application.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Wallet {

    /**
     * What a paid order (URL_BALANCE_PAY) does in its area, by order_info. Another area puts its own here from its
     * register(): it runs after the pay password and the balance are checked and before the money moves, so it may
     * refuse by throwing Call.Answer (nothing is charged then). order holds the request's fields (price, order_info,
     * payment_type, bid_id, dynamic_id, laywer_id, contract_id, question_id, ...) and order_sn; it is stored in
     * prepaids after the hook, so the hook may change price or order_info or add fields.
     */
    interface Paid {
        void paid(Call c, JsonObject user, JsonObject order);
    }

    static final Map<Integer, Paid> PAID = new HashMap<Integer, Paid>();

    /** account_type (1 余额, 2 奖励, 3 收益) -> the user's field */
    static final String[] ACCOUNTS = {null, "aibi", "reward_account", "earnings"};

    static final Map<Integer, String> ORDER_NAMES = new HashMap<Integer, String>();
    static {
        ORDER_NAMES.put(1, "图文咨询");
        ORDER_NAMES.put(2, "电话咨询");
        ORDER_NAMES.put(3, "平台回呼");
        ORDER_NAMES.put(4, "选定中标律师");
        ORDER_NAMES.put(5, "余额充值");
        ORDER_NAMES.put(8, "预约面谈");
        ORDER_NAMES.put(9, "支付律师费");
        ORDER_NAMES.put(10, "发布委托");
        ORDER_NAMES.put(12, "购买合同");
        ORDER_NAMES.put(14, "打赏");
        ORDER_NAMES.put(16, "代写文书");
        ORDER_NAMES.put(17, "律师函");
        ORDER_NAMES.put(21, "购买案源");
    }

    static void register(Map<String, StubServer.Handler> h) {
        h.put("URL_BALANCE_PAY", Wallet::balancePay);
        h.put("URL_ALIPAY", c -> thirdPay(c, 1));
        h.put("URL_WXPAY", c -> thirdPay(c, 4));
        h.put("URL_WXPAY_CALLBACK", Wallet::wxCallback);
        h.put("URL_ADD_CASH_LOG", Wallet::addCash);
        h.put("URL_GET_CASH_LOG", c -> c.list("cashList",
                Content.newestFirst(c.store.where("cash_logs", "user_id", c.me()), "cash_id")));
        h.put("URL_GET_IEDETAIL_LIST", Wallet::details);
        h.put("URL_GET_IEDETAIL_INFO", Wallet::detail);
        h.put("URL_GET_USER_PREPAID", Wallet::orders);
        h.put("URL_GET_USER_REFERRER_LIST", Wallet::referrers);
        // changing the pay password starts by checking the old one alone (action 2, no new one yet)
        final StubServer.Handler payPassword = h.get("URL_UPDATE_PAY_PASSWORD");
        h.put("URL_UPDATE_PAY_PASSWORD", c -> {
            if (c.num("action") == 2 && (c.str("newPayPassword") == null || c.str("newPayPassword").isEmpty())) {
                JsonObject user = c.user();
                Accounts.checkPayPassword(user, c.str("oldPayPassword"));
                return Accounts.userResult(c, user);
            }
            return payPassword.handle(c);
        });
        // the partner application rides on the profile update: the profile's own handler keeps the rest
        final StubServer.Handler update = h.get("URL_UPDATE_USER_INFO");
        h.put("URL_UPDATE_USER_INFO", c -> c.num("is_partner") == 3 || update == null ? applyPartner(c)
                : update.handle(c));
    }


    static double money(JsonObject user, String field) {
        return user.has(field) && !user.get(field).isJsonNull() ? user.get(field).getAsDouble() : 0;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String orderSn() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS").format(new java.util.Date())
                + String.format("%04d", (int) (Math.random() * 10000));
    }

    /**
     * Adds (type 1) or takes (type 2) money on one of the user's accounts and writes the statement line (earnings:
     * the amount with its sign, as the statement lists show it); the line is returned for the caller to add to
     * (lawyer_id, ratio, agency, ...).
     */
    static JsonObject move(Call c, JsonObject user, int accountType, int type, double price, String describe,
            int sourceInfo, int orderInfo, int paymentType, String sourceSn) {
        String field = ACCOUNTS[accountType];
        double now = money(user, field);
        if (type == 2 && now + 1e-9 < price) {
            throw new Call.Answer("balance_not_enough", "您的余额不足");
        }
        user.addProperty(field, round2(type == 1 ? now + price : now - price));
        JsonObject line = new JsonObject();
        line.add("user_id", user.get("user_id"));
        line.addProperty("account_type", accountType);
        line.addProperty("type", type);
        line.addProperty("price", round2(price));
        line.addProperty("earnings", round2(type == 1 ? price : -price));
        line.addProperty("describe", describe);
        line.addProperty("source_info", sourceInfo);
        line.addProperty("order_info", orderInfo);
        line.addProperty("payment_type", paymentType);
        line.addProperty("source_sn", sourceSn == null ? "" : sourceSn);
        line.addProperty("status", 1);
        line.addProperty("create_time", Accounts.now());
        return c.store.insert("ie_details", "detail_id", line);
    }

    /** Money in for another area (a tip, a fee): account 1 余额, 2 奖励, 3 收益. */
    static JsonObject credit(Call c, JsonObject user, int accountType, double price, String describe, int orderInfo,
            String sourceSn) {
        return move(c, user, accountType, 1, price, describe, orderInfo, orderInfo, 0, sourceSn);
    }

    /**
     * payment_type 5/6/7 takes the price from 余额/奖励/收益 after the pay password; a price of 0 (choosing the
     * winning lawyer, order_info 4) moves no money and needs no password. The area's hook (PAID) runs first.
     */
    private static JsonObject balancePay(Call c) {
        JsonObject user = c.user();
        double price = round2(c.dbl("price"));
        int paymentType = c.num("payment_type");
        int orderInfo = c.num("order_info");
        if (price < 0) {
            throw new Call.Answer("failure", "金额不正确");
        }
        int account = 0;
        if (price > 0) {
            if (paymentType < 5 || paymentType > 7) {
                throw new Call.Answer("failure", "请选择支付方式");
            }
            account = paymentType - 4;
            if (Accounts.text(user, "pay_password").isEmpty()) {
                throw new Call.Answer("pay_password_empty", "您还未设置支付密码，请设置您的支付密码");
            }
            Accounts.checkPayPassword(user, c.str("pay_password"));
            if (money(user, ACCOUNTS[account]) + 1e-9 < price) {
                throw new Call.Answer("balance_not_enough", "您的余额不足，您可以选择其他支付方式或去充值！");
            }
        }
        JsonObject order = c.param.deepCopy();
        order.remove("baseInfo");
        order.remove("pay_password");
        order.addProperty("order_sn", orderSn());
        Paid hook = PAID.get(orderInfo);
        if (hook != null) {
            hook.paid(c, user, order);
        }
        price = round2(order.get("price").getAsDouble());
        orderInfo = Store.num(order, "order_info");
        if (account > 0 && price > 0) {
            move(c, user, account, 2, price, describe(orderInfo), orderInfo, orderInfo, paymentType,
                    order.get("order_sn").getAsString());
        }
        fillOrder(user, order, orderInfo, price, paymentType);
        order.addProperty("payment", 2);
        order.addProperty("order_status", 3);
        c.store.insert("prepaids", "prepaid_id", order);
        JsonObject out = Call.ok(price > 0 ? "支付成功" : "操作成功");
        out.add("order_sn", order.get("order_sn"));
        return out;
    }

    static String describe(int orderInfo) {
        String name = ORDER_NAMES.get(orderInfo);
        return name == null ? "订单支付" : name;
    }

    private static void fillOrder(JsonObject user, JsonObject order, int orderInfo, double price, int paymentType) {
        order.add("user_id", user.get("user_id"));
        order.addProperty("nickname", Accounts.text(user, "nickname"));
        order.addProperty("order_info", orderInfo);
        order.addProperty("order_info_des", describe(orderInfo));
        order.addProperty("price", price);
        order.addProperty("account_price", price);
        order.addProperty("payment_type", paymentType);
        order.addProperty("is_account", 1);
        order.addProperty("create_time", Accounts.now());
    }

    /**
     * An order to pay by Alipay (payment_type 1) or WeChat (4): the answer carries what the SDK needs; the
     * order stays unpaid until the payment service confirms it, which no service here does.
     */
    private static JsonObject thirdPay(Call c, int paymentType) {
        JsonObject user = c.user();
        double price = round2(c.dbl("price"));
        if (price <= 0) {
            throw new Call.Answer("failure", "请输入充值金额");
        }
        int orderInfo = c.num("order_info");
        JsonObject order = c.param.deepCopy();
        order.remove("baseInfo");
        order.addProperty("order_sn", orderSn());
        fillOrder(user, order, orderInfo, price, paymentType);
        order.addProperty("payment", 1);
        order.addProperty("order_status", 0);
        c.store.insert("prepaids", "prepaid_id", order);
        String sn = order.get("order_sn").getAsString();
        JsonObject out = Call.ok();
        out.addProperty("order_sn", sn);
        if (paymentType == 1) {
            out.addProperty("orderInfo", "out_trade_no=" + sn + "&subject=" + describe(orderInfo)
                    + "&total_amount=" + price);
        } else {
            out.addProperty("prepay_id", "wx" + sn);
            out.addProperty("nonce_str", Accounts.md5(sn).substring(0, 16));
            out.addProperty("package_value", "Sign=WXPay");
            long ts = System.currentTimeMillis() / 1000;
            out.addProperty("timestamp", ts);
            out.addProperty("sign", Accounts.md5("prepayid=wx" + sn + "&timestamp=" + ts).toUpperCase());
        }
        return out;
    }

    /** The app says WeChat paid: only the payment service could confirm it, so the order stays unpaid. */
    private static JsonObject wxCallback(Call c) {
        JsonObject user = c.user();
        JsonObject order = c.store.find("prepaids", "order_sn", c.need("out_trade_no", "订单号不能为空"));
        if (order == null || order.get("user_id").getAsInt() != user.get("user_id").getAsInt()) {
            throw new Call.Answer("failure", "订单不存在");
        }
        if (order.get("payment").getAsInt() != 2) {
            throw new Call.Answer("failure", "支付未完成");
        }
        return Call.ok("支付成功");
    }

    /**
     * A withdrawal to Alipay from 余额 (account_type 1), 奖励 (2) or 收益 (3): limits from the app settings, a
     * partner keeps the deposit in 余额, the fee by the account's ratio, the pay password; the money leaves at
     * once and the withdrawal waits for review (status 0).
     */
    private static JsonObject addCash(Call c) {
        JsonObject user = c.user();
        int type = c.num("account_type");
        if (type < 1 || type > 3) {
            throw new Call.Answer("failure", "提现账户不正确");
        }
        String account = c.need("account", "请输入支付宝账号");
        double price = round2(c.dbl("price"));
        if (price <= 0) {
            throw new Call.Answer("failure", "请输入提现金额");
        }
        JsonObject set = c.store.settings.getAsJsonObject("appSet");
        double min = set.get(type == 1 ? "balance_cash_min_price" : type == 2 ? "reward_cash_min_price"
                : "min_cash_price").getAsDouble();
        double max = set.get("max_cash_price").getAsDouble();
        if (price < min) {
            throw new Call.Answer("failure", "提现最低限额" + min + "元");
        }
        if (price > max) {
            throw new Call.Answer("failure", "提现最高金额" + max + "元");
        }
        double usable = money(user, ACCOUNTS[type]);
        if (type == 1 && user.has("is_partner") && user.get("is_partner").getAsInt() == 1) {
            usable -= money(user, "deposit_account");
        }
        if (price > usable + 1e-9) {
            throw new Call.Answer("failure", "您当前可提现金额" + round2(Math.max(usable, 0)));
        }
        if (Accounts.text(user, "pay_password").isEmpty()) {
            throw new Call.Answer("pay_password_empty", "您还未设置支付密码，请设置您的支付密码");
        }
        Accounts.checkPayPassword(user, c.str("pay_password"));
        double ratio = type == 1 ? set.get("balance_cash_ratio").getAsDouble()
                : type == 2 ? set.get("reward_cash_ratio").getAsDouble() : 0;
        double fee = round2(price * ratio / 100);
        JsonObject cash = new JsonObject();
        cash.add("user_id", user.get("user_id"));
        cash.addProperty("account_type", type);
        cash.addProperty("price", price);
        cash.addProperty("account_price", round2(price - fee));
        cash.addProperty("account", account);
        cash.addProperty("account_name", c.str("account_name") == null ? "" : c.str("account_name"));
        cash.addProperty("status", 0);
        cash.addProperty("create_time", Accounts.now());
        c.store.insert("cash_logs", "cash_id", cash);
        JsonObject line = move(c, user, type, 2, price, "提现", -1, 0, 0, String.valueOf(cash.get("cash_id")));
        line.addProperty("status", 0);
        line.addProperty("agency", fee);
        line.addProperty("ratio", ratio / 100);
        JsonObject out = Accounts.userResult(c, user);
        out.addProperty("statusCodeInfo", "提现申请已提交");
        return out;
    }

    /** The statement of one account: account_type 1 余额, 2 奖励, otherwise (the earnings screen) 收益. */
    private static JsonObject details(Call c) {
        int me = c.me();
        int type = c.num("account_type") == 1 || c.num("account_type") == 2 ? c.num("account_type") : 3;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject d : Content.newestFirst(c.store.where("ie_details", "user_id", me), "detail_id")) {
            if (d.get("account_type").getAsInt() == type) {
                rows.add(d);
            }
        }
        return c.list("ieDetailList", rows);
    }

    /** One statement line of the user's own, with the lawyer's card when the line names one. */
    private static JsonObject detail(Call c) {
        JsonObject line = c.store.find("ie_details", "detail_id", c.num("detail_id"));
        if (line == null || line.get("user_id").getAsInt() != c.me()) {
            throw new Call.Answer("not_found", "该明细不存在");
        }
        JsonObject vo = Store.view(line);
        if (line.has("lawyer_id")) {
            JsonObject lawyer = c.store.find("users", "user_id", line.get("lawyer_id").getAsInt());
            if (lawyer != null) {
                vo.add("lawyerInfo", Store.lawyerCard(lawyer, "user_id", "lawyer_type", "real_name", "avatar",
                        "province", "city", "organization", "specialityList", "evaluate", "online"));
            }
        }
        JsonObject out = Call.ok();
        out.add("ieDetail", vo);
        return out;
    }

    /**
     * The user's orders, paid by the user or paid to the lawyer (lawyer_id), newest first; is_account 2 keeps the
     * paid ones whose money has not reached the lawyer yet, order_info one kind.
     */
    private static JsonObject orders(Call c) {
        int me = c.me();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : Content.newestFirst(c.store.table("prepaids"), "prepaid_id")) {
            boolean payer = o.get("user_id").getAsInt() == me;
            boolean payee = o.has("lawyer_id") && o.get("lawyer_id").getAsInt() == me;
            if (!payer && !payee) {
                continue;
            }
            if (c.num("is_account") == 2 && !(payee && o.get("payment").getAsInt() == 2
                    && o.get("is_account").getAsInt() == 2)) {
                continue;
            }
            if (c.num("order_info") != 0 && o.get("order_info").getAsInt() != c.num("order_info")) {
                continue;
            }
            rows.add(o);
        }
        return c.list("prepaidList", rows);
    }

    /**
     * The users the signed-in user invited (直接好友) and the ones they invited in turn (间接好友): user_type 1
     * clients, 2 lawyers, 0 both; newest first.
     */
    private static JsonObject referrers(Call c) {
        int me = c.me();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<JsonObject> direct = c.store.where("users", "referrer_id", me);
        for (JsonObject u : Content.newestFirst(c.store.table("users"), "user_id")) {
            if (!u.has("referrer_id") || c.num("user_type") != 0 && u.get("user_type").getAsInt() != c.num("user_type")) {
                continue;
            }
            JsonObject ref = c.store.find("users", "user_id", u.get("referrer_id").getAsInt());
            if (direct.contains(u) || ref != null && direct.contains(ref)) {
                rows.add(u);
            }
        }
        JsonObject out = c.list("userList", rows);
        for (com.google.gson.JsonElement e : out.getAsJsonArray("userList")) {
            JsonObject vo = e.getAsJsonObject();
            JsonObject u = c.store.find("users", "user_id", vo.get("user_id").getAsInt());
            vo.addProperty("invite_des", direct.contains(u) ? "直接好友" : "间接好友");
        }
        return out;
    }

    /**
     * Applies to be a business partner (is_partner 3 = applied, waiting for review): a certified lawyer with the
     * programme's minimum in 余额, Alipay account = the registered phone.
     */
    private static JsonObject applyPartner(Call c) {
        JsonObject user = c.user();
        if (user.get("lawyer_type").getAsInt() != 2) {
            throw new Call.Answer("failure", "您还未通过认证");
        }
        int partner = user.has("is_partner") ? user.get("is_partner").getAsInt() : 0;
        if (partner == 1 || partner == 3) {
            throw new Call.Answer("failure", partner == 1 ? "您已是事业合伙人" : "您的申请正在审核中");
        }
        double min = c.store.settings.getAsJsonObject("appSet").get("apply_partner_price").getAsDouble();
        if (money(user, "aibi") < min) {
            throw new Call.Answer("failure", "您的余额账户还不足" + min + "元，暂不能申请");
        }
        String alipay = c.need("alipay_no", "输入支付宝账号");
        if (!alipay.equals(user.get("phone").getAsString())) {
            throw new Call.Answer("failure", "需与注册手机号一致");
        }
        user.addProperty("alipay_no", alipay);
        user.addProperty("is_partner", 3);
        JsonObject out = Accounts.userResult(c, user);
        out.addProperty("statusCodeInfo", "申请已提交");
        return out;
    }
}
