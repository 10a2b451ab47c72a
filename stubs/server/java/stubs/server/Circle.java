/*
 * Stand-in for the app's backend: not the real service's code. The lawyer-circle requests (see register):
 * posts (table dynamics, written by Content's URL_ADD_DYNAMIC), their praises, comments, replies, favourites,
 * reports, forwards and tips.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

class Circle {

    static void register(Map<String, StubServer.Handler> h) {
        h.put("URL_GET_DYNAMIC_LIST", Circle::dynamicList);
        h.put("URL_GET_DYNAMIC_INFO", Circle::dynamicInfo);
        h.put("URL_UPDATE_DYNAMIC", Circle::updateDynamic);
        h.put("URL_ADD_DYNAMIC_PRAISE", Circle::praise);
        h.put("URL_GET_DYNAMIC_PRAISE_LIST", Circle::praiseList);
        h.put("URL_GET_DYNAMIC_COMMENT_LIST", Circle::commentList);
        h.put("URL_ADD_DYNAMIC_COMMENT", Circle::addComment);
        h.put("URL_ADD_DYNAMIC_COMMENT_REPLY", Circle::addReply);
        h.put("URL_ADD_DYNAMIC_COMMENT_PRAISE", Circle::praiseComment);
        h.put("URL_UPDATE_DYNAMIC_COMMENT", Circle::deleteComment);
        h.put("URL_ADD_DYNAMIC_FAVORITE", Circle::addFavorite);
        h.put("URL_DELETE_DYNAMIC_FAVORITE", Circle::deleteFavorite);
        h.put("URL_GET_FAVORITE_DYNAMIC_LIST", Circle::favoriteList);
        h.put("URL_ADD_DYNAMIC_REPORT", Circle::report);
        h.put("URL_ADD_DYNAMIC_TRANSMIT", Circle::transmit);
        h.put("URL_DYNAMIC_TRANSMIT_LIST", Circle::transmitList);
        h.put("URL_GET_DYNAMIC_LOVE_LIST", Circle::loveList);
        Wallet.PAID.put(14, Circle::tipPaid);
    }

    /** A tip (打赏, order_info 14) paid through the cashier: kept on the post, the money to its author's 收益. */
    private static void tipPaid(Call c, JsonObject payer, JsonObject order) {
        double price = Wallet.round2(order.get("price").getAsDouble());
        if (price <= 0) {
            throw new Call.Answer("failure", "打赏金额不能为0");
        }
        JsonObject love = love(c.store, order.has("dynamic_id") ? order.get("dynamic_id").getAsInt() : 0, payer,
                price, Wallet.describe(14));
        JsonObject author = c.store.find("users", "user_id",
                c.store.find("dynamics", "dynamic_id", love.get("dynamic_id").getAsInt()).get("user_id").getAsInt());
        Wallet.credit(c, author, 3, price, "打赏收入", 14, order.get("order_sn").getAsString());
    }

    /** Records a tip for the post's author and tells the author. Returns the tip record. */
    static JsonObject love(Store store, int dynamicId, JsonObject payer, double price, String descript) {
        JsonObject post = livePost(store, dynamicId);
        if (post.get("user_id").getAsInt() == payer.get("user_id").getAsInt()) {
            throw new Call.Answer("failure", "无法为自己打赏");
        }
        JsonObject love = new JsonObject();
        love.addProperty("dynamic_id", dynamicId);
        love.add("user_id", payer.get("user_id"));
        love.addProperty("nickname", Store.name(payer));
        love.addProperty("avatar", Accounts.text(payer, "avatar"));
        love.addProperty("price", price);
        love.addProperty("descript", descript == null || descript.isEmpty() ? "打赏" : descript);
        love.addProperty("create_time", Accounts.now());
        store.insert("dynamic_loves", "love_id", love);
        store.message(post.get("user_id").getAsInt(), 23, dynamicId, "收到打赏",
                Store.name(payer) + "打赏了您的动态" + price + "元");
        return love;
    }

    static int status(JsonObject post) {
        return post.has("status") ? post.get("status").getAsInt() : 1;
    }

    private static JsonObject post(Call c) {
        return livePost(c.store, c.num("dynamic_id"));
    }

    private static JsonObject livePost(Store store, int dynamicId) {
        JsonObject post = store.find("dynamics", "dynamic_id", dynamicId);
        if (post == null || status(post) != 1) {
            throw new Call.Answer("not_found", "该动态已被删除");
        }
        return post;
    }

    /** Posting, forwarding and commenting: a certified lawyer who is not banned. */
    private static JsonObject speaker(Call c) {
        JsonObject user = c.user();
        if (user.get("lawyer_type").getAsInt() != 2) {
            throw new Call.Answer("failure", "您还未通过认证");
        }
        if (user.get("ban_status").getAsInt() != 1) {
            throw new Call.Answer("failure", "您已被禁言");
        }
        return user;
    }

    private static boolean has(Store store, String table, String idField, int id, int userId) {
        for (JsonObject r : store.where(table, idField, id)) {
            if (r.get("user_id").getAsInt() == userId) {
                return true;
            }
        }
        return false;
    }

    private static int liveComments(Store store, int dynamicId) {
        int n = 0;
        for (JsonObject r : store.where("dynamic_comments", "dynamic_id", dynamicId)) {
            n += status(r) == 1 ? 1 : 0;
        }
        return n;
    }

    /** A post as the app's DynamicVO, seen by the user viewer (0: signed out). */
    static JsonObject view(Call c, JsonObject post, int viewer, boolean withSource) {
        Store store = c.store;
        int id = post.get("dynamic_id").getAsInt();
        JsonObject vo = new JsonObject();
        vo.addProperty("dynamic_id", id);
        vo.add("user_id", post.get("user_id"));
        JsonObject author = store.find("users", "user_id", post.get("user_id").getAsInt());
        if (author != null) {
            vo.addProperty("real_name", Store.name(author));
            vo.addProperty("avatar", Accounts.text(author, "avatar"));
            vo.addProperty("level", author.has("level") ? author.get("level").getAsInt() : 1);
        }
        vo.addProperty("content", Accounts.text(post, "content"));
        vo.addProperty("create_time", Accounts.text(post, "create_time"));
        vo.addProperty("status", status(post));
        vo.add("imgList", images(c, post));
        if (withSource && post.has("transmit_dynamic_id")) {
            JsonObject source = store.find("dynamics", "dynamic_id", post.get("transmit_dynamic_id").getAsInt());
            if (source != null) {
                vo.add("sourceDynamic", view(c, source, viewer, false));
            }
        }
        vo.addProperty("is_praise", has(store, "dynamic_praises", "dynamic_id", id, viewer) ? 1 : 2);
        vo.addProperty("praise_num", store.where("dynamic_praises", "dynamic_id", id).size());
        vo.addProperty("comment_num", liveComments(store, id));
        vo.addProperty("transmit_num", store.where("dynamics", "transmit_dynamic_id", id).size()
                + store.where("dynamic_transmits", "dynamic_id", id).size());
        vo.addProperty("love_num", store.where("dynamic_loves", "dynamic_id", id).size());
        return vo;
    }

    /** The pictures of a type-2 post: the uploaded zip, each entry kept as a file of its own (once). */
    private static JsonArray images(Call c, JsonObject post) {
        if (post.has("imgList")) {
            return post.getAsJsonArray("imgList").deepCopy();
        }
        JsonArray list = new JsonArray();
        if (!post.has("pictures_zip")) {
            return list;
        }
        String zip = post.get("pictures_zip").getAsString();
        byte[] data = c.server.uploads.get(zip.substring(zip.lastIndexOf('/') + 1));
        if (data == null) {
            return list;
        }
        Map<String, byte[]> entries = new TreeMap<String, byte[]>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (!e.isDirectory()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    entries.put(e.getName(), out.toByteArray());
                }
            }
        } catch (IOException e) {
            return list;
        }
        for (Map.Entry<String, byte[]> e : entries.entrySet()) {
            String name = "dynamic" + post.get("dynamic_id").getAsInt() + "_" + (list.size() + 1)
                    + e.getKey().substring(Math.max(0, e.getKey().lastIndexOf('.')));
            c.server.uploads.put(name, e.getValue());
            JsonObject img = new JsonObject();
            img.addProperty("img_path", c.server.baseUrl() + "/files/" + name);
            int w = 0, h = 0;
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(e.getValue()));
                if (image != null) {
                    w = image.getWidth();
                    h = image.getHeight();
                }
            } catch (IOException ignored) {
            }
            img.addProperty("width", w);
            img.addProperty("height", h);
            list.add(img);
        }
        post.add("imgList", list);
        return list.deepCopy();
    }

    private static List<JsonObject> views(Call c, List<JsonObject> posts) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : posts) {
            out.add(view(c, p, c.userId(), true));
        }
        return out;
    }

    /** Live posts, newest first: one lawyer's (user_id), those matching a keyword, or all. */
    private static JsonObject dynamicList(Call c) {
        int lawyer = c.num("user_id");
        String keyword = c.str("keyword");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : Content.newestFirst(c.store.table("dynamics"), "dynamic_id")) {
            if (status(p) != 1 || lawyer != 0 && p.get("user_id").getAsInt() != lawyer) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty()) {
                JsonObject author = c.store.find("users", "user_id", p.get("user_id").getAsInt());
                if (!Accounts.text(p, "content").contains(keyword)
                        && (author == null || !Store.name(author).contains(keyword))) {
                    continue;
                }
            }
            rows.add(p);
        }
        JsonObject out = postPage(c, "dynamicList", rows);
        if (lawyer != 0) {
            JsonObject user = c.store.find("users", "user_id", lawyer);
            if (user != null) {
                out.add("lawyer", lawyerVO(c.store, user));
            }
        }
        return out;
    }

    /** success with one page of rows as DynamicVOs under listName, plus totalCount. */
    private static JsonObject postPage(Call c, String listName, List<JsonObject> rows) {
        JsonObject out = Call.ok();
        out.add(listName, listOf(views(c, c.pageOf(rows))));
        out.addProperty("totalCount", rows.size());
        return out;
    }

    private static JsonArray listOf(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            out.add(r);
        }
        return out;
    }

    /** The lawyer's public fields (LawyerVO), none of the account's own. */
    private static final String[] LAWYER_FIELDS = {"user_id", "avatar", "organization", "specialityList",
            "lawyer_type", "province", "city", "practice_date_str", "intro", "level", "note_fee", "voice_fee",
            "meet_fee", "writ_fee", "letter_fee"};

    private static JsonObject lawyerVO(Store store, JsonObject user) {
        JsonObject vo = Store.lawyerCard(user, LAWYER_FIELDS);
        vo.addProperty("real_name", Store.name(user));
        int id = user.get("user_id").getAsInt();
        int posts = 0;
        for (JsonObject p : store.where("dynamics", "user_id", id)) {
            posts += status(p) == 1 ? 1 : 0;
        }
        vo.addProperty("dynamic_num", posts);
        return vo;
    }

    private static JsonObject dynamicInfo(Call c) {
        JsonObject out = Call.ok();
        out.add("dynamic", view(c, post(c), c.userId(), true));
        return out;
    }

    /** The author deletes a post (status 2). */
    private static JsonObject updateDynamic(Call c) {
        JsonObject user = c.user();
        JsonObject post = post(c);
        if (post.get("user_id").getAsInt() != user.get("user_id").getAsInt()) {
            throw new Call.Answer("failure", "只能删除自己的动态");
        }
        post.addProperty("status", c.num("status") == 0 ? 2 : c.num("status"));
        return Call.ok("删除成功");
    }

    private static JsonObject praise(Call c) {
        JsonObject user = c.user();
        JsonObject post = post(c);
        int me = user.get("user_id").getAsInt();
        if (has(c.store, "dynamic_praises", "dynamic_id", post.get("dynamic_id").getAsInt(), me)) {
            throw new Call.Answer("failure", "您已经赞过了");
        }
        JsonObject p = new JsonObject();
        p.add("dynamic_id", post.get("dynamic_id"));
        p.addProperty("user_id", me);
        p.addProperty("create_time", Accounts.now());
        c.store.table("dynamic_praises").add(p);
        return Call.ok("点赞成功");
    }

    private static JsonObject praiseList(Call c) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : c.store.where("dynamic_praises", "dynamic_id", post(c).get("dynamic_id"))) {
            JsonObject u = c.store.find("users", "user_id", p.get("user_id").getAsInt());
            if (u != null) {
                JsonObject vo = new JsonObject();
                vo.add("user_id", u.get("user_id"));
                vo.addProperty("real_name", Store.name(u));
                vo.addProperty("nickname", Accounts.text(u, "nickname"));
                vo.addProperty("avatar", Accounts.text(u, "avatar"));
                rows.add(0, vo);
            }
        }
        return c.list("dynamicPraiseList", rows);
    }

    private static JsonObject commentList(Call c) {
        int me = c.userId();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : Content.newestFirst(c.store.where("dynamic_comments", "dynamic_id",
                post(c).get("dynamic_id")), "dynamic_comment_id")) {
            if (status(r) != 1) {
                continue;
            }
            int id = r.get("dynamic_comment_id").getAsInt();
            JsonObject vo = r.deepCopy();
            vo.remove("status");
            JsonObject u = c.store.find("users", "user_id", r.get("user_id").getAsInt());
            vo.addProperty("real_name", u == null ? "" : Store.name(u));
            vo.addProperty("avatar", u == null ? "" : Accounts.text(u, "avatar"));
            int praises = 0, treads = 0, isPraise = 0, isTread = 0;
            for (JsonObject p : c.store.where("dynamic_comment_praises", "dynamic_comment_id", id)) {
                boolean mine = p.get("user_id").getAsInt() == me;
                if (p.get("type").getAsInt() == 1) {
                    praises++;
                    isPraise = mine ? 1 : isPraise;
                } else {
                    treads++;
                    isTread = mine ? 1 : isTread;
                }
            }
            vo.addProperty("praiseNum", praises);
            vo.addProperty("treadNum", treads);
            vo.addProperty("is_praise", isPraise);
            vo.addProperty("is_tread", isTread);
            JsonArray replies = new JsonArray();
            for (JsonObject reply : c.store.where("dynamic_comment_replies", "comment_id", id)) {
                replies.add(reply.deepCopy());
            }
            vo.add("replyList", replies);
            rows.add(vo);
        }
        return c.list("commentList", rows);
    }

    private static JsonObject addComment(Call c) {
        JsonObject user = speaker(c);
        JsonObject post = post(c);
        JsonObject comment = new JsonObject();
        comment.add("dynamic_id", post.get("dynamic_id"));
        comment.add("user_id", user.get("user_id"));
        comment.addProperty("content", c.need("content", "评论不能为空"));
        comment.addProperty("create_time", Accounts.now());
        comment.addProperty("status", 1);
        c.store.insert("dynamic_comments", "dynamic_comment_id", comment);
        if (post.get("user_id").getAsInt() != user.get("user_id").getAsInt()) {
            c.store.message(post.get("user_id").getAsInt(), 23, post.get("dynamic_id").getAsInt(), "新的评论",
                    Store.name(user) + "评论了您的动态：" + comment.get("content").getAsString());
        }
        return Call.ok("评论成功");
    }

    private static JsonObject comment(Call c, String field) {
        JsonObject comment = c.store.find("dynamic_comments", "dynamic_comment_id", c.num(field));
        if (comment == null || status(comment) != 1) {
            throw new Call.Answer("not_found", "原评论已被删除");
        }
        return comment;
    }

    private static JsonObject addReply(Call c) {
        JsonObject user = speaker(c);
        JsonObject comment = comment(c, "comment_id");
        int me = user.get("user_id").getAsInt();
        int to = c.num("recevier_id") > 0 ? c.num("recevier_id") : comment.get("user_id").getAsInt();
        JsonObject receiver = c.store.find("users", "user_id", to);
        if (receiver == null) {
            throw new Call.Answer("failure", "回复的用户不存在");
        }
        JsonObject reply = new JsonObject();
        reply.add("comment_id", comment.get("dynamic_comment_id"));
        reply.add("dynamic_id", comment.get("dynamic_id"));
        reply.addProperty("sender_id", me);
        reply.addProperty("sender_name", Store.name(user));
        reply.addProperty("recevier_id", to);
        reply.addProperty("recevier_name", Store.name(receiver));
        reply.addProperty("content", c.need("content", "评论不能为空"));
        reply.addProperty("create_time", Accounts.now());
        c.store.insert("dynamic_comment_replies", "reply_id", reply);
        if (to != me) {
            c.store.message(to, 24, comment.get("dynamic_id").getAsInt(), "新的回复",
                    Store.name(user) + "回复了您：" + reply.get("content").getAsString());
        }
        JsonObject out = Call.ok("回复成功");
        out.add("dynamicCommentReply", reply.deepCopy());
        return out;
    }

    /** type 1 praises a comment, 2 treads on it; once each per user. */
    private static JsonObject praiseComment(Call c) {
        int me = c.me();
        JsonObject comment = comment(c, "dynamic_comment_id");
        int type = c.num("type") == 2 ? 2 : 1;
        for (JsonObject p : c.store.where("dynamic_comment_praises", "dynamic_comment_id",
                comment.get("dynamic_comment_id"))) {
            if (p.get("user_id").getAsInt() == me && p.get("type").getAsInt() == type) {
                throw new Call.Answer("failure", type == 1 ? "您已经赞过了" : "您已经踩过了");
            }
        }
        JsonObject p = new JsonObject();
        p.add("dynamic_comment_id", comment.get("dynamic_comment_id"));
        p.addProperty("user_id", me);
        p.addProperty("type", type);
        c.store.table("dynamic_comment_praises").add(p);
        return Call.ok();
    }

    private static JsonObject deleteComment(Call c) {
        int me = c.me();
        JsonObject comment = comment(c, "dynamic_comment_id");
        if (comment.get("user_id").getAsInt() != me) {
            throw new Call.Answer("failure", "只能删除自己的评论");
        }
        comment.addProperty("status", 2);
        return Call.ok("删除成功");
    }

    private static JsonObject addFavorite(Call c) {
        int me = c.me();
        JsonObject post = post(c);
        if (has(c.store, "dynamic_favorites", "dynamic_id", post.get("dynamic_id").getAsInt(), me)) {
            throw new Call.Answer("failure", "您已收藏过该动态");
        }
        JsonObject f = new JsonObject();
        f.add("dynamic_id", post.get("dynamic_id"));
        f.addProperty("user_id", me);
        c.store.insert("dynamic_favorites", "favorite_id", f);
        return Call.ok("收藏成功");
    }

    private static JsonObject deleteFavorite(Call c) {
        int me = c.me();
        int id = c.num("dynamic_id");
        boolean removed = c.store.table("dynamic_favorites").removeIf(
                f -> f.get("dynamic_id").getAsInt() == id && f.get("user_id").getAsInt() == me);
        if (!removed) {
            throw new Call.Answer("failure", "您未收藏该动态");
        }
        return Call.ok("取消收藏成功");
    }

    /** The user's favourite posts still live, the latest favourite first. */
    private static JsonObject favoriteList(Call c) {
        int me = c.me();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject f : Content.newestFirst(c.store.where("dynamic_favorites", "user_id", me), "favorite_id")) {
            JsonObject p = c.store.find("dynamics", "dynamic_id", f.get("dynamic_id").getAsInt());
            if (p != null && status(p) == 1) {
                rows.add(p);
            }
        }
        return postPage(c, "dynamicList", rows);
    }

    private static JsonObject report(Call c) {
        int me = c.me();
        JsonObject post = post(c);
        JsonObject r = new JsonObject();
        r.add("dynamic_id", post.get("dynamic_id"));
        r.addProperty("user_id", me);
        r.addProperty("type", c.num("type"));
        r.addProperty("content", c.need("content", "请输入举报信息"));
        r.addProperty("create_time", Accounts.now());
        c.store.insert("dynamic_reports", "report_id", r);
        return Call.ok("举报成功");
    }

    /** A share outside the app counts as one forward. */
    private static JsonObject transmit(Call c) {
        int me = c.me();
        JsonObject post = post(c);
        JsonObject t = new JsonObject();
        t.add("dynamic_id", post.get("dynamic_id"));
        t.addProperty("user_id", me);
        t.addProperty("create_time", Accounts.now());
        c.store.table("dynamic_transmits").add(t);
        return Call.ok();
    }

    /** The live posts that forward this one, newest first. */
    private static JsonObject transmitList(Call c) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : Content.newestFirst(c.store.where("dynamics", "transmit_dynamic_id",
                post(c).get("dynamic_id")), "dynamic_id")) {
            if (status(p) == 1) {
                rows.add(p);
            }
        }
        return postPage(c, "dynamicTransmitList", rows);
    }

    private static JsonObject loveList(Call c) {
        return c.list("dynamicLoveList",
                Content.newestFirst(c.store.where("dynamic_loves", "dynamic_id", post(c).get("dynamic_id")), "love_id"));
    }
}
