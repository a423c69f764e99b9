/*
 * Stand-in of the LD account server (test scope), routes under /api/ (ApiConfig's account host rebased on ld.api.host),
 * plus /ldstore/info and /newAd/sdk/strategy/list (the LD data host). Users live in memory.
 * Requests under /api/ with a JSON body (those the SDK signs) must carry request_id, timestamp, device_id and the sign of
 * LDNative.encrypt5 (SHA-256 of canonical body + timestamp + request_id + device_id + appSecret); on v3/... requests
 * device_id is "<device>,<server sid>". Three failed logins of one account make the
 * next login of it answer "code":1001 with an image captcha; its answer comes back in the captcha_id/captcha_data headers.
 */
package com.ralbero.etecn.stub;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LdServer {
    public static volatile String appSecret = "4c6f7a2b9e1d8f3a5b0c7e6d2a9f1b3c"; // the game's app_secret (assets/quicksdk.xml)
    /** Init answer: real-name policy (0 none, 1 may skip, 2 forced), pay needs real name, LD store game id. */
    public static volatile int realAuth, payVerifyCard, ldStoreGameId;
    public static volatile String bubbleType = "coupon", bubbleContent = "你有一张新优惠券";
    public static volatile String popupsType = "popups", popupsTitle = "公告", popupsMessage = "欢迎来到雷电游戏";
    public static volatile int playSeconds = 3600;

    static final class User {
        String uid, userName, password, nickName, phone, realName, card, token, openId, qrCode;
        int failed;
        final List<String> roles = new ArrayList<>();
        final List<String> gifts = new ArrayList<>();
    }

    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    private static final Map<String, String> QR_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> SIDS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(10000);
    private static final Random RANDOM = new Random();
    private static volatile String lastCaptchaId;

    private LdServer() {
    }

    public static synchronized void start() throws IOException {
        StubHttpServer.route("/api/", LdServer::handle);
        StubHttpServer.route("/ldstore/info", LdServer::handle);
        StubHttpServer.route("/newAd/sdk/strategy/list", LdServer::handle);
    }

    /** Creates an account; returns its uid. */
    public static String addUser(String userName, String password) {
        User user = new User();
        user.uid = String.valueOf(IDS.incrementAndGet());
        user.userName = userName;
        user.password = password;
        user.nickName = userName;
        USERS.put(userName, user);
        return user.uid;
    }

    /** Binds a phone to the account with this uid. */
    public static void bindPhone(String uid, String phone) {
        byUid(uid).phone = phone;
    }

    /** The SMS code last "sent" to this phone. */
    public static String smsCode(String phone) {
        return SMS.get(phone);
    }

    /** Answer of the captcha last handed out. */
    public static String captchaAnswer() {
        return lastCaptchaId == null ? null : CAPTCHAS.get(lastCaptchaId);
    }

    /** The user with this uid passed the real-name check. */
    public static boolean isRealName(String uid) {
        User user = byUid(uid);
        return user != null && user.card != null;
    }

    public static String phoneOf(String userName) {
        User user = USERS.get(userName);
        return user == null ? null : user.phone;
    }

    public static List<String> rolesOf(String userName) {
        User user = USERS.get(userName);
        return user == null ? null : user.roles;
    }

    public static boolean exists(String userName) {
        return USERS.containsKey(userName);
    }

    private static User byUid(String uid) {
        return byField(u -> u.uid, uid);
    }

    private static User byField(java.util.function.Function<User, String> field, String value) {
        for (User user : USERS.values()) {
            if (value != null && value.equals(field.apply(user))) return user;
        }
        return null;
    }

    private static String ok(Object data) throws Exception {
        return new JSONObject().put("code", 200).put("message", "成功").put("data", data == null ? JSONObject.NULL : data).toString();
    }

    private static String fail(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        StubHttpServer.reply(ex, 200, "application/json", json);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean account = path.startsWith("/api/");
        path = account ? path.substring("/api/".length()) : path;
        String raw = StubHttpServer.body(ex);
        try {
            if (account && raw.startsWith("{") && !signed(ex, raw, path.startsWith("v3/"))) {
                reply(ex, fail(401, "签名错误"));
            } else {
                reply(ex, answer(path, ex, raw));
            }
        } catch (Exception e) {
            StubHttpServer.reply(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** Lowercase hex SHA-256 (the sign of LDNative.encrypt5 over its joined arguments). */
    public static String sha256(String text) {
        return StubHttpServer.hex("SHA-256", text);
    }

    /** Checks the signed headers the way RequestInterceptor makes them; v3 ones name a server sid. */
    private static boolean signed(HttpExchange ex, String raw, boolean v3) throws Exception {
        String requestId = ex.getRequestHeaders().getFirst("request_id");
        String timestamp = ex.getRequestHeaders().getFirst("timestamp");
        String deviceId = ex.getRequestHeaders().getFirst("device_id");
        String sign = ex.getRequestHeaders().getFirst("sign");
        if (requestId == null || timestamp == null || deviceId == null || sign == null) {
            return false;
        }
        if (v3 && !SIDS.containsKey(deviceId.substring(deviceId.lastIndexOf(',') + 1))) {
            return false;
        }
        String json = new JSONObject(raw).toString();
        if (json.contains("\\") || json.contains("/")) {
            json = new GsonBuilder().disableHtmlEscaping().create().toJson(new GsonBuilder().create().fromJson(json, JsonObject.class));
        }
        return sign.equals(sha256(json + timestamp + requestId + deviceId + appSecret));
    }

    private static String newCaptcha(String account) throws Exception {
        String id = "c" + IDS.incrementAndGet();
        String answer = String.valueOf(1000 + RANDOM.nextInt(9000));
        CAPTCHAS.put(id, answer);
        CAPTCHAS.put(id + ":account", account);
        lastCaptchaId = id;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        g.drawString(answer, 20, 30); // the digits the player types, white on black
        g.dispose();
        ImageIO.write(image, "png", png);
        return new JSONObject().put("captchaId", id).put("captchaType", 1).put("width", 100).put("height", 40)
                .put("captchaTips", "请输入图中的数字").put("captchaData", Base64.getEncoder().encodeToString(png.toByteArray())).toString();
    }

    private static String captcha(String account, String message) throws Exception {
        return new JSONObject().put("code", 1001).put("message", message).put("data", new JSONObject(newCaptcha(account))).toString();
    }

    private static boolean smsOk(String phone, String code) {
        return phone != null && code != null && code.equals(SMS.get(phone));
    }

    private static JSONObject loginData(User user, boolean register) throws Exception {
        user.token = "t" + IDS.incrementAndGet();
        boolean adult = user.card != null && Integer.parseInt(user.card.substring(6, 10)) <= java.time.Year.now().getValue() - 18;
        return new JSONObject().put("uid", user.uid).put("username", user.userName).put("nickname", user.nickName)
                .put("token", user.token).put("sign", "s" + user.token).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .put("realname", user.realName == null ? "" : user.realName).put("cardID", user.card == null ? "" : user.card)
                .put("isadult", adult ? 1 : 0).put("isbindphone", user.phone == null ? 0 : 1).put("phone", user.phone == null ? "" : user.phone)
                .put("isbindwxqq", user.openId == null ? 0 : 1).put("isreg", register ? 1 : 0);
    }

    private static String login(JSONObject in, HttpExchange ex) throws Exception {
        String mode = in.optString("loginmode");
        User user;
        if ("phone".equals(mode)) {
            if (!smsOk(in.optString("phone"), in.optString("auth"))) return fail(4002, "验证码错误");
            user = byField(u -> u.phone, in.optString("phone"));
            if (user == null) {
                addUser("p" + in.optString("phone"), null);
                user = USERS.get("p" + in.optString("phone"));
                user.phone = in.optString("phone");
            }
        } else if ("auto".equals(mode)) {
            user = byUid(in.optString("uid"));
            if (user == null || user.token == null || !user.token.equals(in.optString("token"))) return fail(4010, "登录已失效，请重新登录");
        } else if ("qq".equals(mode) || "wechat".equals(mode)) {
            user = byField(u -> u.openId, in.optString("outopenid"));
            if (user == null) {
                addUser(mode + in.optString("outopenid"), null);
                user = USERS.get(mode + in.optString("outopenid"));
                user.openId = in.optString("outopenid");
                user.nickName = in.optString("nickname", user.userName);
            }
        } else {
            user = USERS.get(in.optString("username"));
            if (user == null) return fail(4004, "账号不存在");
            String captchaId = ex.getRequestHeaders().getFirst("captcha_id");
            if (user.failed >= 3) {
                if (captchaId == null) return captcha(user.userName, "请输入正确的验证信息");
                String answer = CAPTCHAS.remove(captchaId);
                if (answer == null || !answer.equals(ex.getRequestHeaders().getFirst("captcha_data"))) {
                    return captcha(user.userName, "请输入正确的验证信息");
                }
            }
            if (!in.optString("password").equals(user.password)) {
                user.failed++;
                return fail(4005, "密码错误");
            }
            user.failed = 0;
        }
        return new JSONObject().put("code", 200).put("message", "登录成功").put("data", loginData(user, false)).toString();
    }

    private static String answer(String path, HttpExchange ex, String raw) throws Exception {
        if (path.equals("oss/upload")) {
            return ok(StubHttpServer.BASE + "/oss/" + Integer.toHexString(raw.hashCode()));
        }
        JSONObject in = raw.isEmpty() ? new JSONObject() : new JSONObject(raw);
        User me = byUid(in.optString("uid"));
        if (me != null && (me.token == null || !me.token.equals(in.optString("token")))) me = null;
        switch (path) {
            case "/ldstore/info":
                return ok(new JSONArray().put(new JSONObject().put("id", ldStoreGameId).put("gamename", "雷电游戏")
                        .put("app_download_url", StubHttpServer.BASE + "/ldstore/game.apk")));
            case "/newAd/sdk/strategy/list":
                return ok(new JSONObject().put("strategyList", new JSONArray().put(new JSONObject().put("id", 1))));
            case "sdk/initSdk": {
                String sid = "sid" + IDS.incrementAndGet();
                SIDS.put(sid, in.optString("deviceId"));
                return ok(new JSONObject().put("sid", sid));
            }
            case "v3/sdk/init":
                return ok(new JSONObject().put("ldStoreGameId", ldStoreGameId).put("realAuth", realAuth).put("payVerifyCard", payVerifyCard)
                        .put("showCoupon", 1).put("appCode", 0).put("isUpdate", 0).put("feedbackUrl", "https://h5.example/feedback")
                        .put("h5UserCenterUrl", "https://h5.example/ldgame/h5/usercenter").put("h5MsgUrl", "https://h5.example/ldgame/h5/msg"));
            case "user/login":
                return login(in, ex);
            case "user/regUser": {
                String name = in.optString("userName");
                if (name.isEmpty() || in.optString("password").length() < 6) return fail(4003, "账号或密码格式错误");
                if (USERS.containsKey(name)) return fail(4006, "账号已存在");
                addUser(name, in.optString("password"));
                return new JSONObject().put("code", 200).put("message", "注册成功").put("data", loginData(USERS.get(name), true)).toString();
            }
            case "user/generateUsername": {
                String name;
                do {
                    name = "ld" + (100000 + RANDOM.nextInt(900000));
                } while (USERS.containsKey(name));
                return ok(name);
            }
            case "user/sendSms": {
                String phone = in.optString("phone");
                if (!phone.matches("1\\d{10}")) return fail(4007, "手机号格式错误");
                SMS.put(phone, String.valueOf(100000 + RANDOM.nextInt(900000)));
                return new JSONObject().put("code", 200).put("message", "验证码已发送").toString();
            }
            case "user/verifySms":
                return smsOk(in.optString("phone"), in.optString("code")) ? ok("验证成功") : fail(4002, "验证码错误");
            case "user/forgetPwd": {
                User user = byField(u -> u.phone, in.optString("phone"));
                if (user == null) return fail(4004, "该手机号未绑定账号");
                if (!smsOk(user.phone, in.optString("verifyCode"))) return fail(4002, "验证码错误");
                user.password = in.optString("password");
                SMS.remove(user.phone);
                return ok("密码已重置");
            }
            case "user/loginout":
                if (me != null) me.token = null;
                return ok("已退出");
            case "sdk/refreshCaptcha": {
                String account = CAPTCHAS.remove(in.optString("captchaId") + ":account");
                CAPTCHAS.remove(in.optString("captchaId"));
                return account == null ? fail(4008, "验证码已失效") : ok(new JSONObject(newCaptcha(account)));
            }
            case "user/checkThirdAccount": {
                User user = byField(u -> u.openId, in.optString("openId"));
                return ok(new JSONObject().put("exists", user != null).put("isBindPhone", user != null && user.phone != null)
                        .put("isMustBindPhone", false).put("phone", user == null || user.phone == null ? "" : user.phone));
            }
            case "sdk/testPopups":
                return new JSONObject().put("code", 200).put("message", popupsMessage).put("msgTitle", popupsTitle)
                        .put("popupsType", popupsType).toString();
            default:
                break;
        }
        if (me == null) return fail(4010, "登录已失效，请重新登录");
        switch (path) {
            case "user/bindPhone":
                if (!smsOk(in.optString("phone"), in.optString("verifyCode"))) return fail(4002, "验证码错误");
                me.phone = in.optString("phone");
                return ok("绑定成功");
            case "user/modifyPhone":
                if ("unbind".equals(in.optString("type"))) {
                    if (!smsOk(me.phone, in.optString("verifyCode"))) return fail(4002, "验证码错误");
                    me.phone = null;
                    return ok("解绑成功");
                }
                if (!smsOk(in.optString("newPhone"), in.optString("verifyCode"))) return fail(4002, "验证码错误");
                me.phone = in.optString("newPhone");
                return ok("换绑成功");
            case "user/modifyPwd":
                if (!in.optString("oldPassword").equals(me.password)) return fail(4005, "原密码错误");
                me.password = in.optString("password");
                return ok("修改成功");
            case "user/modifyUser":
                if ("nickname".equals(in.optString("type"))) {
                    if (in.optString("nickName").isEmpty()) return fail(4003, "昵称不能为空");
                    me.nickName = in.optString("nickName");
                }
                return ok("修改成功");
            case "user/verifyIDcard": {
                String card = in.optString("card");
                if (in.optString("realName").length() < 2 || !card.matches("\\d{17}[\\dXx]")) return fail(4009, "身份信息有误");
                me.realName = in.optString("realName");
                me.card = card;
                return ok(new JSONObject().put("authstatus", 1).put("isadult", loginData(me, false).getInt("isadult")));
            }
            case "user/tovoidUser":
                USERS.remove(me.userName);
                return ok("账号已注销");
            case "user/loginQRcode":
                me.qrCode = "qr" + IDS.incrementAndGet();
                QR_CODES.put(me.qrCode, "new");
                return ok(me.qrCode);
            case "user/loginQRcodeScan":
            case "user/loginQRcodeVerify":
            case "user/loginQRcodeRefuse": {
                String state = QR_CODES.get(in.optString("qrCode"));
                if (state == null) return fail(20, "二维码已失效");
                String next = path.substring("user/loginQRcode".length()).toLowerCase();
                if (!"scan".equals(next) && !"scan".equals(state)) return fail(4003, "请先扫码");
                QR_CODES.put(in.optString("qrCode"), next);
                return ok(next);
            }
            case "user/bindWxQq":
                me.openId = in.optString("openId");
                return ok(new JSONObject().put("type", in.optString("type")).put("nickname", in.optString("nickname")));
            case "user/unBindQqWx":
                if (!in.optString("openId").equals(me.openId)) return fail(4004, "未绑定该账号");
                me.openId = null;
                return ok("解绑成功");
            case "v3/user/upload-game-role":
                me.roles.add(in.optString("serverId") + ":" + in.optString("roleId") + ":" + in.optString("roleName"));
                return ok("上报成功");
            case "user/getTrustDevice":
                return ok(new JSONObject().put("dev-1", new JSONObject().put("deviceId", "dev-1")
                        .put("deviceBrand", "LD").put("deviceModel", "LDPlayer").put("loginTime", "2026-01-01 10:00:00")));
            case "user/delTrustDevice":
                return ok("已删除");
            case "v3/bubble/my":
                return ok(new JSONObject().put("type", bubbleType).put("content", bubbleContent));
            case "user/getServerTime":
                return ok(String.valueOf(playSeconds));
            case "user/getVipInfo":
                return ok(new JSONObject().put("totalcount", 3).put("discount", 95).put("msg", "VIP3"));
            case "vip/birthday":
                return ok(new JSONObject().put("birthday", me.card != null && me.card.substring(10, 14)
                        .equals(new java.text.SimpleDateFormat("MMdd").format(new java.util.Date()))).put("doubleT", false));
            case "user/ldbitInfo":
                return ok(new JSONObject().put("ldbitnum", "100").put("ldscore", "20"));
            case "user/ldbill":
                return ok(new JSONObject().put("gamebilllist", new JSONArray()).put("ldbitbilllist", new JSONArray()));
            case "coupon/myCoupon":
            case "coupon/notifyCoupon":
                return ok(new JSONObject().put("availablelist", new JSONArray().put(new JSONObject().put("id", 1).put("name", "满10减1")
                        .put("amount", 1).put("condition", 10))).put("unavailablelist", new JSONArray()));
            case "package/myPackage": {
                JSONArray received = new JSONArray(), unreceived = new JSONArray();
                for (int id = 1; id <= 2; id++) {
                    JSONObject gift = new JSONObject().put("id", id).put("gameid", 1).put("packageName", "礼包" + id);
                    if (me.gifts.contains(String.valueOf(id))) received.put(gift.put("packageCode", "CODE" + id));
                    else unreceived.put(gift);
                }
                return ok(new JSONObject().put("receivedlist", received).put("unreceivedlist", unreceived));
            }
            case "package/receivePackage": {
                String id = in.optString("packageId");
                if (me.gifts.contains(id)) return fail(4011, "已领取过");
                me.gifts.add(id);
                return ok(new JSONArray().put(new JSONObject().put("id", Integer.parseInt(id)).put("gameid", in.optInt("packageGameId"))
                        .put("packageCode", "CODE" + id).put("platform", 1)));
            }
            case "msg/notifyMsg":
            case "msg/myMsg":
                return ok(new JSONArray().put(new JSONObject().put("id", 1).put("title", "系统消息").put("content", "欢迎" + me.nickName)));
            case "game/bespeak":
                return ok("预约成功");
            case "game/myBespeak":
                return new JSONObject().put("code", "200").put("msg", "成功").put("data", new JSONArray()).toString();
            case "user/selectGameNetGateway":
                return ok(new JSONObject().put("ip", "127.0.0.1").put("port", 18557).put("token", me.token).put("rsaPrivateKey", ""));
            default:
                return fail(404, "未知接口 " + path);
        }
    }
}
