// Stand-in for the platform's account servers (which can't be had): SMS codes and sign-in by
// password, by SMS code and by WeChat ids, on both network paths, against the seeded users
// (stubs/server/data/users.json).
package stubserver;

import com.google.gson.JsonObject;

import stubserver.StubServer.ARequest;
import stubserver.StubServer.AReply;
import stubserver.StubServer.BReply;
import stubserver.StubServer.BRequest;

/**
 * Users (table "users"): uids, userName, nickName, realName, mobile, areaCode, password, email,
 * headImg, userLevel, isOrg, status, loginState (1 = may log in; 2-9 = an account state the app
 * handles on path A, with loginFail {type, combine_website, content} as its message), wxUnionId,
 * memberEnd / expireTime (unix seconds), isHolder.
 */
final class AccountEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server) {
        // path A (app/course3/LoginPopup)
        server.onOpenKey("personcenter_sendsmscode", this::sendSmsCodeA);
        server.onOpenKey("personcenter_login", this::loginA);
        // path B (models/personcenter/ui/activity/LoginAty, LoginPopup's token fetch)
        server.onPath("/user/send-code/", this::sendUserMobileCode);
        server.onPath("/sms/app-send/", this::sendCode);
        server.onPath("/user/sms-login/", this::smsCodeLogin);
        server.onPath("/user/login/", this::pwdLogin);
        server.onPath("/wx/login/app-login/", this::wxLogin);
        server.onPath("/user/token/get-token-by-uids/", this::getToken);
        server.onPath("/user/get/", this::getUserInfo);
    }

    // ---- path A ----

    /** SendMobileCodeReqModel {mobile, code (area code), type} → SendMobileCodeRespModel. */
    private AReply sendSmsCodeA(ARequest r) {
        String mobile = r.str("mobile").trim();
        String area = r.str("code");
        if (!validMobile(area, mobile)) {
            return AReply.fail(20, "手机号码不合法");
        }
        if (r.store.issueSmsCode(area, mobile) == null) {
            return AReply.fail(20, "验证码发送过于频繁，请稍后再试");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("shouImgCodeView", "0");
        return AReply.ok(resp);
    }

    /**
     * LoginReqModel: loginType "8" signs in by SMS code (uname = mobile, vcode, code = area code;
     * an unknown number is registered); other types by account and password (uname, upassword).
     * Answers LoginResModel, or the user's account state 2-9 with its LoginFailResModel.
     */
    private AReply loginA(ARequest r) {
        String uname = r.str("uname").trim();
        JsonObject user;
        if ("8".equals(r.str("loginType"))) {
            String area = r.str("code");
            if (!r.store.consumeSmsCode(area, uname, r.str("vcode"))) {
                return AReply.fail(20, "验证码错误或已失效");
            }
            user = r.store.userByMobile(area, uname);
            if (user == null) {
                user = r.store.registerMobileUser(area, uname);
            }
        } else {
            user = r.store.userByAccount(uname);
            if (user == null || !Store.text(user, "password").equals(r.str("upassword"))) {
                return AReply.fail(20, "用户名或密码错误");
            }
        }
        int state = loginState(user);
        if (state >= 2 && state <= 9) {
            JsonObject fail = user.has("loginFail") ? user.getAsJsonObject("loginFail") : new JsonObject();
            return AReply.failWith(state, fail);
        }
        if (state != 1) {
            return AReply.fail(20, "账号不可用");
        }
        String uids = Store.text(user, "uids");
        r.store.recordLoginDevice(uids, r.str("userDeviceToken"));
        JsonObject resp = new JsonObject();
        resp.addProperty("id", Integer.parseInt(uids));
        resp.addProperty("uids", uids);
        resp.addProperty("code", Store.text(user, "actionCode"));
        resp.addProperty("nickName", Store.text(user, "nickName"));
        resp.addProperty("needPop", Store.text(user, "needPop"));
        resp.addProperty("userName", Store.text(user, "userName"));
        resp.addProperty("mobile", Store.text(user, "mobile"));
        resp.addProperty("email", Store.text(user, "email"));
        resp.addProperty("photoUrl", Store.text(user, "headImg"));
        resp.addProperty("positions", Store.text(user, "positions"));
        resp.addProperty("realName", Store.text(user, "realName"));
        resp.addProperty("writePwdType", user.has("password") ? "1" : "0");
        resp.addProperty("certUrl", Store.text(user, "certUrl"));
        return AReply.ok(resp);
    }

    // ---- path B ----

    /** UserSendCodeReqModel {user_mobile, area_code, code_source}: the login code. */
    private BReply sendUserMobileCode(BRequest r) {
        return issueCode(r, r.str("area_code"), r.str("user_mobile").trim());
    }

    /** SendCodeRequestModel {phone, area_code}. */
    private BReply sendCode(BRequest r) {
        return issueCode(r, r.str("area_code"), r.str("phone").trim());
    }

    private BReply issueCode(BRequest r, String area, String mobile) {
        if (!validMobile(area, mobile)) {
            return BReply.fail(1002, "手机号码格式不正确");
        }
        if (r.store.issueSmsCode(area, mobile) == null) {
            return BReply.fail(1003, "验证码已发送，请稍后再试");
        }
        JsonObject data = new JsonObject();
        data.addProperty("expire", Store.CODE_TTL_MILLIS / 1000);
        return BReply.ok(data);
    }

    /** UserSendCodeReqModel {user_mobile, area_code, sms_code}; an unknown number is registered. */
    private BReply smsCodeLogin(BRequest r) {
        String mobile = r.str("user_mobile").trim();
        String area = r.str("area_code");
        if (!r.store.consumeSmsCode(area, mobile, r.str("sms_code"))) {
            return BReply.fail(1001, "验证码错误或已失效");
        }
        boolean registered = false;
        JsonObject user = r.store.userByMobile(area, mobile);
        if (user == null) {
            user = r.store.registerMobileUser(area, mobile);
            registered = true;
        }
        return signIn(r, user, registered);
    }

    /** PwdLoginRequest {user_name (account or mobile), password}. */
    private BReply pwdLogin(BRequest r) {
        JsonObject user = r.store.userByAccount(r.str("user_name").trim());
        if (user == null || !user.has("password") || !Store.text(user, "password").equals(r.str("password"))) {
            return BReply.fail(1001, "用户名或密码错误");
        }
        return signIn(r, user, false);
    }

    /** WXLoginRequest {open_id, union_id}: a bound user signs in, otherwise the bind page. */
    private BReply wxLogin(BRequest r) {
        String unionId = r.str("union_id");
        if (unionId.isEmpty()) {
            return BReply.fail(1001, "微信授权信息缺失");
        }
        JsonObject user = r.store.find("users", "wxUnionId", unionId);
        if (user == null) {
            JsonObject data = new JsonObject();
            data.addProperty("isBind", "0");
            data.addProperty("bindUrl", r.store.serverAddress() + "/pages/wx-bind.html?union_id=" + unionId);
            return BReply.ok(data);
        }
        return signIn(r, user, false);
    }

    /** GetTokenRequestModel {uids} (+ query ticket): the token of a user signed in on path A. */
    private BReply getToken(BRequest r) {
        String uids = r.str("uids");
        JsonObject user = r.store.user(uids);
        if (user == null || !r.store.hasPathALogin(uids)) {
            return BReply.fail(1001, "用户未登录");
        }
        Store.Session session = r.store.session(r.store.openSession(uids, r.device()));
        JsonObject data = new JsonObject();
        data.addProperty("token", session.token);
        data.addProperty("ssoTGC", session.ssoTgc);
        return BReply.ok(data);
    }

    /** GetUserInfoRequestModel {token} → GetUserInfoResponse. */
    private BReply getUserInfo(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        JsonObject data = new JsonObject();
        data.addProperty("expire_time", number(user, "expireTime"));
        data.addProperty("is_holder", (int) number(user, "isHolder"));
        data.addProperty("user_end", number(user, "memberEnd"));
        data.addProperty("user_headimg", Store.text(user, "headImg"));
        data.addProperty("user_id", Store.text(user, "uids"));
        data.addProperty("user_level", (int) number(user, "userLevel"));
        data.addProperty("user_name", Store.text(user, "nickName"));
        data.addProperty("user_phone", Store.text(user, "mobile"));
        data.addProperty("user_status", (int) number(user, "status"));
        return BReply.ok(data);
    }

    /** A session for the user on the caller's device → LoginUserInfoResponse. */
    private BReply signIn(BRequest r, JsonObject user, boolean registered) {
        if (loginState(user) != 1) {
            JsonObject fail = user.has("loginFail") ? user.getAsJsonObject("loginFail") : new JsonObject();
            String message = Store.text(fail, "content");
            return BReply.fail(1004, message.isEmpty() ? "账号不可用" : message);
        }
        String uids = Store.text(user, "uids");
        Store.Session session = r.store.session(r.store.openSession(uids, r.device()));
        JsonObject info = new JsonObject();
        info.addProperty("user_id", uids);
        String mobile = Store.text(user, "mobile");
        info.addProperty("user_name", mobile.isEmpty() ? Store.text(user, "userName") : mobile);
        info.addProperty("user_level", Store.text(user, "userLevel"));
        info.addProperty("is_register", registered ? "1" : "0");
        info.addProperty("is_org", Store.text(user, "isOrg"));
        JsonObject data = new JsonObject();
        data.addProperty("token", session.token);
        data.addProperty("ssoTGC", session.ssoTgc);
        data.addProperty("isBind", "1");
        data.addProperty("bindUrl", "");
        data.add("user", info);
        return BReply.ok(data);
    }

    private static int loginState(JsonObject user) {
        String s = Store.text(user, "loginState");
        return s.isEmpty() ? 1 : Integer.parseInt(s);
    }

    private static long number(JsonObject row, String field) {
        String s = Store.text(row, field);
        return s.isEmpty() ? 0 : Long.parseLong(s);
    }

    /** Mainland numbers: 11 digits, 13x-19x; other regions: 5 to 15 digits. */
    static boolean validMobile(String areaCode, String mobile) {
        if (mobile == null || !mobile.matches("\\d+")) {
            return false;
        }
        return "+86".equals(Store.normalizeArea(areaCode)) ? mobile.matches("1[3-9]\\d{9}") : mobile.length() >= 5 && mobile.length() <= 15;
    }
}
