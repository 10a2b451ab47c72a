/*
 * Stand-in for the app's backend (start settings, sign-in, the user's own account): not the
 * real service's code.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class Accounts {

    static void register(Map<String, StubServer.Handler> h) {
        h.put("URL_GET_APPSET", c -> merge(Call.ok(), c.store.settings.getAsJsonObject("appSet")));
        h.put("URL_BID_INIT_SET", c -> merge(Call.ok(), c.store.settings.getAsJsonObject("bidInitSet")));
        h.put("URL_GET_CASE_TYPE", c -> with(Call.ok(), "caseTypeVOList", c.store.settings.get("caseTypes")));
        h.put("URL_GET_SPLASH", c -> with(Call.ok(), "splash", c.store.settings.get("splash")));
        h.put("URL_GET_VERSION_INFO", Accounts::versionInfo);
        h.put("URL_INDEX_2_3_0", c -> merge(Call.ok(), c.store.settings.getAsJsonObject("index")));
        h.put("URL_GET_USERINFO", Accounts::userInfo);
        h.put("URL_GET_USER_IM_INFO", Accounts::imInfo);
        h.put("URL_GET_USER_REMIND", Accounts::remind);
        h.put("URL_UPDATE_USER_REMIND", Accounts::updateRemind);
        h.put("URL_SEND_SMS", Accounts::sendSms);
        h.put("URL_FAST_LOGIN", Accounts::fastLogin);
        h.put("URL_USER_LOGIN", Accounts::login);
        h.put("URL_FIND_PASSWORD", Accounts::findPassword);
        h.put("URL_UPDATE_EASEMOB", Accounts::easemob);
        h.put("URL_USER_LOGIN_OUT", c -> {
            c.store.sessions.remove(c.me());
            return Call.ok("已退出登录");
        });
        h.put("URL_UPDATE_PAY_PASSWORD", Accounts::updatePayPassword);
        h.put("URL_FIND_PAY_PASSWORD", Accounts::findPayPassword);
        h.put("URL_UPLOAD_AVATAR", Accounts::uploadPicture);
    }

    /** Form field type: certificate, inspect, or else the avatar; the picture is the part "file". */
    private static JsonObject uploadPicture(Call c) {
        JsonObject user = c.user();
        String url = c.keep("file");
        if (url == null) {
            throw new Call.Answer("failure", "请选择图片");
        }
        String type = c.form.get("type");
        user.addProperty("certificate".equals(type) ? "certificate_img"
                : "inspect".equals(type) ? "inspect_img" : "avatar", url);
        JsonObject out = userResult(c, user);
        out.addProperty("statusCodeInfo", "上传成功");
        return out;
    }

    static JsonObject merge(JsonObject out, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            out.add(e.getKey(), e.getValue().deepCopy());
        }
        return out;
    }

    static JsonObject with(JsonObject out, String name, JsonElement value) {
        out.add(name, value.deepCopy());
        return out;
    }

    /** The user's record with the earnings score and place on the earnings board (rank_type 5; place 0: not on it). */
    static JsonObject userResult(Call c, JsonObject user) {
        JsonObject vo = Store.view(user);
        vo.addProperty("earnings_score", Questions.score(c, user, 5));
        vo.addProperty("earnings_rank", Questions.board(c, 5, new HashMap<JsonObject, Double>()).indexOf(user) + 1);
        JsonObject out = Call.ok();
        out.add("userInfo", vo);
        return out;
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** versionInfo only when the server's version is newer than the one the app sends. */
    private static JsonObject versionInfo(Call c) {
        JsonObject version = c.store.settings.getAsJsonObject("version");
        JsonObject info = c.param.getAsJsonObject("baseInfo");
        String mine = info == null || !info.has("version") ? "0" : info.get("version").getAsString();
        JsonObject out = Call.ok();
        if (compareVersions(version.get("version_no").getAsString(), mine) > 0) {
            out.add("versionInfo", version.deepCopy());
        }
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static JsonObject userInfo(Call c) {
        JsonObject user = c.user();
        if (c.str("push_token") != null) {
            user.addProperty("push_token", c.str("push_token"));
        }
        if (c.dbl("latitude") != 0 && c.dbl("longitude") != 0) {
            user.addProperty("latitude", c.dbl("latitude"));
            user.addProperty("longitude", c.dbl("longitude"));
        }
        return userResult(c, user);
    }

    private static JsonObject imInfo(Call c) {
        JsonArray list = new JsonArray();
        JsonElement ids = c.param.get("user_id");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject u = c.store.find("users", "user_id", id.getAsInt());
                if (u != null) {
                    JsonObject vo = new JsonObject();
                    for (String f : new String[] { "user_id", "im_username", "nickname", "real_name", "avatar" }) {
                        if (u.has(f)) {
                            vo.add(f, u.get(f));
                        }
                    }
                    list.add(vo);
                }
            }
        }
        return with(Call.ok(), "userList", list);
    }

    /** The user's unseen items, and the user's unread circle messages (types 23 and 24). */
    private static JsonObject remind(Call c) {
        int me = c.me();
        JsonArray list = new JsonArray();
        for (JsonObject r : c.store.where("reminds", "user_id", me)) {
            if (r.get("number").getAsInt() > 0) {
                list.add(Store.view(r));
            }
        }
        int fresh = 0;
        for (JsonObject m : c.store.where("messages", "user_id", me)) {
            int type = Store.num(m, "type");
            if ((type == 23 || type == 24) && Store.num(m, "is_read") == 2) {
                fresh++;
            }
        }
        JsonObject out = Call.ok();
        out.add("remindList", list);
        out.addProperty("dynamicRemindNumber", fresh);
        return out;
    }

    /** Clears the reminders of one type (for one object, or all when object_id is 0). */
    private static JsonObject updateRemind(Call c) {
        int me = c.me();
        int type = c.num("type"), object = c.num("object_id");
        Iterator<JsonObject> it = c.store.table("reminds").iterator();
        while (it.hasNext()) {
            JsonObject r = it.next();
            if (r.get("user_id").getAsInt() == me && r.get("type").getAsInt() == type
                    && (object == 0 || r.get("object_id").getAsInt() == object)) {
                it.remove();
            }
        }
        return Call.ok();
    }

    private static String phone(Call c) {
        String phone = c.need("phone", "请输入您的手机号码！");
        if (!phone.matches("1\\d{10}")) {
            throw new Call.Answer("failure", "手机号码格式不正确");
        }
        return phone;
    }

    /** type 1: sign-in or sign-up; type 2: reset a password, for a registered phone only. */
    private static JsonObject sendSms(Call c) {
        String phone = phone(c);
        JsonObject user = c.store.find("users", "phone", phone);
        if ("2".equals(c.str("type")) && user == null) {
            throw new Call.Answer("failure", "该手机号尚未注册");
        }
        c.server.sendSms(phone);
        JsonObject out = Call.ok("验证码已发出，请查收短信");
        out.addProperty("registered", user == null ? 0 : 1);
        return out;
    }

    /** The code last sent to the phone; used up once it matches. */
    private static void checkCode(Call c, String phone) {
        String code = c.need("code", "请输入验证码！");
        if (!code.equals(c.store.smsCodes.get(phone))) {
            throw new Call.Answer("failure", "验证码错误");
        }
        c.store.smsCodes.remove(phone);
    }

    private static JsonObject fastLogin(Call c) {
        String phone = phone(c);
        JsonObject user = c.store.find("users", "phone", phone);
        String referrer = c.str("referrer_phone");
        JsonObject ref = null;
        if (user == null && referrer != null && !referrer.isEmpty()) {
            ref = c.store.find("users", "phone", referrer);
            if (ref == null) {
                throw new Call.Answer("referrer_not_found", "推荐人信息有误");
            }
        }
        checkCode(c, phone);
        if (user == null) {
            user = newUser(c, phone, c.num("user_type") > 0 ? c.num("user_type") : 2);
            if (ref != null) {
                user.add("referrer_id", ref.get("user_id"));
            }
        }
        return signIn(c, user);
    }

    static JsonObject newUser(Call c, String phone, int userType) {
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        user.addProperty("user_type", userType);
        user.addProperty("lawyer_type", 0);
        user.addProperty("ban_status", 1);
        user.addProperty("nickname", phone.substring(0, 3) + "****" + phone.substring(7));
        user.addProperty("real_name", "");
        user.addProperty("register_time", now());
        for (String fee : new String[] { "note_fee", "voice_fee", "meet_fee", "writ_fee", "letter_fee" }) {
            user.addProperty(fee, -2.0);
        }
        for (String money : new String[] { "aibi", "earnings", "not_arrival", "reward_account", "deposit_account" }) {
            user.addProperty(money, 0.0);
        }
        user.addProperty("level", 1);
        c.store.insert("users", "user_id", user);
        user.addProperty("invite_code", String.format("L%05d", user.get("user_id").getAsInt()));
        return user;
    }

    private static JsonObject signIn(Call c, JsonObject user) {
        c.store.sessions.add(user.get("user_id").getAsInt());
        JsonObject out = userResult(c, user);
        out.addProperty("statusCodeInfo", "登录成功");
        return out;
    }

    private static JsonObject login(Call c) {
        String phone = phone(c);
        String password = c.need("password", "请输入您的密码！");
        JsonObject user = c.store.find("users", "phone", phone);
        if (user == null) {
            throw new Call.Answer("failure", "该手机号尚未注册");
        }
        if (!user.has("password") || !user.get("password").getAsString().equals(md5(password))) {
            throw new Call.Answer("failure", "手机号或密码错误");
        }
        return signIn(c, user);
    }

    private static JsonObject findPassword(Call c) {
        String phone = phone(c);
        JsonObject user = c.store.find("users", "phone", phone);
        if (user == null) {
            throw new Call.Answer("failure", "该手机号尚未注册");
        }
        String password = c.need("password", "请设置您的密码！");
        if (password.length() < 6 || password.length() > 16) {
            throw new Call.Answer("failure", "密码请设置在6-16位之间！");
        }
        checkCode(c, phone);
        user.addProperty("password", md5(password));
        return Call.ok("密码已重置，请以新密码登录");
    }

    /** Gives the user an IM account ("aifa" + user id, the form the app reads ids back from). */
    private static JsonObject easemob(Call c) {
        JsonObject user = c.user();
        if (!user.has("im_username")) {
            user.addProperty("im_username", "aifa" + user.get("user_id").getAsInt());
        }
        return userResult(c, user);
    }

    /** action 2 changes it (old one needed); otherwise sets it when none is set yet. */
    private static JsonObject updatePayPassword(Call c) {
        JsonObject user = c.user();
        String pw = c.need("newPayPassword", "请输入支付密码");
        boolean hasOne = user.has("pay_password") && !user.get("pay_password").getAsString().isEmpty();
        if (c.num("action") == 2 || hasOne) {
            checkPayPassword(user, c.str("oldPayPassword"));
        }
        user.addProperty("pay_password", md5(pw));
        JsonObject out = userResult(c, user);
        out.addProperty("statusCodeInfo", "支付密码设置成功");
        return out;
    }

    /** pay_password_locked after 5 wrong tries in a row, pay_password_error for a wrong one. */
    static void checkPayPassword(JsonObject user, String given) {
        int errors = user.has("pay_password_errors") ? user.get("pay_password_errors").getAsInt() : 0;
        if (errors >= 5) {
            throw new Call.Answer("pay_password_locked", "支付密码已锁定，请找回支付密码");
        }
        if (given == null || !user.has("pay_password") || !user.get("pay_password").getAsString().equals(md5(given))) {
            user.addProperty("pay_password_errors", errors + 1);
            throw new Call.Answer("pay_password_error", "支付密码错误，还可以输入" + (4 - errors) + "次");
        }
        user.addProperty("pay_password_errors", 0);
    }

    /** Phone + code (and the lawyer's name and certificate number when given), then the new one. */
    private static JsonObject findPayPassword(Call c) {
        JsonObject user = c.user();
        String phone = phone(c);
        if (!phone.equals(user.get("phone").getAsString())) {
            throw new Call.Answer("failure", "需与注册手机号一致");
        }
        String name = c.str("real_name"), cert = c.str("certificate_no");
        if (name != null && !name.equals(text(user, "real_name")) || cert != null && !cert.equals(text(user, "certificate_no"))) {
            throw new Call.Answer("failure", "姓名或执业证号不正确");
        }
        String pw = c.str("pay_password");
        if (pw == null || pw.isEmpty()) {
            if (!c.need("code", "请输入验证码！").equals(c.store.smsCodes.get(phone))) {
                throw new Call.Answer("failure", "验证码错误");
            }
            return userResult(c, user);
        }
        checkCode(c, phone);
        user.addProperty("pay_password", md5(pw));
        user.addProperty("pay_password_errors", 0);
        return userResult(c, user);
    }

    static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}
