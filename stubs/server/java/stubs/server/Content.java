/*
 * Stand-in for the app's backend (notices, news, messages, questions, the contract library,
 * preservation applications): not the real service's code.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixrofen.auth.CryptoUitl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Content {

    static void register(Map<String, StubServer.Handler> h) {
        h.put("URL_GET_NOTICE_LIST", Content::notices);
        h.put("URL_GET_NEWS_LIST", Content::newsList);
        h.put("URL_GET_NEWS_INFO", Content::newsInfo);
        h.put("URL_GET_NEWS_COMMENT_LIST", c -> c.list("commentList",
                newestFirst(c.store.where("news_comments", "news_id", news(c).get("news_id")), "comment_id")));
        h.put("URL_ADD_NEWS_COMMENT", Content::addNewsComment);
        h.put("URL_UPDATE_NEWS_FAVORITE", Content::toggleNewsFavorite);
        h.put("URL_GET_FAVORITE_NEWS_LIST", Content::favoriteNews);
        h.put("URL_GET_MESSAGE_LIST", Content::messages);
        h.put("URL_UPDATE_MESSAGE", Content::readMessage);
        h.put("URL_GET_QUESTION_LIST", Content::questions);
        h.put("URL_ADD_DYNAMIC", Content::addDynamic);
        h.put("URL_GET_CONTRACT_LIST", Content::contracts);
        h.put("URL_GET_USER_CONTRACT_LIST", Content::userContracts);
        h.put("URL_GET_CONTRACT_INFO", Content::contractInfo);
        h.put("URL_CONTRACT_AUTO_COMPLETE", Content::autoComplete);
        h.put("URL_GET_HOT_WORD", Content::hotWords);
        h.put("ADD_PRESERVATION", Content::addPreservation);
        Wallet.PAID.put(12, Content::contractPaid);
    }

    private static boolean bought(Call c, int userId, JsonElement contractId) {
        for (JsonObject o : c.store.where("contract_orders", "user_id", userId)) {
            if (o.get("contract_id").equals(contractId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A contract as the app shows it: is_buy for the asking user; the file's address encrypted (the app marks a
     * contract bought itself after paying and then downloads from the address it already holds).
     */
    private static JsonObject contractView(Call c, JsonObject row) {
        JsonObject vo = Store.view(row);
        vo.addProperty("is_buy", bought(c, c.userId(), row.get("contract_id")) ? 1 : 0);
        vo.addProperty("path", CryptoUitl.encrypt(row.get("path").getAsString()));
        return vo;
    }

    private static JsonObject contractList(Call c, List<JsonObject> rows) {
        JsonObject out = Call.ok();
        JsonArray list = new JsonArray();
        for (JsonObject row : c.pageOf(rows)) {
            list.add(contractView(c, row));
        }
        out.add("contractList", list);
        out.addProperty("showNum", c.store.table("contracts").size());
        return out;
    }

    /** All contracts, best sellers first; with a keyword those whose name holds it (have 1: none found). */
    private static JsonObject contracts(Call c) {
        String keyword = c.str("keyword");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject k : bestSellersFirst(c.store.table("contracts"))) {
            if (keyword == null || keyword.isEmpty() || k.get("contract_name").getAsString().contains(keyword)) {
                rows.add(k);
            }
        }
        JsonObject out = contractList(c, rows);
        out.addProperty("have", keyword != null && !keyword.isEmpty() && rows.isEmpty() ? 1 : 0);
        return out;
    }

    private static List<JsonObject> bestSellersFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        out.sort((a, b) -> b.get("sell_num").getAsInt() - a.get("sell_num").getAsInt());
        return out;
    }

    /** The contracts the user bought, last bought first. */
    private static JsonObject userContracts(Call c) {
        int me = c.me();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : newestFirst(c.store.where("contract_orders", "user_id", me), "contract_order_id")) {
            rows.add(c.store.find("contracts", "contract_id", o.get("contract_id")));
        }
        return contractList(c, rows);
    }

    private static JsonObject contract(Call c, int id) {
        return c.store.get("contracts", "contract_id", id, "该合同文书已下架");
    }

    /** One contract and, beside it, the other best sellers (at most 6). */
    private static JsonObject contractInfo(Call c) {
        JsonObject row = contract(c, c.num("contract_id"));
        JsonObject out = Call.ok();
        out.add("contract", contractView(c, row));
        JsonArray others = new JsonArray();
        for (JsonObject k : bestSellersFirst(c.store.table("contracts"))) {
            if (k != row && others.size() < 6) {
                others.add(contractView(c, k));
            }
        }
        out.add("otherContractList", others);
        return out;
    }

    /** Names holding the keyword, as the user types. */
    private static JsonObject autoComplete(Call c) {
        String keyword = c.str("keyword");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject k : bestSellersFirst(c.store.table("contracts"))) {
            if (keyword != null && !keyword.isEmpty() && k.get("contract_name").getAsString().contains(keyword)) {
                JsonObject vo = new JsonObject();
                vo.add("contract_id", k.get("contract_id"));
                vo.add("contract_name", k.get("contract_name"));
                rows.add(vo);
            }
        }
        return c.list("contractList", rows);
    }

    /** The hot search words of one kind (type 2: contracts), in their order. */
    private static JsonObject hotWords(Call c) {
        JsonArray words = new JsonArray();
        for (JsonElement e : Store.page(c.store.where("hot_words", "type", c.num("type")), c.page(), c.pageSize())) {
            words.add(e.getAsJsonObject().get("word"));
        }
        JsonObject out = Call.ok();
        out.add("hotWordList", words);
        return out;
    }

    /** Paying for a contract (order_info 12): at its own price, once per user. */
    private static void contractPaid(Call c, JsonObject user, JsonObject order) {
        JsonObject row = contract(c, c.num("contract_id"));
        if (bought(c, user.get("user_id").getAsInt(), row.get("contract_id"))) {
            throw new Call.Answer("failure", "您已购买过该合同文书");
        }
        order.add("price", row.get("price"));
        JsonObject bought = new JsonObject();
        bought.add("user_id", user.get("user_id"));
        bought.add("contract_id", row.get("contract_id"));
        bought.add("order_sn", order.get("order_sn"));
        bought.addProperty("create_time", Accounts.now());
        c.store.insert("contract_orders", "contract_order_id", bought);
        row.addProperty("sell_num", row.get("sell_num").getAsInt() + 1);
    }

    /** An application for litigation-preservation insurance; the service calls the applicant back. */
    private static JsonObject addPreservation(Call c) {
        JsonObject p = new JsonObject();
        p.addProperty("real_name", c.need("real_name", "请输入真实姓名"));
        String phone = c.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Call.Answer("failure", "手机号码格式不正确");
        }
        p.addProperty("phone", phone);
        p.addProperty("court", c.need("court", "请输入法院信息"));
        double price;
        try {
            price = Double.parseDouble(c.need("price", "请输入标的金额"));
        } catch (NumberFormatException e) {
            throw new Call.Answer("failure", "标的金额不正确");
        }
        if (price <= 0) {
            throw new Call.Answer("failure", "标的金额不正确");
        }
        p.addProperty("price", price);
        p.addProperty("user_id", c.userId());
        p.addProperty("status", 0);
        p.addProperty("create_time", Accounts.now());
        c.store.insert("preservations", "preservation_id", p);
        return Call.ok("申请已提交");
    }

    /** A lawyer-circle post: text (type 1), text + zipped pictures (type 2), or a forward. */
    private static JsonObject addDynamic(Call c) {
        JsonObject user = c.user();
        if (user.get("ban_status").getAsInt() != 1) {
            throw new Call.Answer("failure", "您已被禁言");
        }
        JsonObject post = new JsonObject();
        post.add("user_id", user.get("user_id"));
        post.addProperty("type", c.num("type"));
        post.addProperty("content", c.str("content") == null ? "" : c.str("content"));
        if (c.num("transmit_dynamic_id") > 0) {
            if (c.store.find("dynamics", "dynamic_id", c.num("transmit_dynamic_id")) == null) {
                throw new Call.Answer("not_found", "该动态已被删除");
            }
            post.addProperty("transmit_dynamic_id", c.num("transmit_dynamic_id"));
        } else if (c.num("type") == 2) {
            String pictures = c.keep("file");
            if (pictures == null) {
                throw new Call.Answer("failure", "请选择图片");
            }
            post.addProperty("pictures_zip", pictures);
        } else if (post.get("content").getAsString().isEmpty()) {
            throw new Call.Answer("failure", "请输入内容");
        }
        post.addProperty("create_time", Accounts.now());
        c.store.insert("dynamics", "dynamic_id", post);
        return Call.ok("发布成功");
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows, String idField) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        out.sort((a, b) -> b.get(idField).getAsInt() - a.get(idField).getAsInt());
        return out;
    }

    private static JsonObject notices(Call c) {
        JsonObject out = c.list("noticeList", newestFirst(c.store.table("notices"), "notice_id"));
        out.remove("totalCount");
        out.addProperty("last_question_id", lastId(c.store.table("questions"), "question_id"));
        return out;
    }

    static int lastId(List<JsonObject> rows, String idField) {
        int max = 0;
        for (JsonObject r : rows) {
            max = Math.max(max, r.get(idField).getAsInt());
        }
        return max;
    }

    /** News of one type (0: all), newest first, each without its body; banners on page 1. */
    private static JsonObject newsList(Call c) {
        int type = c.num("news_type_id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject n : newestFirst(c.store.table("news"), "news_id")) {
            if (type == 0 || n.get("news_type_id").getAsInt() == type) {
                rows.add(n);
            }
        }
        JsonObject out = c.list("newsList", rows);
        for (JsonElement e : out.getAsJsonArray("newsList")) {
            e.getAsJsonObject().remove("content");
        }
        JsonArray banners = new JsonArray();
        if (c.page() == 1) {
            for (JsonObject b : c.store.table("news_banners")) {
                if (type == 0 || b.get("news_type_id").getAsInt() == type) {
                    banners.add(Store.view(b));
                }
            }
        }
        out.add("newsBannerList", banners);
        return out;
    }

    private static JsonObject news(Call c) {
        return c.store.get("news", "news_id", c.num("news_id"), "该资讯已不存在");
    }

    private static boolean isFavorite(JsonObject news, int userId) {
        JsonArray ids = news.getAsJsonArray("favorite_user_ids");
        return ids != null && ids.contains(new JsonPrimitive(userId));
    }

    private static JsonObject newsInfo(Call c) {
        JsonObject row = news(c);
        JsonObject news = Store.view(row);
        news.addProperty("is_favorite", isFavorite(row, c.userId()) ? 1 : 0);
        JsonObject out = Call.ok();
        out.add("news", news);
        return out;
    }

    private static JsonObject addNewsComment(Call c) {
        JsonObject user = c.user();
        JsonObject news = news(c);
        JsonObject comment = new JsonObject();
        comment.add("news_id", news.get("news_id"));
        comment.add("user_id", user.get("user_id"));
        comment.addProperty("nickname", Store.name(user));
        comment.addProperty("avatar", Accounts.text(user, "avatar"));
        comment.addProperty("content", c.need("content", "请输入评论内容"));
        comment.addProperty("create_time", Accounts.now());
        c.store.insert("news_comments", "comment_id", comment);
        return Call.ok("评论成功");
    }

    /** Adds the news to the user's favourites, or takes it out when it is there. */
    private static JsonObject toggleNewsFavorite(Call c) {
        int me = c.me();
        JsonObject news = news(c);
        JsonArray ids = news.getAsJsonArray("favorite_user_ids");
        if (ids == null) {
            ids = new JsonArray();
            news.add("favorite_user_ids", ids);
        }
        if (isFavorite(news, me)) {
            ids.remove(new JsonPrimitive(me));
            return Call.ok("已取消收藏");
        }
        ids.add(me);
        return Call.ok("收藏成功");
    }

    private static JsonObject favoriteNews(Call c) {
        int me = c.me();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject n : newestFirst(c.store.table("news"), "news_id")) {
            if (isFavorite(n, me)) {
                rows.add(n);
            }
        }
        return c.list("newsList", rows);
    }

    /** The user's messages of one kind (message_type), newest first. */
    private static JsonObject messages(Call c) {
        int me = c.me();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : newestFirst(c.store.where("messages", "user_id", me), "message_id")) {
            if (m.get("message_type").getAsInt() == c.num("message_type")) {
                rows.add(m);
            }
        }
        return c.list("messageList", rows);
    }

    /** Marks one message read, or all of one kind when all_read is 1. */
    private static JsonObject readMessage(Call c) {
        int me = c.me();
        for (JsonObject m : c.store.where("messages", "user_id", me)) {
            if (c.num("all_read") == 1 ? m.get("message_type").getAsInt() == c.num("message_type")
                    : m.get("message_id").getAsInt() == c.num("message_id")) {
                m.addProperty("is_read", 1);
            }
        }
        return Call.ok();
    }

    /** Free questions, newest first (or most answered: field solution_num); self=1 keeps the ones the lawyer answered. */
    private static JsonObject questions(Call c) {
        int me = c.userId();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject q : newestFirst(c.store.table("questions"), "question_id")) {
            if (c.num("case_type_id") != 0 && q.get("case_type_id").getAsInt() != c.num("case_type_id")) {
                continue;
            }
            if (c.num("self") == 1) {
                boolean mine = false;
                for (JsonObject s : c.store.where("solutions", "question_id", q.get("question_id"))) {
                    mine |= s.get("user_id").getAsInt() == me;
                }
                if (!mine) {
                    continue;
                }
            }
            rows.add(q);
        }
        if ("solution_num".equals(c.str("field"))) {
            rows.sort((a, b) -> c.store.where("solutions", "question_id", b.get("question_id")).size()
                    - c.store.where("solutions", "question_id", a.get("question_id")).size());
        }
        JsonObject out = c.list("questionList", rows);
        Questions.forUser(c, out.getAsJsonArray("questionList"), me);
        out.addProperty("last_question_id", lastId(c.store.table("questions"), "question_id"));
        return out;
    }
}
