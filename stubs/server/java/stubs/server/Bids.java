/*
 * Stand-in for the app's backend: not the real service's code. The bids requests (see register):
 * the bid square and the lawyer-collaboration square (table bids; type 1 a client's entrustment, 2 a
 * lawyer's collaboration request), lawyers' competitive bids on them (competitive_bids), choosing the
 * winner, the payment reminder, the publisher's confirmation that pays the lawyer, the publisher's evaluation of
 * the chosen lawyer (URL_ADD_EVALUATE, evaluate_source 4), the chat log between the publisher and a competing
 * lawyer (bid_logs), and the two paid orders of the cashier (URL_BALANCE_PAY, see Wallet.PAID): 10 publishes a
 * collaboration request, 4 chooses the winner or pays the lawyer fee (kept as order 9, 支付律师费, and told to the
 * lawyer by a message of type 10).
 * <p>
 * A bid's status: 0 bidding, 1 a lawyer chosen, -1 ended. flow_status: 1 bidding, 2 chosen and the
 * lawyer fee unpaid (remind_pay_time is the deadline), 3 ended unpaid, 4 fee paid (held by the
 * platform while the lawyer serves), 5 service confirmed (fee paid out), 6 evaluated. A competitive
 * bid's status: 0 waiting, 1 chosen, 2 not chosen; order_status 1 while the chosen lawyer waits for
 * the fee, remind_status 1 while the lawyer may still remind the publisher.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Bids {

    /** bid_type_id -> name, as the publishing screen lists them */
    static final Map<Integer, String> TYPE_NAMES = new HashMap<Integer, String>();
    static {
        TYPE_NAMES.put(3, "风险代理");
        TYPE_NAMES.put(4, "招聘法务人员");
        TYPE_NAMES.put(5, "普通代理和其他事务");
        TYPE_NAMES.put(6, "普通代理和其他事务");
        TYPE_NAMES.put(7, "普通代理和其他事务");
        TYPE_NAMES.put(8, "工商档案查询");
        TYPE_NAMES.put(9, "户籍身份查询");
        TYPE_NAMES.put(10, "调查举证");
        TYPE_NAMES.put(11, "取保候审");
        TYPE_NAMES.put(12, "刑事会见");
        TYPE_NAMES.put(13, "起草合同");
        TYPE_NAMES.put(14, "审核修改合同");
        TYPE_NAMES.put(15, "代为立案");
        TYPE_NAMES.put(16, "代为开庭");
    }

    /** fixed-price bid types -> their price in the bid settings */
    static final Map<Integer, String> FIXED_PRICES = new HashMap<Integer, String>();
    static {
        FIXED_PRICES.put(8, "business_archive_price");
        FIXED_PRICES.put(9, "census_register_price");
        FIXED_PRICES.put(12, "criminal_meet_price");
        FIXED_PRICES.put(13, "draft_contract_price");
        FIXED_PRICES.put(14, "review_contract_price");
        FIXED_PRICES.put(15, "filing_case_price");
        FIXED_PRICES.put(16, "open_court_price");
    }

    static void register(Map<String, StubServer.Handler> h) {
        h.put("URL_GET_BID_LIST", Bids::bidList);
        h.put("URL_LAWYER_COMPETITIVE", Bids::lawyerCompetitive);
        h.put("URL_GET_COMPETITIVE_BID_LIST", Bids::competitiveList);
        h.put("URL_INSERT_COMPETITIVE_BID", Bids::compete);
        h.put("URL_UPDATE_COMPETITIVE_BID", c -> {
            JsonObject user = c.user();
            choose(c, user, ownBid(c, user, c.num("bid_id")), c.num("competitive_bid_id"));
            return Call.ok("定标成功！");
        });
        h.put("URL_UPDATE_COMPETITIVE_BID_PAYMENT", Bids::confirmService);
        h.put("URL_REMIND_PAY_BID", Bids::remindPay);
        h.put("URL_INSERT_USER_BEHAVIOR_LOG", Bids::behavior);
        h.put("URL_INSERT_BID_MESSAGE", Bids::bidMessage);
        Wallet.PAID.put(10, Bids::publishPaid);
        Wallet.PAID.put(4, Bids::lawyerFeePaid);
        final StubServer.Handler otherEvaluate = h.get("URL_ADD_EVALUATE");
        h.put("URL_ADD_EVALUATE", c -> {
            if (c.num("evaluate_source") == 4) {
                return evaluate(c);
            }
            if (otherEvaluate != null) {
                return otherEvaluate.handle(c);
            }
            throw new Call.Answer("failure", "评价类型有误");
        });
    }

    static JsonObject bid(Call c, int bidId) {
        return c.store.get("bids", "bid_id", bidId, "该委托已不存在");
    }

    private static JsonObject ownBid(Call c, JsonObject user, int bidId) {
        JsonObject bid = bid(c, bidId);
        if (Store.num(bid, "user_id") != Store.num(user, "user_id")) {
            throw new Call.Answer("failure", "这不是您发布的委托");
        }
        return bid;
    }

    private static JsonObject competitor(Call c, int bidId, int lawyerId) {
        for (JsonObject cb : c.store.where("competitive_bids", "bid_id", bidId)) {
            if (Store.num(cb, "lawyer_id") == lawyerId) {
                return cb;
            }
        }
        return null;
    }

    /** The bid as the viewer sees it: is_competitive 1 when the viewer has bid on it. */
    private static JsonObject view(Call c, JsonObject bid, int viewer) {
        JsonObject vo = Store.view(bid);
        vo.addProperty("is_competitive", competitor(c, Store.num(bid, "bid_id"), viewer) != null ? 1 : 0);
        return vo;
    }

    private static JsonObject bidPage(Call c, List<JsonObject> rows) {
        List<JsonObject> seen = new ArrayList<JsonObject>();
        for (JsonObject b : rows) {
            seen.add(view(c, b, c.userId()));
        }
        return c.list("bidList", seen);
    }

    /**
     * The squares: type (1, 2; 0 all), self 1 the user's own, status -1 the ended ones (0: all),
     * province/city ("全国" / "全部": all; a nationwide bid is in every area), case_type_id; field
     * create_time, competitive_num or deposit, sort asc or desc (newest first by default).
     */
    private static JsonObject bidList(Call c) {
        int me = c.userId();
        if (c.num("self") == 1) {
            me = Store.num(c.user(), "user_id");
        }
        String province = c.str("province"), city = c.str("city");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject b : c.store.table("bids")) {
            if (c.num("type") != 0 && Store.num(b, "type") != c.num("type")) {
                continue;
            }
            if (c.num("self") == 1 && Store.num(b, "user_id") != me) {
                continue;
            }
            if (c.num("status") == -1 && Store.num(b, "status") == 0) {
                continue;
            }
            if (c.num("case_type_id") != 0 && Store.num(b, "case_type_id") != c.num("case_type_id")) {
                continue;
            }
            if (province != null && !province.isEmpty() && !"全国".equals(province)
                    && !"全国".equals(Accounts.text(b, "province"))) {
                if (!province.equals(Accounts.text(b, "province"))) {
                    continue;
                }
                if (city != null && !city.isEmpty() && !"全部".equals(city) && !city.equals(province)
                        && !"全部".equals(Accounts.text(b, "city")) && !city.equals(Accounts.text(b, "city"))) {
                    continue;
                }
            }
            rows.add(b);
        }
        rows.sort(order(c.str("field"), c.str("sort")));
        return bidPage(c, rows);
    }

    private static Comparator<JsonObject> order(String field, String sort) {
        final boolean asc = "asc".equals(sort);
        final String f = "competitive_num".equals(field) || "deposit".equals(field) ? field : "create_time";
        return (a, b) -> {
            int r;
            if ("create_time".equals(f)) {
                r = Accounts.text(a, f).compareTo(Accounts.text(b, f));
                if (r == 0) {
                    r = Integer.compare(Store.num(a, "bid_id"), Store.num(b, "bid_id"));
                }
            } else {
                r = Double.compare(a.has(f) ? a.get(f).getAsDouble() : 0, b.has(f) ? b.get(f).getAsDouble() : 0);
            }
            return asc ? r : -r;
        };
    }

    /**
     * The bids the lawyer competed on: status 1 those still bidding (已竞标), 0 those the lawyer won and
     * serves or served (进行中), 2 those another lawyer won or that ended (未中标).
     */
    private static JsonObject lawyerCompetitive(Call c) {
        int me = Store.num(c.user(), "user_id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject cb : c.store.where("competitive_bids", "lawyer_id", me)) {
            JsonObject b = c.store.find("bids", "bid_id", Store.num(cb, "bid_id"));
            if (b == null) {
                continue;
            }
            int mine = Store.num(cb, "status");
            int group = mine == 1 ? 0 : mine == 2 || Store.num(b, "status") == -1 ? 2 : 1;
            if (group == c.num("status")) {
                rows.add(b);
            }
        }
        rows.sort(order("create_time", "desc"));
        return bidPage(c, rows);
    }

    /** One bid and the lawyers competing on it (newest first); a look by someone else counts. */
    private static JsonObject competitiveList(Call c) {
        JsonObject user = c.user();
        JsonObject bid = bid(c, c.num("bid_id"));
        if (Store.num(bid, "user_id") != Store.num(user, "user_id")) {
            bid.addProperty("look_num", Store.num(bid, "look_num") + 1);
        }
        List<JsonObject> rows = c.store.where("competitive_bids", "bid_id", Store.num(bid, "bid_id"));
        JsonObject out = c.list("competitiveBidList", Content.newestFirst(rows, "competitive_bid_id"));
        out.add("bid", view(c, bid, Store.num(user, "user_id")));
        return out;
    }

    /** A certified lawyer's proposal and price on someone else's bid that is still bidding, once. */
    private static JsonObject compete(Call c) {
        JsonObject user = c.user();
        if (Store.num(user, "ban_status") != 1) {
            throw new Call.Answer("failure", "您已被禁言");
        }
        if (Store.num(user, "lawyer_type") != 2) {
            throw new Call.Answer("failure", "您还未通过审核");
        }
        JsonObject bid = bid(c, c.num("bid_id"));
        int me = Store.num(user, "user_id");
        if (Store.num(bid, "user_id") == me) {
            throw new Call.Answer("failure", "不能竞标自己发布的委托");
        }
        if (Store.num(bid, "flow_status") != 1 || Store.num(bid, "status") != 0) {
            throw new Call.Answer("failure", "此委托已结束，请选择其他委托进行竞标");
        }
        if (Store.num(bid, "is_lock") == 1) {
            JsonObject set = c.store.settings.getAsJsonObject("bidInitSet");
            throw new Call.Answer("failure", Accounts.text(set, "bid_lock_remind"));
        }
        if (competitor(c, Store.num(bid, "bid_id"), me) != null) {
            throw new Call.Answer("failure", "您已竞标过此委托");
        }
        String scheme = c.need("scheme", "请输入您的投标方案!");
        int type = Store.num(bid, "bid_type_id");
        JsonObject cb = new JsonObject();
        if (type == 4) {
            double low = c.dbl("low_salary"), high = c.dbl("high_salary");
            if (low <= 0 || high < low || low < bid.get("low_salary").getAsDouble()
                    || high > bid.get("high_salary").getAsDouble()) {
                throw new Call.Answer("failure", "期望薪资不在价格区间");
            }
            cb.addProperty("low_salary", low);
            cb.addProperty("high_salary", high);
            cb.addProperty("price", 0.0);
        } else {
            double price = c.dbl("price");
            double low = bid.get("low_price").getAsDouble(), high = bid.get("high_price").getAsDouble();
            if (Store.num(bid, "user_category") == 18) {
                // a company's entrustment: a quote in its range, or (price_type 2) a share of the sum recovered
                if (Store.num(bid, "price_type") == 1 && (price < low || price > high)) {
                    throw new Call.Answer("failure", "竞标报价" + low + "-" + high);
                }
            } else if (type == 1 || type == 3 || type == 5 || type == 6 || type == 7) {
                if (price < low || price > high) {
                    throw new Call.Answer("failure", "竞标价格不在报价区间");
                }
            } else if (Math.abs(price - high) > 0.001) {
                throw new Call.Answer("failure", "竞标价格须为委托报价" + high + "元");
            }
            cb.addProperty("price", price);
        }
        cb.addProperty("bid_id", Store.num(bid, "bid_id"));
        cb.addProperty("lawyer_id", me);
        cb.addProperty("real_name", Store.name(user));
        cb.addProperty("avatar", Accounts.text(user, "avatar"));
        cb.addProperty("phone", Accounts.text(user, "phone"));
        cb.addProperty("province", Accounts.text(user, "province"));
        cb.addProperty("city", Accounts.text(user, "city"));
        cb.addProperty("scheme", scheme);
        cb.addProperty("status", 0);
        cb.addProperty("order_status", 0);
        cb.addProperty("remind_status", 0);
        cb.addProperty("prepaid_log_id", 0);
        cb.addProperty("create_time", Accounts.now());
        c.store.insert("competitive_bids", "competitive_bid_id", cb);
        bid.addProperty("competitive_num", Store.num(bid, "competitive_num") + 1);
        c.store.message(Store.num(bid, "user_id"), 20, Store.num(bid, "bid_id"), "新的竞标",
                cb.get("real_name").getAsString() + "律师竞标了您的委托");
        return Call.ok("竞标成功");
    }

    /**
     * The publisher chooses the winner of a bid still bidding: the others lose. A bid whose fee was
     * paid when it was published (is_prepaid) goes on to the service; otherwise the fee is due within
     * three days.
     */
    static void choose(Call c, JsonObject user, JsonObject bid, int competitiveBidId) {
        if (Store.num(bid, "flow_status") != 1 || Store.num(bid, "status") != 0) {
            throw new Call.Answer("failure", "此委托已选定律师或已结束");
        }
        JsonObject chosen = c.store.find("competitive_bids", "competitive_bid_id", competitiveBidId);
        if (chosen == null || Store.num(chosen, "bid_id") != Store.num(bid, "bid_id")) {
            throw new Call.Answer("failure", "该律师未竞标此委托");
        }
        for (JsonObject cb : c.store.where("competitive_bids", "bid_id", Store.num(bid, "bid_id"))) {
            cb.addProperty("status", cb == chosen ? 1 : 2);
        }
        bid.addProperty("status", 1);
        bid.add("lawyer_id", chosen.get("lawyer_id"));
        if (Store.num(bid, "is_prepaid") == 1) {
            bid.addProperty("flow_status", 4);
        } else {
            double fee = Store.num(bid, "bid_type_id") == 4 ? 0 : chosen.get("price").getAsDouble();
            bid.addProperty("lawyer_fee", fee);
            bid.addProperty("flow_status", 2);
            Date due = new Date(System.currentTimeMillis() + 3 * 86400000L);
            bid.addProperty("remind_pay_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(due));
            chosen.addProperty("order_status", 1);
            chosen.addProperty("remind_status", 1);
        }
        c.store.message(Store.num(chosen, "lawyer_id"), 6, Store.num(bid, "bid_id"), "竞标结果", "恭喜您，您的竞标已被委托人选中");
    }

    /** order_info 4: price 0 chooses the winner of a prepaid bid; otherwise it pays the fee due. */
    private static void lawyerFeePaid(Call c, JsonObject user, JsonObject order) {
        JsonObject bid = ownBid(c, user, c.num("bid_id"));
        double price = order.get("price").getAsDouble();
        if (Store.num(bid, "flow_status") == 1) {
            if (price > 0) {
                throw new Call.Answer("failure", "请先选定律师");
            }
            choose(c, user, bid, c.num("competitive_bid_id"));
        } else if (Store.num(bid, "flow_status") == 2) {
            double fee = bid.get("lawyer_fee").getAsDouble();
            if (Math.abs(price - fee) > 0.001) {
                throw new Call.Answer("failure", "应付律师费" + fee + "元");
            }
            JsonObject chosen = competitor(c, Store.num(bid, "bid_id"), Store.num(bid, "lawyer_id"));
            chosen.addProperty("order_status", 2);
            chosen.addProperty("remind_status", 0);
            bid.addProperty("flow_status", 4);
            bid.addProperty("is_prepaid", 1);
            order.addProperty("order_info", 9);
            c.store.message(Store.num(bid, "lawyer_id"), 10, Store.num(bid, "bid_id"), "律师费已支付",
                    "委托人已支付律师费" + fee + "元，服务完成并经委托人确认后转入您的余额");
        } else {
            throw new Call.Answer("failure", "此委托无需支付");
        }
        order.add("lawyer_id", bid.get("lawyer_id"));
        order.addProperty("is_account", 2);
    }

    /**
     * The publisher confirms the chosen lawyer served: the fee held since payment goes to the
     * lawyer's balance.
     */
    private static JsonObject confirmService(Call c) {
        JsonObject user = c.user();
        JsonObject bid = ownBid(c, user, c.num("bid_id"));
        JsonObject chosen = c.store.find("competitive_bids", "competitive_bid_id", c.num("competitive_bid_id"));
        if (chosen == null || Store.num(chosen, "bid_id") != Store.num(bid, "bid_id") || Store.num(chosen, "status") != 1) {
            throw new Call.Answer("failure", "该律师未中标此委托");
        }
        if (Store.num(bid, "flow_status") != 4) {
            throw new Call.Answer("failure", Store.num(bid, "flow_status") == 2 ? "请先支付律师费" : "此委托已确认完成");
        }
        JsonObject lawyer = c.store.find("users", "user_id", Store.num(chosen, "lawyer_id"));
        double fee = bid.has("lawyer_fee") ? bid.get("lawyer_fee").getAsDouble() : 0;
        if (lawyer != null && fee > 0) {
            Wallet.credit(c, lawyer, 1, fee, "律师协作律师费", 4, String.valueOf(Store.num(bid, "bid_id")));
        }
        bid.addProperty("flow_status", 5);
        c.store.message(Store.num(chosen, "lawyer_id"), 6, Store.num(bid, "bid_id"), "委托已完成", "委托人已确认服务完成，律师费已转入您的余额");
        return Call.ok("已确认服务完成，律师费已支付给律师");
    }

    /**
     * URL_ADD_EVALUATE is shared by evaluate_source: 4 (source_id a bid) is answered here, the others by the
     * handler registered before. The publisher evaluates the chosen lawyer once the service is confirmed.
     */
    private static JsonObject evaluate(Call c) {
        JsonObject user = c.user();
        JsonObject bid = ownBid(c, user, c.num("source_id"));
        if (Store.num(bid, "lawyer_id") != c.num("lawyer_id")) {
            throw new Call.Answer("failure", "该律师未中标此委托");
        }
        if (Store.num(bid, "flow_status") != 5) {
            throw new Call.Answer("failure", Store.num(bid, "flow_status") == 6 ? "您已评价过此委托" : "服务完成后才能评价");
        }
        int level = c.num("evaluate");
        if (level < 1 || level > 3) {
            throw new Call.Answer("failure", "请选择评价");
        }
        String content = c.need("content", "请点评下这位律师吧！");
        JsonObject e = new JsonObject();
        e.addProperty("lawyer_id", c.num("lawyer_id"));
        e.add("user_id", user.get("user_id"));
        e.addProperty("nickname", Accounts.text(user, "nickname"));
        e.addProperty("avatar", Accounts.text(user, "avatar"));
        e.addProperty("evaluate", level);
        e.addProperty("evaluate_des", level == 3 ? "非常满意" : level == 2 ? "满意" : "不满意");
        e.addProperty("content", content);
        e.addProperty("evaluate_source", 4);
        e.addProperty("source_id", Store.num(bid, "bid_id"));
        e.addProperty("create_time", Accounts.now());
        c.store.insert("evaluates", "evaluate_id", e);
        bid.addProperty("flow_status", 6);
        return Call.ok("评价成功");
    }

    /** The chosen lawyer reminds the publisher, once, to pay the fee due. */
    private static JsonObject remindPay(Call c) {
        JsonObject user = c.user();
        JsonObject cb = c.store.find("competitive_bids", "competitive_bid_id", c.num("competitive_bid_id"));
        if (cb == null || Store.num(cb, "bid_id") != c.num("bid_id") || Store.num(cb, "lawyer_id") != Store.num(user, "user_id")) {
            throw new Call.Answer("failure", "无效的竞标");
        }
        if (Store.num(cb, "order_status") != 1 || Store.num(cb, "remind_status") != 1) {
            throw new Call.Answer("failure", "已提醒过委托人");
        }
        cb.addProperty("remind_status", 0);
        JsonObject bid = bid(c, Store.num(cb, "bid_id"));
        c.store.message(Store.num(bid, "user_id"), 20, Store.num(bid, "bid_id"), "付款提醒",
                Accounts.text(cb, "real_name") + "律师提醒您支付委托律师费");
        return Call.ok("已提醒委托人付款");
    }

    /** A chat message between the bid's publisher and a lawyer competing on it, kept like a consult's log. */
    private static JsonObject bidMessage(Call c) {
        int me = c.me();
        JsonObject bid = bid(c, c.num("bid_id"));
        JsonObject cb = c.store.find("competitive_bids", "competitive_bid_id", c.num("competitive_bid_id"));
        int publisher = Store.num(bid, "user_id"), lawyer = cb == null ? 0 : Store.num(cb, "lawyer_id");
        if (cb == null || Store.num(cb, "bid_id") != Store.num(bid, "bid_id") || me != publisher && me != lawyer) {
            throw new Call.Answer("failure", "无效的竞标");
        }
        JsonObject log = new JsonObject();
        log.add("bid_id", bid.get("bid_id"));
        log.add("competitive_bid_id", cb.get("competitive_bid_id"));
        log.addProperty("user_id", me);
        log.addProperty("reply_user_id", me == publisher ? lawyer : publisher);
        log.addProperty("content", c.need("content", "请输入内容"));
        log.addProperty("create_time", Accounts.now());
        c.store.insert("bid_logs", "log_id", log);
        return Call.ok();
    }

    /** order_info 10: the paid fee publishes the collaboration request the order describes. */
    private static void publishPaid(Call c, JsonObject user, JsonObject order) {
        if (Store.num(user, "lawyer_type") != 2) {
            throw new Call.Answer("failure", "您还未通过认证");
        }
        String content = c.need("content", "请输入委托描述");
        if (content.length() < 15) {
            throw new Call.Answer("failure", "委托描述不能少于15个字");
        }
        String province = c.need("province", "请选择地域");
        int type = c.num("bid_type_id");
        if (!TYPE_NAMES.containsKey(type)) {
            throw new Call.Answer("failure", "请选择你的案件阶段或您的需求");
        }
        double price = order.get("price").getAsDouble();
        JsonObject set = c.store.settings.getAsJsonObject("bidInitSet");
        if (FIXED_PRICES.containsKey(type)) {
            if (Math.abs(price - set.get(FIXED_PRICES.get(type)).getAsDouble()) > 0.001) {
                throw new Call.Answer("failure", "支付金额不正确");
            }
        } else if (type == 10) {
            double min = set.get("inquiry_min_price").getAsDouble(), max = set.get("inquiry_max_price").getAsDouble();
            if (price < min || price > max) {
                throw new Call.Answer("failure", "委托报价" + min + "-" + max + "元");
            }
        } else if (type == 11) {
            if (price < set.get("bail_min_price").getAsDouble()) {
                throw new Call.Answer("failure", "取保候审最低报价" + set.get("bail_min_price").getAsDouble() + "元");
            }
        } else if (price <= 0) {
            throw new Call.Answer("failure", "支付金额不正确");
        }
        JsonObject bid = new JsonObject();
        bid.addProperty("bid_type_id", type);
        bid.addProperty("bid_type_name", TYPE_NAMES.get(type));
        bid.add("user_id", user.get("user_id"));
        bid.addProperty("nickname", Store.name(user));
        bid.addProperty("avatar", Accounts.text(user, "avatar"));
        bid.addProperty("phone", Accounts.text(user, "phone"));
        bid.addProperty("user_category", 1);
        bid.addProperty("type", c.num("btype") == 0 ? 2 : c.num("btype"));
        bid.addProperty("title", TYPE_NAMES.get(type));
        bid.addProperty("content", content);
        bid.addProperty("case_type_id", c.num("case_type_id"));
        bid.addProperty("province", province);
        bid.addProperty("city", c.str("city") == null || c.str("city").isEmpty() ? "全部" : c.str("city"));
        bid.addProperty("price_type", 1);
        bid.addProperty("low_price", price);
        bid.addProperty("high_price", price);
        bid.addProperty("deposit", 0.0);
        bid.addProperty("lawyer_fee", price);
        bid.addProperty("is_prepaid", 1);
        bid.addProperty("competitive_num", 0);
        bid.addProperty("look_num", 0);
        bid.addProperty("status", 0);
        bid.addProperty("flow_status", 1);
        bid.addProperty("is_lock", 0);
        bid.addProperty("create_time", Accounts.now());
        c.store.insert("bids", "bid_id", bid);
        order.add("bid_id", bid.get("bid_id"));
    }

    private static JsonObject behavior(Call c) {
        JsonObject log = new JsonObject();
        log.addProperty("user_id", c.userId());
        log.addProperty("behavior", c.str("behavior") == null ? "" : c.str("behavior"));
        log.addProperty("create_time", Accounts.now());
        c.store.insert("user_behaviors", "log_id", log);
        return Call.ok();
    }
}
