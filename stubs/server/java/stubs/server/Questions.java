/*
 * Stand-in for the app's backend: not the real service's code. The questions requests (see register): answers
 * (solutions) and their follow-up replies, requests to turn a question into a paid consultation, bought case clues,
 * the lawyer leaderboard and a lawyer's case record (judgements).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Questions {

    /** back-and-forth turns (a lawyer's words, then the asker's) before a paid consultation may be asked */
    static final int FULL_TURNS = 3;

    static void register(Map<String, StubServer.Handler> h) {
        h.put("URL_ADD_QUESTION", Questions::ask);
        h.put("URL_GET_SOLUTION_LIST", Questions::solutions);
        h.put("URL_ADD_SOLUTION", Questions::addSolution);
        h.put("URL_QUESTION_BY_LAWYER", Questions::answeredByMe);
        h.put("URL_ADD_SOLUTION_REPLY", Questions::addReply);
        h.put("URL_QUESTION_PAY_APPLY", c -> payApply(c, false));
        h.put("URL_QUESTION_PAY_APPLY_SELF", c -> payApply(c, true));
        h.put("URL_GET_CASE_CLUE_LIST", Questions::clues);
        h.put("URL_SEARCH_LAWYER", Questions::ranking);
        h.put("URL_GET_LAWYER_WIN_LAWSUIT", Questions::winRates);
        h.put("URL_GET_LAWYER_JUDGEMENT_LIST", Questions::judgements);
        Wallet.PAID.put(21, Questions::cluePaid);
        // the profile's handler answers the lawyer; whether there is a case record to show is known here
        final StubServer.Handler info = h.get("URL_GET_LAWYER_INFO");
        if (info != null) {
            h.put("URL_GET_LAWYER_INFO", c -> {
                JsonObject out = info.handle(c);
                if (out.has("lawyer")) {
                    JsonObject lawyer = out.getAsJsonObject("lawyer");
                    lawyer.addProperty("have_case_data",
                            c.store.where("judgements", "lawyer_id", lawyer.get("user_id")).isEmpty() ? 0 : 1);
                }
                return out;
            });
        }
    }

    static JsonObject question(Call c, int questionId) {
        return c.store.get("questions", "question_id", questionId, "该问题已不存在");
    }

    static JsonObject mySolution(Call c, JsonObject q, int me) {
        for (JsonObject s : c.store.where("solutions", "question_id", q.get("question_id"))) {
            if (Store.num(s, "user_id") == me) {
                return s;
            }
        }
        return null;
    }

    static boolean boughtClue(Call c, int questionId, int me) {
        for (JsonObject clue : c.store.where("case_clues", "question_id", questionId)) {
            if (Store.num(clue, "user_id") == me) {
                return true;
            }
        }
        return false;
    }

    /**
     * What the asking user sees of a question (already a copy): how many answered, whether they did, whether they
     * bought its clue; the asker's phone only to a lawyer who bought the clue.
     */
    static void forUser(Call c, JsonObject q, int me) {
        int questionId = Store.num(q, "question_id");
        q.addProperty("solution_num", c.store.where("solutions", "question_id", questionId).size());
        q.addProperty("is_answer", me > 0 && mySolution(c, q, me) != null ? 1 : 0);
        boolean bought = me > 0 && boughtClue(c, questionId, me);
        q.addProperty("is_get_clue", bought ? 1 : 0);
        if (!bought && Store.num(q, "user_id") != me) {
            q.remove("phone");
        }
        q.remove("user_id");
        if (!q.has("create_time_des")) {
            q.addProperty("create_time_des", ago(q.get("create_time").getAsString()));
        }
    }

    static void forUser(Call c, JsonArray questions, int me) {
        for (JsonElement e : questions) {
            forUser(c, e.getAsJsonObject(), me);
        }
    }

    /** The lawyer who signed in, certified (lawyer_type 2). */
    static JsonObject lawyer(Call c) {
        JsonObject user = c.user();
        if (Store.num(user, "lawyer_type") != 2) {
            throw new Call.Answer("failure", "您还未通过认证");
        }
        return user;
    }

    /** "3小时前" and the like, from a yyyy-MM-dd HH:mm:ss time. */
    static String ago(String time) {
        try {
            long mins = (System.currentTimeMillis()
                    - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 60000;
            if (mins < 1) {
                return "刚刚";
            } else if (mins < 60) {
                return mins + "分钟前";
            } else if (mins < 24 * 60) {
                return mins / 60 + "小时前";
            } else if (mins < 30 * 24 * 60) {
                return mins / (24 * 60) + "天前";
            }
            return time.substring(0, 10);
        } catch (ParseException | RuntimeException e) {
            return "";
        }
    }

    private static JsonObject solutionVO(Call c, JsonObject s) {
        JsonObject lawyer = c.store.find("users", "user_id", Store.num(s, "user_id"));
        JsonObject vo = new JsonObject();
        vo.add("solution_id", s.get("solution_id"));
        vo.add("lawyer_id", s.get("user_id"));
        vo.addProperty("real_name", lawyer == null ? "" : Store.name(lawyer));
        vo.addProperty("avatar", lawyer == null ? "" : Accounts.text(lawyer, "avatar"));
        vo.add("solution_content", s.get("content"));
        for (String f : new String[] { "praise_num", "first_reward", "adopt_reward", "love_reward", "apply_pay_count" }) {
            vo.addProperty(f, Store.num(s, f));
        }
        JsonArray replies = new JsonArray();
        List<JsonObject> rows = new ArrayList<JsonObject>(c.store.where("solution_replies", "solution_id", s.get("solution_id")));
        rows.sort((a, b) -> Store.num(a, "reply_id") - Store.num(b, "reply_id"));
        for (JsonObject r : rows) {
            JsonObject from = c.store.find("users", "user_id", Store.num(r, "user_id"));
            JsonObject reply = new JsonObject();
            reply.add("user_type", r.get("user_type"));
            reply.addProperty("real_name", from == null ? "" : Accounts.text(from, "real_name"));
            reply.addProperty("nickname", from == null ? "" : Accounts.text(from, "nickname"));
            reply.addProperty("avatar", from == null ? "" : Accounts.text(from, "avatar"));
            reply.add("content", r.get("content"));
            reply.add("create_time", r.get("create_time"));
            replies.add(reply);
        }
        vo.add("replyList", replies);
        vo.add("create_time", s.get("create_time"));
        vo.addProperty("create_time_des", ago(s.get("create_time").getAsString()));
        return vo;
    }

    /** A user asks a free question (the user side's request; it shows in the lawyers' feed at once). */
    private static JsonObject ask(Call c) {
        JsonObject user = c.user();
        String content = c.need("content", "请输入您的问题");
        if (content.length() < 5) {
            throw new Call.Answer("failure", "请详细描述您的问题");
        }
        if (c.num("case_type_id") <= 0) {
            throw new Call.Answer("failure", "请选择案由");
        }
        JsonObject q = new JsonObject();
        q.addProperty("question_source", 1);
        q.add("user_id", user.get("user_id"));
        for (String f : new String[] { "nickname", "avatar", "phone", "province", "city" }) {
            q.addProperty(f, Accounts.text(user, f));
        }
        q.addProperty("case_type_id", c.num("case_type_id"));
        q.addProperty("content", content);
        q.addProperty("case_price", 0.0);
        q.addProperty("is_invalid", 2);
        q.addProperty("adopt_reward", 0);
        q.addProperty("can_pay_reply", 1);
        q.addProperty("apply_pay_count", 0);
        q.addProperty("create_time", Accounts.now());
        c.store.insert("questions", "question_id", q);
        return Call.ok("提问成功");
    }

    /** A question with its answers (lawyer_self=1: only the signed-in lawyer's own, with the replies). */
    private static JsonObject solutions(Call c) {
        JsonObject q = question(c, c.num("question_id"));
        int me = c.num("lawyer_self") == 1 ? Store.num(c.user(), "user_id") : c.userId();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject s : c.store.where("solutions", "question_id", q.get("question_id"))) {
            if (c.num("lawyer_self") != 1 || Store.num(s, "user_id") == me) {
                rows.add(s);
            }
        }
        rows.sort((a, b) -> Store.num(a, "solution_id") - Store.num(b, "solution_id"));
        JsonObject out = Call.ok();
        JsonObject question = Store.view(q);
        forUser(c, question, me);
        out.add("question", question);
        if (!rows.isEmpty()) {
            JsonArray list = new JsonArray();
            for (JsonObject o : c.pageOf(rows)) {
                list.add(solutionVO(c, o));
            }
            out.add("solutionList", list);
        }
        out.addProperty("totalCount", rows.size());
        return out;
    }

    /** A certified, not banned lawyer answers an open question once; the first answer earns the first-answer reward. */
    private static JsonObject addSolution(Call c) {
        JsonObject user = lawyer(c);
        if (Store.num(user, "ban_status") == 2) {
            throw new Call.Answer("failure", "您暂时被禁言");
        }
        JsonObject q = question(c, c.num("question_id"));
        if (Store.num(q, "is_invalid") == 1) {
            throw new Call.Answer("failure", "该问题已失效");
        }
        int me = Store.num(user, "user_id");
        if (mySolution(c, q, me) != null) {
            throw new Call.Answer("failure", "您已回答过该问题");
        }
        String content = c.need("content", "请输入您的答复!");
        if (content.length() < 10) {
            throw new Call.Answer("failure", "详细、契合的解决方案更容易获得【送心意】，请详细输入您的方案");
        }
        boolean first = c.store.where("solutions", "question_id", q.get("question_id")).isEmpty();
        JsonObject s = new JsonObject();
        s.add("question_id", q.get("question_id"));
        s.addProperty("user_id", me);
        s.addProperty("content", content);
        s.addProperty("praise_num", 0);
        s.addProperty("first_reward", first ? 1 : 0);
        s.addProperty("adopt_reward", 0);
        s.addProperty("love_reward", 0);
        s.addProperty("apply_pay_count", 0);
        s.addProperty("create_time", Accounts.now());
        c.store.insert("solutions", "solution_id", s);
        JsonObject out = Call.ok("回答成功");
        JsonObject reward = c.store.settings.getAsJsonObject("appSet").getAsJsonObject("first_answer_reward");
        if (first && reward != null) {
            double number = Double.parseDouble(reward.get("number_str").getAsString());
            if (Store.num(reward, "type") == 1) {
                Wallet.credit(c, user, 2, number, "首答奖励", 0, null);
            } else {
                user.addProperty("integral", Store.num(user, "integral") + (int) number);
            }
            out.add("reward", reward.deepCopy());
        }
        return out;
    }

    /** The questions the signed-in lawyer answered, the latest answer first. */
    private static JsonObject answeredByMe(Call c) {
        int me = Store.num(c.user(), "user_id");
        List<JsonObject> mine = new ArrayList<JsonObject>(c.store.where("solutions", "user_id", me));
        mine.sort((a, b) -> Store.num(b, "solution_id") - Store.num(a, "solution_id"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject s : mine) {
            JsonObject q = c.store.find("questions", "question_id", s.get("question_id"));
            if (q != null) {
                rows.add(q);
            }
        }
        JsonObject out = c.list("questionList", rows);
        forUser(c, out.getAsJsonArray("questionList"), me);
        return out;
    }

    /** A follow-up from the lawyer under the lawyer's own answer. */
    private static JsonObject addReply(Call c) {
        int me = Store.num(c.user(), "user_id");
        JsonObject s = c.store.find("solutions", "solution_id", c.num("solution_id"));
        if (s == null || Store.num(s, "user_id") != me) {
            throw new Call.Answer("failure", "发送失败，请尝试返回上一级");
        }
        JsonObject q = question(c, Store.num(s, "question_id"));
        if (Store.num(q, "is_invalid") == 1) {
            throw new Call.Answer("failure", "该问题已失效");
        }
        JsonObject r = new JsonObject();
        r.add("solution_id", s.get("solution_id"));
        r.addProperty("user_id", me);
        r.addProperty("user_type", 2);
        r.addProperty("content", c.need("content", "请输入回复内容"));
        r.addProperty("create_time", Accounts.now());
        c.store.insert("solution_replies", "reply_id", r);
        return Call.ok("回复成功");
    }

    /** Lawyer's words followed by the asker's, counted as in the app. */
    static int turns(Call c, JsonObject s) {
        List<JsonObject> rows = new ArrayList<JsonObject>(c.store.where("solution_replies", "solution_id", s.get("solution_id")));
        rows.sort((a, b) -> Store.num(a, "reply_id") - Store.num(b, "reply_id"));
        int turns = 0;
        boolean lawyerSpoke = true;
        for (JsonObject r : rows) {
            if (Store.num(r, "user_type") == 2) {
                lawyerSpoke = true;
            } else if (lawyerSpoke) {
                turns++;
                lawyerSpoke = false;
            }
        }
        return turns;
    }

    /** Asks the asker to turn the question into a paid consultation with this lawyer (once per answer). */
    private static JsonObject payApply(Call c, boolean self) {
        JsonObject user = lawyer(c);
        JsonObject q = question(c, c.num("question_id"));
        JsonObject s = c.store.find("solutions", "solution_id", c.num("solution_id"));
        if (s == null || Store.num(s, "user_id") != Store.num(user, "user_id") || Store.num(s, "question_id") != Store.num(q, "question_id")) {
            throw new Call.Answer("failure", "您还未回答该问题");
        }
        if (self != (Store.num(q, "question_source") == 1)) {
            throw new Call.Answer("failure", "参数错误");
        }
        if (Store.num(q, "can_pay_reply") != 1 || Store.num(q, "is_invalid") != 2) {
            throw new Call.Answer("failure", "该问题不能申请付费订单");
        }
        if (Store.num(s, "apply_pay_count") >= 1) {
            throw new Call.Answer("failure", "您已申请付费订单，请等待客户响应");
        }
        if (turns(c, s) < FULL_TURNS) {
            throw new Call.Answer("failure", "与客户充分沟通后，付费概率会更高哦！");
        }
        if (Wallet.money(user, "note_fee") == -2 && Wallet.money(user, "voice_fee") == -2) {
            throw new Call.Answer("failure", "您还未开启【图文咨询】、【电话咨询】收费设置，请先开启付费咨询吧！");
        }
        s.addProperty("apply_pay_count", Store.num(s, "apply_pay_count") + 1);
        q.addProperty("apply_pay_count", Store.num(q, "apply_pay_count") + 1);
        JsonObject apply = new JsonObject();
        apply.add("question_id", q.get("question_id"));
        apply.add("solution_id", s.get("solution_id"));
        apply.add("lawyer_id", user.get("user_id"));
        apply.add("note_fee", user.get("note_fee"));
        apply.add("voice_fee", user.get("voice_fee"));
        apply.addProperty("create_time", Accounts.now());
        c.store.insert("question_pay_applies", "apply_id", apply);
        return Call.ok("已向客户申请付费订单");
    }

    /** order_info 21 (购买线索): the question's clue at its price, once per lawyer. */
    private static void cluePaid(Call c, JsonObject user, JsonObject order) {
        if (Store.num(user, "lawyer_type") != 2) {
            throw new Call.Answer("failure", "您还未通过认证");
        }
        JsonObject q = question(c, order.has("question_id") ? order.get("question_id").getAsInt() : 0);
        double price = q.has("case_price") ? q.get("case_price").getAsDouble() : 0;
        if (price <= 0) {
            throw new Call.Answer("failure", "该问题没有案源线索");
        }
        if (Math.abs(price - order.get("price").getAsDouble()) > 0.001) {
            throw new Call.Answer("failure", "金额不正确");
        }
        if (boughtClue(c, Store.num(q, "question_id"), Store.num(user, "user_id"))) {
            throw new Call.Answer("failure", "您已购买过该线索");
        }
        JsonObject clue = new JsonObject();
        clue.add("question_id", q.get("question_id"));
        clue.add("user_id", user.get("user_id"));
        clue.add("price", q.get("case_price"));
        clue.add("order_sn", order.get("order_sn"));
        clue.addProperty("create_time", Accounts.now());
        c.store.insert("case_clues", "clue_id", clue);
    }

    /** The clues the lawyer bought, the latest first, with the asker's phone. */
    private static JsonObject clues(Call c) {
        int me = Store.num(c.user(), "user_id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject clue : Content.newestFirst(c.store.where("case_clues", "user_id", me), "clue_id")) {
            JsonObject q = c.store.find("questions", "question_id", clue.get("question_id"));
            if (q == null) {
                continue;
            }
            JsonObject vo = new JsonObject();
            vo.add("question_id", q.get("question_id"));
            vo.addProperty("avatar", Accounts.text(q, "avatar"));
            vo.addProperty("nickname", Accounts.text(q, "nickname"));
            vo.addProperty("content", Accounts.text(q, "content"));
            vo.addProperty("phone", Accounts.text(q, "phone"));
            vo.add("case_type_id", q.get("case_type_id"));
            vo.add("create_time", clue.get("create_time"));
            rows.add(vo);
        }
        return c.list("caseClueList", rows);
    }

    /** One lawyer's score on a leaderboard (rank_type), from what the lawyer did. */
    static double score(Call c, JsonObject lawyer, int rankType) {
        Object me = lawyer.get("user_id");
        switch (rankType) {
            case 2: // 人气: answers and posts
                return c.store.where("solutions", "user_id", me).size() + c.store.where("dynamics", "user_id", me).size();
            case 3: // 好评: hearts received
                return c.store.where("loves", "lawyer_id", me).size();
            case 4: { // 评分: mean stars
                List<JsonObject> ev = c.store.where("evaluates", "lawyer_id", me);
                double sum = 0;
                for (JsonObject e : ev) {
                    sum += Store.num(e, "evaluate");
                }
                return ev.isEmpty() ? 0 : sum / ev.size();
            }
            case 5: // 收益
                return Wallet.money(lawyer, "earnings");
            case 6: // 活跃: posts
                return c.store.where("dynamics", "user_id", me).size();
            case 7:
            case 8: { // this week's answers
                int n = 0;
                long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
                for (JsonObject s : c.store.where("solutions", "user_id", me)) {
                    try {
                        if (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.get("create_time").getAsString())
                                .getTime() >= weekAgo) {
                            n++;
                        }
                    } catch (ParseException e) {
                        // an unreadable time counts for nothing
                    }
                }
                return n;
            }
            default: // 综合: level, then answers
                return Store.num(lawyer, "level") * 1000 + c.store.where("solutions", "user_id", me).size();
        }
    }

    /** Certified lawyers, best first on the board (rank_type) given; their scores go into scores. */
    static List<JsonObject> board(Call c, int rankType, Map<JsonObject, Double> scores) {
        List<JsonObject> lawyers = new ArrayList<JsonObject>();
        for (JsonObject u : c.store.table("users")) {
            if (Store.num(u, "user_type") == 2 && Store.num(u, "lawyer_type") == 2 && Store.num(u, "ban_status") != 2) {
                lawyers.add(u);
                scores.put(u, score(c, u, rankType));
            }
        }
        lawyers.sort((a, b) -> {
            int byScore = Double.compare(scores.get(b), scores.get(a));
            return byScore != 0 ? byScore : Store.num(a, "user_id") - Store.num(b, "user_id");
        });
        return lawyers;
    }

    /** Certified lawyers by their score on the board asked for; the signed-in lawyer's own place. */
    private static JsonObject ranking(Call c) {
        final Map<JsonObject, Double> scores = new LinkedHashMap<JsonObject, Double>();
        List<JsonObject> lawyers = board(c, c.num("rank_type"), scores);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        int currentRank = 0;
        int me = c.userId();
        for (int i = 0; i < lawyers.size(); i++) {
            JsonObject u = lawyers.get(i);
            JsonObject vo = new JsonObject();
            for (String f : new String[] { "user_id", "real_name", "avatar", "province", "city", "level", "organization" }) {
                if (u.has(f)) {
                    vo.add(f, u.get(f));
                }
            }
            vo.addProperty("score", scores.get(u));
            rows.add(vo);
            if (Store.num(u, "user_id") == me) {
                currentRank = i + 1;
            }
        }
        JsonObject out = c.list("lawyerList", rows);
        out.addProperty("currentRank", currentRank);
        JsonObject user = me > 0 ? c.store.find("users", "user_id", me) : null;
        if (user != null && Store.num(user, "lawyer_type") == 2) {
            out.addProperty("rankRemind", currentRank > 0 ? "您当前排名第" + currentRank + "名" : "您暂未上榜");
        }
        return out;
    }

    private static List<JsonObject> cases(Call c) {
        if (c.store.find("users", "user_id", c.num("lawyer_id")) == null) {
            throw new Call.Answer("not_found", "该律师不存在");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>(c.store.where("judgements", "lawyer_id", c.num("lawyer_id")));
        rows.sort((a, b) -> Store.num(a, "judgement_id") - Store.num(b, "judgement_id"));
        return rows;
    }

    /** case type name -> [cases, won], in the order the types first appear */
    private static Map<String, int[]> byType(List<JsonObject> rows) {
        Map<String, int[]> out = new LinkedHashMap<String, int[]>();
        for (JsonObject j : rows) {
            int[] n = out.computeIfAbsent(j.get("case_type_name").getAsString(), k -> new int[2]);
            n[0]++;
            n[1] += Store.num(j, "won");
        }
        return out;
    }

    /** Win rate (percent) per case type. */
    private static JsonObject winRates(Call c) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, int[]> e : byType(cases(c)).entrySet()) {
            JsonObject vo = new JsonObject();
            vo.addProperty("case_type_name", e.getKey());
            vo.addProperty("lawsuit_odds", Math.round(e.getValue()[1] * 100f / e.getValue()[0]));
            list.add(vo);
        }
        JsonObject out = Call.ok();
        out.add("lawyerWinLawsuitList", list);
        return out;
    }

    /** The lawyer's judgements, of one case type when case_type_name is sent, with the count per type. */
    private static JsonObject judgements(Call c) {
        List<JsonObject> all = cases(c);
        String type = c.str("case_type_name");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject j : all) {
            if (type == null || type.isEmpty() || type.equals(j.get("case_type_name").getAsString())) {
                rows.add(j);
            }
        }
        JsonObject out = c.list("judgementList", rows);
        JsonArray agency = new JsonArray();
        for (Map.Entry<String, int[]> e : byType(all).entrySet()) {
            JsonObject vo = new JsonObject();
            vo.addProperty("case_type_name", e.getKey());
            vo.addProperty("lawsuit_num", e.getValue()[0]);
            agency.add(vo);
        }
        out.add("agencyCaseList", agency);
        out.addProperty("allTotalCount", all.size());
        return out;
    }
}
