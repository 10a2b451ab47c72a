/*
 * Stand-in for the app's backend: not the real service's code. The profile requests (see register):
 * the lawyer's own data and fees, coupons, home page, evaluations, level and rank, hearts received,
 * feedback, FAQ and recommended apps.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Profile {

    /** fee field of the user -> order_confine of its coupons and the appSet minimum */
    static final String[][] FEES = {
            { "note_fee", "1", "note_fee_min" },
            { "voice_fee", "2", "voice_fee_min" },
            { "meet_fee", "8", "meet_fee_min" },
            { "writ_fee", "16", "writ_fee_min" },
            { "letter_fee", "17", "letter_fee_min" } };

    /** certification data: the lawyer waits for review once all of it is given */
    static final String[] CERT_FIELDS = { "avatar", "real_name", "sex", "province", "organization", "certificate_no",
            "certificate_img", "inspect_img" };

    static void register(Map<String, StubServer.Handler> h) {
        Store.HIDDEN.add("last_ranks");
        h.put("URL_UPDATE_USER_INFO", Profile::updateUserInfo);
        h.put("URL_GET_LAWYER_COUPON_LIST", Profile::couponList);
        h.put("URL_ADD_COUPON", Profile::addCoupon);
        h.put("URL_GET_LAWYER_INFO", Profile::lawyerInfo);
        h.put("URL_GET_EVALUATE_LIST", Profile::evaluateList);
        h.put("URL_GET_LAWYER_RANK_INFO", Profile::rankInfo);
        h.put("URL_GET_LOVE_LIST", Profile::loveList);
        h.put("URL_ADD_REPORT", Profile::addReport);
        h.put("URL_GET_FAQ_LIST", c -> with(Call.ok(), "faqList", sorted(c.store.table("faqs"), "faq_id")));
        h.put("URL_GET_RECOMMEND_APP_LIST", c -> c.list("recommendAppList", sorted(c.store.table("recommend_apps"), "app_id")));
    }

    private static JsonObject with(JsonObject out, String name, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            list.add(Store.view(r));
        }
        out.add(name, list);
        return out;
    }

    static List<JsonObject> sorted(List<JsonObject> rows, String idField) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        out.sort((a, b) -> a.get(idField).getAsInt() - b.get(idField).getAsInt());
        return out;
    }

    private static int id(JsonObject row) {
        return row.get("user_id").getAsInt();
    }

    private static double fee(JsonObject user, String field) {
        return user.has(field) ? user.get(field).getAsDouble() : -2;
    }

    /**
     * Only the fields given change: texts when not null, fees and switches when not 0 (the app sends 0 for the ones
     * it leaves alone). A fee of -2 closes the service; lowering or closing it drops its coupons.
     */
    private static JsonObject updateUserInfo(Call c) {
        JsonObject user = c.user();
        JsonObject appSet = c.store.settings.getAsJsonObject("appSet");
        boolean locked = user.has("auth_history") && user.get("auth_history").getAsInt() == 1;
        for (String f : new String[] { "sex", "real_name", "certificate_no" }) {
            String v = c.str(f);
            if (locked && v != null && !v.equals(Accounts.text(user, f))) {
                throw new Call.Answer("failure", "此资料不可随意修改，如需修改请致电客服");
            }
        }
        String cert = c.str("certificate_no");
        if (cert != null && cert.length() != 17) {
            throw new Call.Answer("failure", "执业证号格式不正确");
        }
        if (c.str("province") != null && (c.str("city") == null || c.str("city").isEmpty())) {
            throw new Call.Answer("failure", "请选择城市");
        }
        JsonArray specialities = null;
        JsonElement ids = c.param.get("specialityList");
        if (ids != null && ids.isJsonArray()) {
            if (ids.getAsJsonArray().size() == 0 || ids.getAsJsonArray().size() > 4) {
                throw new Call.Answer("failure", "专长最多只能选4个");
            }
            specialities = new JsonArray();
            for (JsonElement id : ids.getAsJsonArray()) {
                String name = caseTypeName(c, id.getAsInt());
                if (name == null) {
                    throw new Call.Answer("failure", "专长类型有误");
                }
                specialities.add(name);
            }
        }
        Map<String, Double> fees = new LinkedHashMap<String, Double>();
        for (String[] f : FEES) {
            double v = c.dbl(f[0]);
            if (v == 0) {
                continue;
            }
            double min = appSet.has(f[2]) ? appSet.get(f[2]).getAsDouble() : 0;
            if (v != -2 && v < min) {
                throw new Call.Answer("failure", "收费金额不能少于" + min + "元");
            }
            fees.put(f[0], v);
        }
        int dw = c.num("dw_switch");
        if (dw != 0 && (dw != 1 && dw != 3 || !user.has("dw_enter") || user.get("dw_enter").getAsInt() != 1)) {
            throw new Call.Answer("failure", "暂不能开通支付宝到位订单");
        }

        for (String f : new String[] { "sex", "real_name", "organization", "certificate_no", "intro", "alipay_no",
                "province", "city", "id_card_no" }) {
            if (c.str(f) != null && !c.str(f).isEmpty()) {
                user.addProperty(f, c.str(f));
            }
        }
        if (specialities != null) {
            user.add("specialityList", specialities);
        }
        for (String[] f : FEES) {
            Double v = fees.get(f[0]);
            if (v == null) {
                continue;
            }
            if (v == -2 || v < fee(user, f[0])) {
                dropCoupons(c, id(user), Integer.parseInt(f[1]));
            }
            user.addProperty(f[0], v);
        }
        if (dw != 0) {
            user.addProperty("dw_switch", dw);
        }
        if (c.num("watch") != 0) {
            user.addProperty("watch", c.num("watch"));
        }
        submitForReview(user);
        JsonObject out = Accounts.userResult(c, user);
        out.addProperty("statusCodeInfo", "修改成功");
        return out;
    }

    /** An unverified lawyer whose certification data is all given now waits for review (lawyer_type 1). */
    static void submitForReview(JsonObject user) {
        if (user.get("user_type").getAsInt() != 2 || user.get("lawyer_type").getAsInt() != 0) {
            return;
        }
        for (String f : CERT_FIELDS) {
            if (Accounts.text(user, f).isEmpty()) {
                return;
            }
        }
        if (!user.has("specialityList")) {
            return;
        }
        user.addProperty("lawyer_type", 1);
        user.remove("fail_reason");
    }

    private static String caseTypeName(Call c, int id) {
        for (JsonElement top : c.store.settings.getAsJsonArray("caseTypes")) {
            JsonArray subs = top.getAsJsonObject().getAsJsonArray("caseTypeVOList");
            for (JsonElement e : subs == null ? new JsonArray() : subs) {
                if (e.getAsJsonObject().get("case_type_id").getAsInt() == id) {
                    return e.getAsJsonObject().get("case_type_name").getAsString();
                }
            }
        }
        return null;
    }

    private static void dropCoupons(Call c, int lawyer, int confine) {
        Iterator<JsonObject> it = c.store.table("coupons").iterator();
        while (it.hasNext()) {
            JsonObject r = it.next();
            if (r.get("lawyer_id").getAsInt() == lawyer && r.get("order_confine").getAsInt() == confine) {
                it.remove();
            }
        }
    }

    /** The lawyer's coupons on offer (lawyer_id, or the signed-in lawyer). */
    private static JsonObject couponList(Call c) {
        int lawyer = c.num("lawyer_id") > 0 ? c.num("lawyer_id") : id(c.user());
        return with(Call.ok(), "couponList", sorted(c.store.where("coupons", "lawyer_id", lawyer), "coupon_id"));
    }

    /**
     * action 1 puts a coupon on one service (replacing the one there): the service must be open, the discount 1 to
     * 30% of the lawyer's 65% share, the count 10 to 1000. action 2 takes it off.
     */
    private static JsonObject addCoupon(Call c) {
        JsonObject user = c.user();
        int confine = c.num("order_confine");
        String feeField = null;
        for (String[] f : FEES) {
            if (Integer.parseInt(f[1]) == confine) {
                feeField = f[0];
            }
        }
        if (feeField == null) {
            throw new Call.Answer("failure", "优惠券类型有误");
        }
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject r : c.store.where("coupons", "lawyer_id", id(user))) {
            if (r.get("order_confine").getAsInt() == confine) {
                mine.add(r);
            }
        }
        if (c.num("action") == 2) {
            if (mine.isEmpty()) {
                throw new Call.Answer("failure", "该优惠券未开启");
            }
            dropCoupons(c, id(user), confine);
            return Call.ok("优惠券已关闭");
        }
        if (c.num("action") != 1) {
            throw new Call.Answer("failure", "参数错误");
        }
        double fee = fee(user, feeField);
        if (fee <= 0) {
            throw new Call.Answer("failure", "您需要先设置服务价格后才能设置优惠券");
        }
        int max = (int) Math.floor(fee * 0.65 * 0.3);
        int discount = c.num("discount"), num = c.num("publish_num");
        if (discount < 1 || discount > max) {
            throw new Call.Answer("failure", "优惠券金额1-" + max + "元");
        }
        if (num < 10 || num > 1000) {
            throw new Call.Answer("failure", "优惠券数量10-1000");
        }
        dropCoupons(c, id(user), confine);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("lawyer_id", id(user));
        coupon.addProperty("order_confine", confine);
        coupon.addProperty("discount", (double) discount);
        coupon.addProperty("publish_num", num);
        coupon.addProperty("repertory_num", num);
        coupon.addProperty("create_time", Accounts.now());
        c.store.insert("coupons", "coupon_id", coupon);
        return Call.ok("优惠券设置成功");
    }

    private static JsonObject lawyer(Call c) {
        JsonObject lawyer = c.store.find("users", "user_id", c.num("lawyer_id"));
        if (lawyer == null || lawyer.get("user_type").getAsInt() != 2) {
            throw new Call.Answer("not_found", "该律师不存在");
        }
        return lawyer;
    }

    private static List<JsonObject> evaluations(Call c, int lawyer) {
        return Content.newestFirst(c.store.where("evaluates", "lawyer_id", lawyer), "evaluate_id");
    }

    /** Each tag the clients gave with how often, in the order first met. */
    private static JsonArray tags(List<JsonObject> evaluations) {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (JsonObject e : evaluations) {
            if (e.has("tagList")) {
                for (JsonElement t : e.getAsJsonArray("tagList")) {
                    String tag = t.getAsJsonObject().get("tag").getAsString();
                    counts.put(tag, counts.containsKey(tag) ? counts.get(tag) + 1 : 1);
                }
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tag", e.getKey());
            tag.addProperty("num", e.getValue());
            out.add(tag);
        }
        return out;
    }

    /** The lawyer's public page: profile, fees, counts, the tags and the latest evaluations. */
    private static JsonObject lawyerInfo(Call c) {
        JsonObject user = lawyer(c);
        int me = id(user);
        JsonObject vo = Store.lawyerCard(user, "user_id", "avatar", "real_name", "organization", "specialityList",
                "lawyer_type", "province", "city", "intro", "note_fee", "voice_fee", "meet_fee", "writ_fee",
                "letter_fee", "level", "have_case_data", "order_num", "online");
        vo.addProperty("base_avatar", Accounts.text(user, "avatar"));
        vo.addProperty("practice_date_str", practiceYears(Accounts.text(user, "practice_date_str")));
        List<JsonObject> evaluations = evaluations(c, me);
        int good = 0;
        double sum = 0;
        for (JsonObject e : evaluations) {
            int stars = e.get("evaluate").getAsInt();
            good += stars >= 2 ? 1 : 0;
            sum += stars;
        }
        vo.addProperty("evaluate_num", evaluations.size());
        vo.addProperty("evaluate", evaluations.isEmpty() ? 0 : sum / evaluations.size());
        vo.addProperty("good_evaluate_ratio",
                evaluations.isEmpty() ? "暂无" : Math.round(good * 100.0 / evaluations.size()) + "%");
        vo.addProperty("dynamic_num", c.store.where("dynamics", "user_id", me).size());
        vo.addProperty("love_num", c.store.where("loves", "lawyer_id", me).size());
        JsonObject out = Call.ok();
        out.add("lawyer", vo);
        out.add("evaluateList", withClients(c, Store.page(evaluations, 1, 3)));
        out.add("tagList", tags(evaluations));
        return out;
    }

    /** Whole years since the practice date (yyyy-MM-dd), at least 1. */
    static String practiceYears(String date) {
        try {
            return String.valueOf(Math.max(1, Period.between(LocalDate.parse(date), LocalDate.now()).getYears()));
        } catch (RuntimeException e) {
            return "1";
        }
    }

    /** One page of the lawyer's evaluations, of one tag when given; allTotalCount counts them all. */
    private static JsonObject evaluateList(Call c) {
        JsonObject user = lawyer(c);
        List<JsonObject> all = evaluations(c, id(user));
        String tag = c.str("tag");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject e : all) {
            if (tag == null || tag.isEmpty() || hasTag(e, tag)) {
                rows.add(e);
            }
        }
        JsonObject out = c.list("evaluateList", rows);
        withClients(c, out.getAsJsonArray("evaluateList"));
        out.addProperty("allTotalCount", all.size());
        out.add("tagList", tags(all));
        return out;
    }

    /** Evaluations kept without the client's name and picture get them from the client's record. */
    private static JsonArray withClients(Call c, JsonArray evaluations) {
        for (JsonElement e : evaluations) {
            JsonObject ev = e.getAsJsonObject();
            JsonObject client = c.store.find("users", "user_id", ev.has("user_id") ? ev.get("user_id").getAsInt() : 0);
            if (!ev.has("nickname") && client != null) {
                ev.addProperty("nickname", Accounts.text(client, "nickname"));
                ev.addProperty("avatar", Accounts.text(client, "avatar"));
            }
        }
        return evaluations;
    }

    private static boolean hasTag(JsonObject evaluation, String tag) {
        if (evaluation.has("tagList")) {
            for (JsonElement t : evaluation.getAsJsonArray("tagList")) {
                if (tag.equals(t.getAsJsonObject().get("tag").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int score(JsonObject user) {
        return user.has("score") ? user.get("score").getAsInt() : 0;
    }

    private static int levelScore(Call c, int level) {
        int best = 0;
        for (JsonObject l : c.store.table("lawyer_levels")) {
            if (l.get("level").getAsInt() == level) {
                return l.get("score").getAsInt();
            }
            best = Math.max(best, l.get("score").getAsInt());
        }
        return best;
    }

    /**
     * The lawyer's score against the current and next level's threshold, and the lawyer's place on each board of
     * appSet's rankNavList (by score, or by hearts received for the second one), with the move since the last look.
     */
    private static JsonObject rankInfo(Call c) {
        JsonObject user = c.user();
        int level = user.has("level") ? user.get("level").getAsInt() : 1;
        int score = score(user);
        int from = levelScore(c, level), to = levelScore(c, level + 1);
        JsonObject out = Call.ok();
        out.addProperty("score", score);
        out.addProperty("levelScore", from);
        out.addProperty("nextLevelScore", Math.max(to, from + 1));
        JsonArray boards = new JsonArray();
        // the places at the last look, so each board shows how far the lawyer moved since
        JsonObject last = user.has("last_ranks") ? user.getAsJsonObject("last_ranks") : new JsonObject();
        user.add("last_ranks", last);
        for (JsonElement e : c.store.settings.getAsJsonObject("appSet").getAsJsonArray("rankNavList")) {
            JsonObject nav = e.getAsJsonObject();
            boolean byHearts = nav.get("rank_type").getAsInt() == 2;
            int mine = byHearts ? c.store.where("loves", "lawyer_id", id(user)).size() : score;
            int rank = 1;
            for (JsonObject other : c.store.where("users", "user_type", 2)) {
                int theirs = byHearts ? c.store.where("loves", "lawyer_id", id(other)).size() : score(other);
                if (theirs > mine) {
                    rank++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("rank_name", nav.get("rank_nav_name").getAsString());
            row.addProperty("score", String.valueOf(mine));
            row.addProperty("rank", rank);
            String seen = "rank_" + nav.get("rank_type").getAsInt();
            row.addProperty("step", last.has(seen) ? last.get(seen).getAsInt() - rank : 0);
            last.addProperty(seen, rank);
            boards.add(row);
        }
        out.add("rankInfoList", boards);
        return out;
    }

    /** Hearts (tips with a note) the signed-in lawyer received, newest first. */
    private static JsonObject loveList(Call c) {
        JsonObject user = c.user();
        return c.list("loveList", Content.newestFirst(c.store.where("loves", "lawyer_id", id(user)), "love_id"));
    }

    /** Feedback, kept with the sender when signed in. */
    private static JsonObject addReport(Call c) {
        String content = c.need("content", "请输入您的意见或建议！");
        if (content.length() > 500) {
            throw new Call.Answer("failure", "意见反馈最多500字");
        }
        JsonObject report = new JsonObject();
        int id = c.userId();
        report.addProperty("user_id", id > 0 && c.store.sessions.contains(id) ? id : 0);
        report.addProperty("content", content);
        report.addProperty("phone", c.str("phone"));
        report.addProperty("create_time", Accounts.now());
        c.store.insert("reports", "report_id", report);
        return Call.ok("感谢您的反馈");
    }
}
