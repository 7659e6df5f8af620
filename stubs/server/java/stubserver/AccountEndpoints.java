// Stand-in for the platform's account servers (which can't be had): SMS and email codes, sign-in
// by password, by SMS code and by WeChat ids on both network paths, the account states a blocked
// login resolves, registration, the account appeal, forgotten password and user name, password
// and contact changes, real-name identification, log out and deleting the account, against the
// seeded users (stubs/server/data/users.json).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import stubserver.StubServer.ARequest;
import stubserver.StubServer.AReply;
import stubserver.StubServer.BReply;
import stubserver.StubServer.BRequest;

/**
 * Users (table "users"): uids, userName, nickName, realName, mobile, areaCode, password, email,
 * headImg, userLevel, isOrg, status, loginState (1 = may log in; 2-9 = an account state the app
 * handles on path A, with loginFail {type, combine_website, content} as its message), wxUnionId,
 * memberEnd / expireTime (unix seconds), isHolder, idCard, certNo (the certificate number an appeal
 * asks for), mergePassword (the other site's password of a state-3 account), certified.
 * Read-only tables: country_codes, faq, id_certificates (certificates by ID number),
 * official_account, cancel_text. Kept state (object tables, empty at reset): blockedGrants (uids of
 * a blocked login proved by SMS code), resetGrants (a password reset under way per mobile or
 * email), appeals (per first appeal entry), cancelChecks (uids whose deletion code was checked).
 */
final class AccountEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server) {
        // path A (app/course3/LoginPopup)
        server.onOpenKey("personcenter_sendsmscode", this::sendSmsCodeA);
        server.onOpenKey("personcenter_login", this::loginA);
        // path A: the blocked-login screens (OfflineDownloadManager.openLoginFailActivity) and the
        // account screens of models/personcenter/ui/activity
        for (String key : new String[]{"login", "APPCustomerAction_login", "cn_login", "ver4_login_ac",
                "network_url_user_modify", "mobile_modify"}) {
            server.onOpenKey(key, this::loginA);
        }
        for (String key : new String[]{"section", "get_vcode", "network_url_get_mobile_code", "mobile_code",
                "sendMobileCode", "send_code_url", "send_mobile_code", "REQADDR_POST_MOBILE_SEND_EMAIL_VCODE"}) {
            server.onOpenKey(key, this::sendCodeA);
        }
        server.onOpenKey("countries_codes_get", r -> AReply.ok(r.store.object("country_codes")));
        server.onOpenKey("knowledge_sprite_get", this::faq);
        server.onOpenKey("v1_5_personcenter_register", this::register);
        server.onKey("body", this::changeContact);
        server.onKey("net_do_mobile", this::checkOwnContact);
        server.onOpenKey("domobile_code", this::verifyResetCode);
        server.onOpenKey("REQADDR_GET_MOBILE_VERIFY_EMAIL_VCODE", this::verifyResetCode);
        server.onOpenKey("forget_password", this::forgetPassword);
        server.onOpenKey("REQADDR_POST_FORGET_PASSWORD", this::forgetPassword);
        server.onOpenKey("fogetPasswordByIdCard", this::forgetPassword);
        server.onOpenKey("submit_new_password", this::resetPassword);
        server.onOpenKey("REQADDR_POST_SUBMIT_NEW_PASSWORD", this::resetPassword);
        server.onKey("submitNewPassword", this::changePassword);
        server.onOpenKey("getAuditApplicat", this::appealStart);
        server.onOpenKey("find_list_item", this::appealStep);
        server.onOpenKey("accountfind_confirm_url", this::appealStep);
        server.onOpenKey("account_find", this::appealStep);
        server.onKey("account_authentication", this::authenticate);
        server.onKey("code_official", r -> AReply.ok(r.store.object("official_account")));
        server.onKey("logout", this::logout);
        // path B (models/personcenter/ui/activity/LoginAty, LoginPopup's token fetch)
        server.onPath("/user/send-code/", this::sendUserMobileCode);
        server.onPath("/sms/app-send/", this::sendCode);
        server.onPath("/user/sms-login/", this::smsCodeLogin);
        server.onPath("/user/login/", this::pwdLogin);
        server.onPath("/wx/login/app-login/", this::wxLogin);
        server.onPath("/user/token/get-token-by-uids/", this::getToken);
        server.onPath("/user/get/", this::getUserInfo);
        // path B: deleting the account (UnRegisteAccountActivity and the screens after it)
        server.onPath("/account/check-cancel-condition/", this::cancelCondition);
        server.onPath("/account/cancel-account-code/", this::cancelCode);
        server.onPath("/account/check-cancel-account-code/", this::checkCancelCode);
        server.onPath("/account/get-cancel-text/", r -> BReply.ok(r.store.object("cancel_text")));
        server.onPath("/account/do-cancel-account/", this::cancelAccount);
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
     * LoginReqModel on every login key (personcenter_login, login, APPCustomerAction_login, cn_login,
     * ver4_login_ac, network_url_user_modify, mobile_modify). The caller proves who it is by SMS
     * code (loginType "8": uname = mobile, vcode, code = area code; an unknown number is
     * registered), by password (uname, upassword), or by holding the grant a blocked login left
     * (see blocked). The other login types then resolve the account state the last login
     * answered: "3" activation with a checked new mobile (state 4), "2" merge with the other
     * site's password (state 3), "1"/"4" a new nickname (states 2 and 6), "5" a new mobile for a
     * frozen one (state 7), "6" a new user name (state 8), "7" an added mobile (state 9).
     * Answers LoginResModel, or the account state 2-9 with its LoginFailResModel.
     */
    private AReply loginA(ARequest r) {
        String uname = r.str("uname").trim();
        String type = r.str("loginType");
        JsonObject user;
        if ("8".equals(type)) {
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
            boolean passwordOk = user != null && user.has("password") && Store.text(user, "password").equals(r.str("upassword"));
            boolean granted = user != null && r.str("upassword").isEmpty() && holdsBlockedGrant(r, user);
            if (!passwordOk && !granted) {
                return AReply.fail(20, "用户名或密码错误");
            }
            AReply refused = resolveState(r, user, type);
            if (refused != null) {
                return refused;
            }
        }
        int state = loginState(user);
        if (state >= 2 && state <= 9) {
            r.store.object("blockedGrants").addProperty(Store.text(user, "uids"), state);
            JsonObject fail = user.has("loginFail") ? user.getAsJsonObject("loginFail") : new JsonObject();
            return AReply.failWith(state, fail);
        }
        if (state != 1) {
            return AReply.fail(20, "账号不可用");
        }
        r.store.object("blockedGrants").remove(Store.text(user, "uids"));
        return loggedIn(r, user);
    }

    /** A blocked login by SMS code sends no password: the grant it left stands in for one. */
    private static boolean holdsBlockedGrant(ARequest r, JsonObject user) {
        return r.store.object("blockedGrants").has(Store.text(user, "uids"));
    }

    /** The user's path-A login: the device is recorded and LoginResModel answered. */
    private static AReply loggedIn(ARequest r, JsonObject user) {
        String uids = Store.text(user, "uids");
        r.store.recordLoginDevice(uids, r.str("userDeviceToken"));
        JsonObject resp = new JsonObject();
        resp.addProperty("id", Integer.parseInt(uids));
        resp.addProperty("uids", uids);
        resp.addProperty("code", Store.normalizeArea(Store.text(user, "areaCode")).substring(1)); // the app keeps it as ACTION_code, the area code of later code requests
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
        if (user.has("idCard")) {
            JsonObject cert = new JsonObject();
            cert.addProperty("num", Store.text(user, "idCard"));
            resp.add("certificate", cert);
        }
        return AReply.ok(resp);
    }

    /**
     * Applies the change a blocked-login screen sends, when it fits the user's state; returns the
     * refusal when its input is wrong, else null (the caller then answers the user's state).
     */
    private static AReply resolveState(ARequest r, JsonObject user, String type) {
        int state = loginState(user);
        String uids = Store.text(user, "uids");
        switch (type) {
            case "3": // activation: the code sent to the (new) mobile
                if (state != 4) {
                    return null;
                }
                String mobile = r.str("mobile").trim();
                if (!r.store.consumeSmsCode("", mobile, r.str("vcode"))) {
                    return AReply.fail(20, "验证码错误或已失效");
                }
                if (boundElsewhere(r.store, "mobile", mobile, uids)) {
                    return AReply.fail(20, "该手机号已被其他账号绑定");
                }
                user.addProperty("mobile", mobile);
                break;
            case "2": // merge with an account on another site
                if (state != 3) {
                    return null;
                }
                JsonObject merge = r.body.has("mergeAccount") && r.body.get("mergeAccount").isJsonObject()
                        ? r.body.getAsJsonObject("mergeAccount") : new JsonObject();
                JsonObject fail = user.getAsJsonObject("loginFail");
                if (!Store.text(fail, "combine_website").equals(Store.text(merge, "website"))
                        || !Store.text(user, "mergePassword").equals(Store.text(merge, "password"))) {
                    return AReply.fail(20, "其他网站的账号密码错误");
                }
                break;
            case "1": // a nickname another account holds
            case "4": // a nickname still to be given
                if (state != ("1".equals(type) ? 2 : 6)) {
                    return null;
                }
                String nick = r.str("nickName").trim();
                if (nick.isEmpty() || boundElsewhere(r.store, "nickName", nick, uids)) {
                    return AReply.fail(20, "该昵称已被占用");
                }
                user.addProperty("nickName", nick);
                break;
            case "5": // a new mobile for a frozen one
            case "7": // a mobile the account lacks
                if (state != ("5".equals(type) ? 7 : 9)) {
                    return null;
                }
                String newMobile = r.str("mobile_new").trim();
                if (!r.store.consumeSmsCode("", newMobile, r.str("vcode"))) {
                    return AReply.fail(20, "验证码错误或已失效");
                }
                if (boundElsewhere(r.store, "mobile", newMobile, uids)) {
                    return AReply.fail(20, "该手机号已被其他账号绑定");
                }
                user.addProperty("mobile", newMobile);
                break;
            case "6": // a new user name for a frozen one
                if (state != 8) {
                    return null;
                }
                String name = r.str("name_new").trim();
                if (!name.matches("[0-9a-zA-Z_\\u4e00-\\u9fa5]{2,20}") || boundElsewhere(r.store, "userName", name, uids)) {
                    return AReply.fail(20, "该用户名不可用");
                }
                user.addProperty("userName", name);
                break;
            default:
                return null;
        }
        user.addProperty("loginState", 1);
        user.remove("loginFail");
        return null;
    }

    /** True when another user than uids has value in field. */
    static boolean boundElsewhere(Store store, String field, String value, String uids) {
        JsonObject other = store.find("users", field, value);
        return other != null && !Store.text(other, "uids").equals(uids);
    }

    /**
     * SendMobileCodeReqModel {mobile or email, code (area code), type, uids} on every send-code
     * key: the code goes to the number or address, as the type asks. Type 10 (forgotten
     * password) needs an account with that number, 1 (by email) one with that address; 4 (a new
     * mobile or email for the logged-in user) one no other account holds; 3 the user's own.
     */
    private AReply sendCodeA(ARequest r) {
        String email = r.str("email").trim();
        String mobile = r.str("mobile").trim();
        int type = r.integer("type", 0);
        boolean byEmail = mobile.isEmpty() && !email.isEmpty();
        String field = byEmail ? "email" : "mobile";
        String to = byEmail ? email : mobile;
        if (byEmail ? !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !validMobile(r.str("code"), mobile)) {
            return AReply.fail(20, byEmail ? "邮箱格式不正确" : "手机号码不合法");
        }
        JsonObject holder = r.store.find("users", field, to);
        JsonObject caller = r.user();
        if (type == 10 && holder == null) {
            return AReply.fail(20, "您的手机号不存在，建议尝试使用邮箱找回");
        }
        if (type == 1 && byEmail && holder == null) {
            return AReply.fail(20, "该邮箱未绑定账号");
        }
        if (type == 4 && holder != null && (caller == null || holder != caller)) {
            return AReply.fail(20, byEmail ? "该邮箱已被其他账号绑定" : "该手机号已被其他账号绑定");
        }
        if (type == 3 && (caller == null || holder != caller)) {
            return AReply.fail(20, "请使用账号绑定的手机号或邮箱");
        }
        if (r.store.issueSmsCode(byEmail ? "email" : r.str("code"), to) == null) {
            return AReply.fail(20, "验证码发送过于频繁，请稍后再试");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("shouImgCodeView", "0");
        return AReply.ok(resp);
    }

    /** True once for the code last sent to the model's mobile (area code "code") or email. */
    private static boolean consumeCode(ARequest r) {
        String mobile = r.str("mobile").trim();
        if (mobile.isEmpty()) {
            return r.store.consumeSmsCode("email", r.str("email").trim(), r.str("vcode"));
        }
        return r.store.consumeSmsCode(r.str("code"), mobile, r.str("vcode"));
    }

    /** BaseRequestModel → ProblemBaseRespModel {list: [{question, answer}]}, the FAQ table in order. */
    private AReply faq(ARequest r) {
        JsonObject resp = new JsonObject();
        resp.add("list", r.store.array("faq"));
        return AReply.ok(resp);
    }

    /**
     * RegisterReqModel {mobile, vcode, nickName, upassword, certificateNum}: a new account for a
     * number that has none, after its SMS code → LoginResModel (the new user signed in).
     */
    private AReply register(ARequest r) {
        String mobile = r.str("mobile").trim();
        String nick = r.str("nickName").trim();
        String pwd = r.str("upassword");
        String idCard = r.str("certificateNum").trim();
        if (r.store.userByMobile("", mobile) != null) {
            return AReply.fail(20, "该手机号已注册，请直接登录");
        }
        if (nick.isEmpty() || r.store.find("users", "nickName", nick) != null) {
            return AReply.fail(20, "该昵称已被占用");
        }
        if (pwd.length() < 6 || pwd.length() > 15) {
            return AReply.fail(20, "密码长度为6-15位");
        }
        if (!idCard.matches("\\d{17}[0-9xX]") || r.store.find("users", "idCard", idCard) != null) {
            return AReply.fail(20, "证件号有误或已被注册");
        }
        if (!r.store.consumeSmsCode("", mobile, r.str("vcode"))) {
            return AReply.fail(20, "验证码错误或已失效");
        }
        JsonObject user = r.store.registerMobileUser("", mobile);
        user.addProperty("nickName", nick);
        user.addProperty("password", pwd);
        user.addProperty("idCard", idCard);
        return loggedIn(r, user);
    }

    /** DoMobileCodeReqModel {type 4, uids, mobile + code or email, vcode}: the user's new contact. */
    private AReply changeContact(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        boolean byEmail = r.str("mobile").trim().isEmpty();
        String field = byEmail ? "email" : "mobile";
        String value = r.str(field).trim();
        if (boundElsewhere(r.store, field, value, Store.text(user, "uids"))) {
            return AReply.fail(20, byEmail ? "该邮箱已被其他账号绑定" : "该手机号已被其他账号绑定");
        }
        if (!consumeCode(r)) {
            return AReply.fail(20, "验证码错误或已失效");
        }
        user.addProperty(field, value);
        if (!byEmail) {
            user.addProperty("areaCode", Store.normalizeArea(r.str("code")));
        }
        return AReply.ok(new JsonObject());
    }

    /** DoMobileCodeReqModel {type 3, uids, mobile or email, vcode}: the code sent to the user's own contact. */
    private AReply checkOwnContact(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        String field = r.str("mobile").trim().isEmpty() ? "email" : "mobile";
        if (!Store.text(user, field).equals(r.str(field).trim()) || !consumeCode(r)) {
            return AReply.fail(20, "验证码错误或已失效");
        }
        return AReply.ok(new JsonObject());
    }

    // ---- forgotten password or user name (ForgetPasswordBaseAty and the screens it opens) ----

    /** The reset under way for a mobile or email: {uids, verified}. */
    private static JsonObject grant(ARequest r, String contact) {
        JsonObject grants = r.store.object("resetGrants");
        if (!grants.has(contact)) {
            grants.add(contact, new JsonObject());
        }
        return grants.getAsJsonObject(contact);
    }

    /** DoMobileCodeReqModel {mobile + code or email, vcode}: the code proves the contact for a reset. */
    private AReply verifyResetCode(ARequest r) {
        if (!consumeCode(r)) {
            return AReply.fail(20, "验证码错误或已失效");
        }
        boolean byEmail = r.str("mobile").trim().isEmpty();
        grant(r, byEmail ? "email:" + r.str("email").trim() : "mobile:" + r.str("mobile").trim()).addProperty("verified", true);
        return AReply.ok(new JsonObject());
    }

    /**
     * ForgetPassWordReqModel {findType, type, mobile, typeNumber} → ForgetPassWordRespModel.
     * findType "0" (by mobile): type "0" looks the number up (resultCode "0" none, "1" several
     * accounts to choose from with isExistIdCard "0", "2" found), type "2" picks one of them by
     * user name ("3" when it is not one of them), type "1" by ID number. findType "1" (by email):
     * the ID number's account and its email. findType "2" (forgotten user name): the ID number's
     * account names. isExistIdCard "0" means no account has that ID number.
     */
    private AReply forgetPassword(ARequest r) {
        String findType = r.str("findType");
        String typeNumber = r.str("typeNumber").trim();
        JsonObject resp = new JsonObject();
        if ("0".equals(findType)) {
            String mobile = r.str("mobile").trim();
            List<JsonObject> owners = new ArrayList<>();
            for (JsonObject u : Store.rows(r.store.array("users"))) {
                if (mobile.equals(Store.text(u, "mobile"))) {
                    owners.add(u);
                }
            }
            JsonObject chosen = null;
            String type = r.str("type");
            if (owners.isEmpty()) {
                resp.addProperty("resultCode", "0");
                return AReply.ok(resp);
            } else if ("2".equals(type) || "1".equals(type)) {
                for (JsonObject u : owners) {
                    if (typeNumber.equals(Store.text(u, "2".equals(type) ? "userName" : "idCard"))) {
                        chosen = u;
                    }
                }
                if (chosen == null) {
                    resp.addProperty("resultCode", "2".equals(type) ? "3" : "1");
                    resp.addProperty("isExistIdCard", "3");
                    return AReply.ok(resp);
                }
            } else if (owners.size() > 1) {
                resp.addProperty("resultCode", "1");
                resp.addProperty("isExistIdCard", "0");
                resp.add("accountList", names(owners));
                return AReply.ok(resp);
            } else {
                chosen = owners.get(0);
            }
            grant(r, "mobile:" + mobile).addProperty("uids", Store.text(chosen, "uids"));
            resp.addProperty("resultCode", "2");
            resp.addProperty("isExistIdCard", "1");
            resp.add("accountList", names(List.of(chosen)));
            return AReply.ok(resp);
        }
        JsonObject user = typeNumber.isEmpty() ? null : r.store.find("users", "idCard", typeNumber);
        if (user == null) {
            resp.addProperty("isExistIdCard", "0");
            return AReply.ok(resp);
        }
        resp.addProperty("isExistIdCard", "1");
        resp.add("accountList", names(List.of(user)));
        if ("1".equals(findType)) {
            String email = Store.text(user, "email");
            resp.addProperty("email", email);
            if (!email.isEmpty()) {
                grant(r, "email:" + email).addProperty("uids", Store.text(user, "uids"));
            }
        }
        return AReply.ok(resp);
    }

    private static JsonArray names(List<JsonObject> users) {
        JsonArray list = new JsonArray();
        for (JsonObject u : users) {
            list.add(Store.text(u, "userName"));
        }
        return list;
    }

    /**
     * SubmitNewPasswordReqModel {newpwd, mobile, or email + certificateNum}: the new password of
     * the account a verified reset chose; its sessions end. → PersonCenterBaseResponseModel.
     */
    private AReply resetPassword(ARequest r) {
        String mobile = r.str("mobile").trim();
        String contact = mobile.isEmpty() ? "email:" + r.str("email").trim() : "mobile:" + mobile;
        JsonObject grants = r.store.object("resetGrants");
        JsonObject grant = grants.has(contact) ? grants.getAsJsonObject(contact) : new JsonObject();
        JsonObject user = r.store.user(Store.text(grant, "uids"));
        if (user == null || !"true".equals(Store.text(grant, "verified"))) {
            return AReply.fail(20, "请先完成身份验证");
        }
        if (mobile.isEmpty() && !Store.text(user, "idCard").equals(r.str("certificateNum").trim())) {
            return AReply.fail(20, "证件号与账号不符");
        }
        AReply refused = setPassword(r, user);
        if (refused != null) {
            return refused;
        }
        grants.remove(contact);
        return AReply.ok(new JsonObject());
    }

    /** SubmitNewPasswordReqModel {uids, oldpwd, newpwd}: the logged-in user changes the password. */
    private AReply changePassword(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        if (!Store.text(user, "password").equals(r.str("oldpwd"))) {
            return AReply.fail(20, "当前密码错误");
        }
        return Objects.requireNonNullElse(setPassword(r, user), AReply.ok(new JsonObject()));
    }

    private static AReply setPassword(ARequest r, JsonObject user) {
        String pwd = r.str("newpwd");
        if (pwd.length() < 6 || pwd.length() > 15 || pwd.contains(" ")) {
            return AReply.fail(20, "密码长度为6-15位，且不含空格");
        }
        user.addProperty("password", pwd);
        return null;
    }

    // ---- account appeal (LoginAty's account link, AccountFind* screens) ----

    /**
     * AccountFindReqModel {queryParams: [{type, value, vcode}]} → AccountFindResponseModel. The
     * first entry names the account: type 0 its user name, type 1 its mobile with an SMS code.
     * Alone, it starts an appeal and answers the account's certificate numbers to choose from
     * (isHaveNull when it has none); with a type 10 entry (the user name wanted) after the
     * appeal's checks passed, it files the appeal.
     */
    private AReply appealStart(ARequest r) {
        List<JsonObject> params = Store.rows(r.body.has("queryParams") ? r.body.getAsJsonArray("queryParams") : new JsonArray());
        if (params.isEmpty()) {
            return AReply.fail(20, "请输入账号信息");
        }
        JsonObject first = params.get(0);
        JsonObject wanted = null;
        for (JsonObject p : params) {
            if ("10".equals(Store.text(p, "type"))) {
                wanted = p;
            }
        }
        JsonObject appeals = r.store.object("appeals");
        String key = Store.text(first, "type") + ":" + Store.text(first, "value");
        if (wanted != null) {
            JsonObject appeal = appeals.has(key) ? appeals.getAsJsonObject(key) : null;
            if (appeal == null || !"true".equals(Store.text(appeal, "checked"))) {
                return AReply.fail(20, "申诉信息未通过验证");
            }
            String name = Store.text(wanted, "value").trim();
            if (name.isEmpty() || r.store.find("users", "userName", name) != null) {
                return AReply.fail(20, "该用户名不可用");
            }
            appeal.addProperty("userName", name);
            appeal.addProperty("status", "submitted");
            return AReply.ok(findReply(1, false, new JsonArray()));
        }
        JsonObject user;
        if ("1".equals(Store.text(first, "type"))) {
            String mobile = Store.text(first, "value");
            if (!r.store.consumeSmsCode("", mobile, Store.text(first, "vcode"))) {
                return AReply.fail(20, "验证码错误或已失效");
            }
            user = r.store.userByMobile("", mobile);
        } else {
            user = r.store.find("users", "userName", Store.text(first, "value").trim());
        }
        if (user == null) {
            return AReply.fail(20, "未找到该账号");
        }
        JsonObject appeal = new JsonObject();
        appeal.addProperty("uids", Store.text(user, "uids"));
        appeal.addProperty("step", "certificate");
        appeals.add(key, appeal);
        return AReply.ok(findReply(0, !user.has("certNo"), candidates(user, "certNo")));
    }

    /**
     * The next check of an appeal, the last entry of queryParams: type 3 a certificate number
     * (find_list_item; answers the mobiles to choose from), type 1 a mobile with its SMS code and
     * type 2 an email (accountfind_confirm_url), type 0 the user name (account_find). isSuccess
     * 2 means the check failed; after the mobile, 0 asks for the email next and 1 skips it (the
     * account has none); after the email or user name the checks are done (0). An appeal by mobile
     * skips the mobile check (the certificate answers the emails), answers the user names to
     * choose from after the email, and is filed with the user name.
     */
    private AReply appealStep(ARequest r) {
        List<JsonObject> params = Store.rows(r.body.has("queryParams") ? r.body.getAsJsonArray("queryParams") : new JsonArray());
        if (params.size() < 2) {
            return AReply.fail(20, "请输入账号信息");
        }
        JsonObject first = params.get(0);
        JsonObject appeal = r.store.object("appeals").has(Store.text(first, "type") + ":" + Store.text(first, "value"))
                ? r.store.object("appeals").getAsJsonObject(Store.text(first, "type") + ":" + Store.text(first, "value")) : null;
        JsonObject user = appeal == null ? null : r.store.user(Store.text(appeal, "uids"));
        if (user == null) {
            return AReply.fail(20, "请重新开始申诉");
        }
        JsonObject last = params.get(params.size() - 1);
        String value = Store.text(last, "value").trim();
        switch (Store.text(last, "type")) {
            case "3":
                if (!value.equals(Store.text(user, "certNo"))) {
                    return AReply.fail(20, "证书信息与账号不符");
                }
                if ("1".equals(Store.text(first, "type"))) { // by mobile: the email is asked next
                    return AReply.ok(findReply(0, Store.text(user, "email").isEmpty(), candidates(user, "email")));
                }
                appeal.addProperty("step", "mobile");
                return AReply.ok(findReply(0, !user.has("mobile"), candidates(user, "mobile")));
            case "1":
                if (!value.equals(Store.text(user, "mobile")) || !r.store.consumeSmsCode("", value, Store.text(last, "vcode"))) {
                    return AReply.ok(findReply(2, false, new JsonArray()));
                }
                boolean hasEmail = !Store.text(user, "email").isEmpty();
                appeal.addProperty("checked", !hasEmail);
                return AReply.ok(findReply(hasEmail ? 0 : 1, false, candidates(user, "email")));
            case "2":
            case "0":
                if (!value.equals(Store.text(user, "2".equals(Store.text(last, "type")) ? "email" : "userName"))) {
                    return AReply.ok(findReply(2, false, new JsonArray()));
                }
                appeal.addProperty("checked", true);
                if ("1".equals(Store.text(first, "type"))) { // by mobile: the user name is asked last, then filed
                    if ("2".equals(Store.text(last, "type"))) {
                        return AReply.ok(findReply(0, false, candidates(user, "userName")));
                    }
                    appeal.addProperty("status", "submitted");
                }
                return AReply.ok(findReply(0, false, new JsonArray()));
            default:
                return AReply.fail(20, "申诉信息有误");
        }
    }

    private static JsonObject findReply(int isSuccess, boolean isHaveNull, JsonArray list) {
        JsonObject resp = new JsonObject();
        resp.addProperty("isSuccess", isSuccess);
        resp.addProperty("isHaveNull", isHaveNull);
        resp.add("list", list);
        return resp;
    }

    /** The account's own value of field between two look-alikes, as the appeal screens list them. */
    private static JsonArray candidates(JsonObject user, String field) {
        JsonArray list = new JsonArray();
        String value = Store.text(user, field);
        if (value.isEmpty()) {
            return list;
        }
        int type = "mobile".equals(field) ? 1 : "email".equals(field) ? 2 : 3;
        for (String v : new String[]{lookAlike(value, 3), value, lookAlike(value, 7)}) {
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            item.addProperty("value", v);
            list.add(item);
        }
        return list;
    }

    /** value with its last character before any '@' shifted by k (digits stay digits). */
    private static String lookAlike(String value, int k) {
        int at = value.indexOf('@');
        int i = (at > 0 ? at : value.length()) - 1;
        char c = value.charAt(i);
        char d = Character.isDigit(c) ? (char) ('0' + (c - '0' + k) % 10) : (char) ('a' + (Character.toLowerCase(c) - 'a' + k + 26) % 26);
        return value.substring(0, i) + d + value.substring(i + 1);
    }

    /** BaseRequestModel (SetAty's log out): the user's path-B sessions end. */
    private AReply logout(ARequest r) {
        if (!r.uids().isEmpty()) {
            r.store.endSessions(r.uids());
        }
        return AReply.ok(new JsonObject());
    }

    // ---- real-name identification ----

    /**
     * AuthenticationReqModel {uids, realName, certificateNum}: binds the name and ID number to the
     * user → CertificateInfoRespModel {list: the certificates held under that ID number}. Status
     * 2 (the screen's failure dialog) when the number is another account's or the name is not 2-20
     * Chinese characters.
     */
    private AReply authenticate(ARequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return AReply.fail(20, "请先登录");
        }
        String name = r.str("realName").trim();
        String idCard = r.str("certificateNum").trim();
        if (!idCard.matches("\\d{17}[0-9xX]") || !name.matches("[\\u4e00-\\u9fa5]{2,20}")) {
            return AReply.fail(2, "姓名或证件号格式不正确");
        }
        if (boundElsewhere(r.store, "idCard", idCard, Store.text(user, "uids"))) {
            return AReply.fail(2, "该证件号已被其他账号认证");
        }
        user.addProperty("realName", name);
        user.addProperty("idCard", idCard);
        user.addProperty("certified", true);
        JsonArray list = new JsonArray();
        for (JsonObject c : Store.rows(r.store.array("id_certificates"))) {
            if (idCard.equals(Store.text(c, "idCard"))) {
                JsonObject item = c.deepCopy();
                item.remove("idCard");
                list.add(item);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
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

    // ---- deleting the account (path B) ----

    /** RequestWithTokenModel: an organisation's account can't be deleted by its user. */
    private BReply cancelCondition(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        if ("1".equals(Store.text(user, "isOrg"))) {
            return BReply.fail(1005, "机构账号不能自行注销，请联系客服");
        }
        return BReply.ok(null);
    }

    /** RequestWithTokenModel: a code to the account's mobile → CancelAccountCodeResponse {mobile (masked)}. */
    private BReply cancelCode(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        String mobile = Store.text(user, "mobile");
        if (mobile.isEmpty()) {
            return BReply.fail(1002, "账号未绑定手机号");
        }
        if (r.store.issueSmsCode(Store.text(user, "areaCode"), mobile) == null) {
            return BReply.fail(1003, "验证码已发送，请稍后再试");
        }
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        return BReply.ok(data);
    }

    /** CheckCancelAccountCodeRequestModel {code}: the code sent for deleting, which the deletion needs. */
    private BReply checkCancelCode(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        if (!r.store.consumeSmsCode(Store.text(user, "areaCode"), Store.text(user, "mobile"), r.str("code"))) {
            return BReply.fail(1001, "验证码错误或已失效");
        }
        r.store.object("cancelChecks").addProperty(Store.text(user, "uids"), true);
        return BReply.ok(null);
    }

    /** RequestWithTokenModel: removes the account whose code was checked and ends its sessions. */
    private BReply cancelAccount(BRequest r) {
        JsonObject user = r.user();
        if (user == null) {
            return BReply.sessionExpired();
        }
        String uids = Store.text(user, "uids");
        if (!r.store.object("cancelChecks").has(uids)) {
            return BReply.fail(1001, "请先完成身份验证");
        }
        r.store.object("cancelChecks").remove(uids);
        r.store.array("users").remove(user);
        r.store.endSessions(uids);
        return BReply.ok(null);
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
