/*
 * Stand-in for the app's backend (notices, news, messages, questions): not the real service's
 * code.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
        JsonObject news = c.store.find("news", "news_id", c.num("news_id"));
        if (news == null) {
            throw new Call.Answer("not_found", "该资讯已不存在");
        }
        return news;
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
        comment.addProperty("nickname", Accounts.text(user, "real_name").isEmpty()
                ? Accounts.text(user, "nickname") : Accounts.text(user, "real_name"));
        comment.addProperty("avatar", Accounts.text(user, "avatar"));
        comment.addProperty("content", c.need("content", "请输入评论内容"));
        comment.addProperty("create_time", Accounts.now());
        c.store.insert("news_comments", "comment_id", comment);
        return Call.ok("评论成功");
    }

    /** Adds the news to the user's favourites, or takes it out when it is there. */
    private static JsonObject toggleNewsFavorite(Call c) {
        int me = c.user().get("user_id").getAsInt();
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
        int me = c.user().get("user_id").getAsInt();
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
        int me = c.user().get("user_id").getAsInt();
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
        int me = c.user().get("user_id").getAsInt();
        for (JsonObject m : c.store.where("messages", "user_id", me)) {
            if (c.num("all_read") == 1 ? m.get("message_type").getAsInt() == c.num("message_type")
                    : m.get("message_id").getAsInt() == c.num("message_id")) {
                m.addProperty("is_read", 1);
            }
        }
        return Call.ok();
    }

    /** Free questions, newest first; self=1 keeps the ones the lawyer answered. */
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
        JsonObject out = c.list("questionList", rows);
        out.addProperty("last_question_id", lastId(c.store.table("questions"), "question_id"));
        return out;
    }
}
