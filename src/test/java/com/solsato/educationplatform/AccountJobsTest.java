/*
 * Drives the account screens end to end under Robolectric. Each test launches real activities,
 * types into their fields and taps their buttons. It then checks both what the app shows (toasts,
 * popups, started activities, saved settings) and what the stub server recorded in its store.
 * Screens are launched through launch(), which keeps their controllers so tearDown can destroy
 * them. SMS and email codes are read back from the server store through awaitCode, which remembers
 * every code it returned. Replies arrive asynchronously, so helpers poll with await, and
 * awaitReplies compares the live in-flight request map with the snapshot taken in setUp.
 */
package com.solsato.educationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import app.codec.ActivatingNavigator;
import app.codec.CaptchaManager;
import app.codec.SettingsStore;
import app.images.SessionManager;
import app.util.AccountHelper;

import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choose.ui.activity.GoodDetailActivity2;
import com.solsato.educationplatform.models.navigation.ui.activity.newHomePageAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.AccountFindCertificateAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.AccountFindEmailAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.AccountFindMobilAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.AccountFindModifyUnameAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.AccountFindSuccessAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.AccountFindTypeAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.AccountFindUnameAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.ActivateAccountAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.ActivatingAccountAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.ActivatingAccountChangeMobilAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.CodeOfficialAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.CommonProblemAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.CountryCodeAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.FillMobilAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.FindAccountAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.ForgetPasswordBaseAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.FrozenMobilAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.FrozenUnameAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MergeAccountAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.ModifyPasswordPersonAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.NickNameConflictAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.PasswordFindByEmailAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.PasswordFindByMobileAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.QiciNickNameAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.RegistrationNicknameAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.RegistrationSuccessAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.SetAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.UnRegisteAccountActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.UnRegisteVerifyActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.UnregisteSendMsgActivity;
import com.solsato.educationplatform.wxapi.WXEntryActivity;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The account jobs (issue 7): sign in, register, blocked login, recovery, password, real name, delete, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * As a JUnit TestRule, this wraps each whole test method, including setUp and tearDown, so its
     * end step runs after the screens are destroyed.
     */
    @org.junit.Rule public final org.junit.rules.TestRule callsEndWithTheTest = StandIn.endingCalls();
    /**
     * Taken from StandIn in setUp. Its store() is the server-side record the assertions read
     * (users, sessions, codes, appeals), and calls() lists the paths the app requested, which the
     * time-out messages include.
     */
    private StubServer server;
    private Application app;
    /**
     * Every controller launch() created, so tearDown can walk each screen still alive through
     * pause, stop and destroy.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Codes awaitCode has already returned. A code is accepted only once, so a wait after a resend
     * must find a code different from every earlier one.
     */
    private final Set<String> codesRead = new HashSet<>();
    /**
     * Map of the app's pending requests as StandIn returns it. Only its keys are read.
     */
    private Map<?, ?> requestsInFlight;
    /**
     * Keys already pending when this test began. awaitReplies tolerates them, so stale entries
     * can't hold the wait open until it times out.
     */
    private final Set<Object> earlierRequests = new HashSet<>();

    @Before
    public void setUp() {
        server = StandIn.server();
        app = RuntimeEnvironment.getApplication();
        StandIn.trackTopActivity();
        // awaitReplies reads this map's key set on each poll. Any key present then that is not in
        // earlierRequests counts as a request still open in this test.
        requestsInFlight = StandIn.requestsInFlight();
        earlierRequests.addAll(requestsInFlight.keySet()); // left by earlier tests, whose looper is gone
    }

    /** The home screen, once the app has handled the replies to its start requests (they may open popups). */
    private newHomePageAty home() {
        // The screen is resumed before awaitReplies runs, so the wait covers the requests it
        // issues while starting.
        newHomePageAty home = launch(newHomePageAty.class, new Intent(app, newHomePageAty.class));
        awaitReplies();
        return home;
    }

    /** Waits until the app has handled the server's replies to its path A requests. */
    private void awaitReplies() {
        // Done when every live key was already there in setUp. With a snapshot of {r1} and live
        // keys {r1, r2}, the wait goes on; once r2 is gone, the live set {r1} is contained and the
        // wait ends.
        await(() -> earlierRequests.containsAll(requestsInFlight.keySet()));
    }

    private LoginAty openLogin() {
        newHomePageAty home = home();
        // The session manager starts sign-in from the home screen. started() then takes that
        // intent off StandIn's queue, and launch() creates the login screen for real.
        SessionManager.getInstance(home).openLogin(home);
        return launch(LoginAty.class, started(LoginAty.class));
    }

    /** Waits for the app to start an activity (after a reply), which must be of type. */
    private Intent awaitStarted(Class<?> type) {
        // A one-slot array lets the lambda keep the intent it polled, since a lambda can't assign
        // to a local variable.
        Intent[] next = new Intent[1];
        // Each poll takes the next started intent. Assignment and null check share one expression,
        // so the intent found on the successful poll is kept for the assertion.
        await(() -> (next[0] = StandIn.nextStarted()) != null);
        // Only the first activity started after the wait is checked. Any other type fails the test
        // rather than being skipped over.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The next activity the app started, which must be of type. */
    private Intent started(Class<?> type) {
        // Unlike awaitStarted, this does not wait. It suits starts that happen synchronously
        // inside the tap just before.
        Intent next = StandIn.nextStarted();
        // The failure message lists the server calls and the last toast, which usually show why
        // the expected screen never opened.
        assertNotNull("nothing started, expected " + type.getSimpleName() + "; calls " + server.calls()
                + "; last toast " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A tap on the view, after the main looper ran (ButterKnife's click debounce re-arms on it). */
    private static void tap(Activity a, int id) {
        // Runs all queued main-looper work first, so the click guard has re-armed and pending UI
        // updates have landed. Without this, a second tap on the same screen can be dropped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // performClick calls the view's click listener, as a finger tap would.
        a.findViewById(id).performClick();
    }

    /**
     * Sets the text directly. Text watchers on the field are still notified, as setText does for
     * any EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** StandIn.await, telling on a time-out what the app asked the server and showed last. */
    private void await(BooleanSupplier condition) {
        // A timed-out wait is rethrown with the server calls and the latest toast in its message,
        // and the original error kept as its cause.
        try {
            StandIn.await(condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; calls " + server.calls() + "; last toast " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /** Creates, starts and resumes the activity as the system would; it is destroyed after the test. */
    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible. When it returns,
        // the views are bound and the screen's start logic has run.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded before returning, so tearDown still ends the screen when the test fails on the
        // very next line.
        controllers.add(controller);
        return controller.get();
    }

    /** The screens end with the test, as the system would end them (their static countdowns reset). */
    @After
    public void tearDown() {
        // Flushes pending main-looper work first, so screens the app is finishing reach their
        // destroyed state before the loop checks them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (ActivityController<?> c : controllers) {
            // Screens the app has already destroyed are skipped, so each screen goes through
            // destroy only once.
            if (!c.get().isDestroyed()) {
                // Walks the lifecycle backwards as the system would, so onPause, onStop and
                // onDestroy all run and the screens' static countdowns are reset.
                c.pause().stop().destroy();
            }
        }
    }

    private void awaitToast(String text) {
        // showedToast searches every toast shown during the test, not only the latest one, so an
        // earlier toast with the same text also ends the wait.
        await(() -> ShadowToast.showedToast(text));
    }

    /** Waits for the message popup (BaseActivity.showMessage) with this text. */
    private void awaitMessage(String text) {
        await(() -> {
            // Only the most recently shown popup is examined. A matching message hidden under a
            // later popup is not found.
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            // A popup without the message body view, such as a captcha or certificate popup, gives
            // null here, and the check fails instead of throwing.
            TextView body = popup == null ? null : popup.getContentView().findViewById(R.id.popupBodyText);
            // contentEquals compares the characters of the shown text, whatever span type the
            // TextView holds.
            return body != null && popup.isShowing() && text.contentEquals(body.getText());
        });
    }

    /**
     * The code the server sends to the number or address next (one this test hasn't read yet), once the
     * app has handled the server's replies to its path A requests.
     */
    private String awaitCode(String to) {
        // Waits for a code sent to this number or address that hasn't been returned before.
        // lastSmsCode is read twice, and both reads refer to the latest code in the store.
        await(() -> server.store().lastSmsCode(to) != null && !codesRead.contains(server.store().lastSmsCode(to)));
        // Then lets the app finish handling the send reply, so the screen's countdown or error
        // display is in place before the caller types the code.
        awaitReplies();
        String code = server.store().lastSmsCode(to);
        // Marked as read, so the next awaitCode for the same number waits for a newer code.
        codesRead.add(code);
        return code;
    }

    /**
     * The server's record of the user with this uids. The deletion test expects null once the
     * account is gone.
     */
    private JsonObject user(String uids) {
        return server.store().user(uids);
    }

    // ---- 1. sign in ----

    @Test
    public void signInWithPasswordFromTheMyTabGoesThroughPathBAndOpensTheTab() {
        newHomePageAty home = home();
        // Tapping the My tab while signed out starts sign-in instead of switching tabs.
        tap(home, R.id.btn_person_center);
        LoginAty login = launch(LoginAty.class, started(LoginAty.class));
        assertTrue(((RadioButton) home.findViewById(R.id.btn_recommend)).isChecked()); // until signed in
        // Switches the login screen to its password form. The account and password fields typed
        // into below belong to that form.
        tap(login, R.id.pwdRadioBtn);
        type(login, R.id.mTelEt, "zhangsan");
        type(login, R.id.mVerificationEt, "zs123456");
        tap(login, R.id.pwd_btn_next);
        // The login screen finishes itself once the login reply has been handled.
        await(login::isFinishing);
        assertTrue(server.calls().contains("B /user/login/")); // path B's Retrofit service
        // The signed-in uids is also copied into the application's static field.
        assertEquals("10001", MainApplication.userIds);
        assertTrue(AccountHelper.isLoggedIn());
        // The token the app holds must map to a server session for the same uids.
        assertEquals("10001", server.store().session(AccountHelper.getToken()).uids);
        // The tab switch and the fragment appear only after the login screen has closed, so they
        // are awaited rather than asserted at once.
        await(() -> ((RadioButton) home.findViewById(R.id.btn_person_center)).isChecked()
                && home.getSupportFragmentManager().findFragmentById(R.id.fragment2) != null);
    }

    @Test
    public void signInBySmsCodeWithADiallingCodeRegistersANewNumber() {
        LoginAty login = openLogin();
        // Opens the dialling-code picker screen.
        tap(login, R.id.tel_code_rLyt);
        CountryCodeAty codes = launch(CountryCodeAty.class, started(CountryCodeAty.class));
        ListView list = codes.findViewById(R.id.mListView);
        // The country list is filled from a reply, so the test waits for its adapter before
        // clicking.
        await(() -> list.getAdapter() != null);
        // Typing filters the list. Item 1 of the filtered list is then clicked, and the next wait
        // confirms it was the 852 entry.
        type(codes, R.id.mSearchEdit, "香港");
        list.performItemClick(null, 1, 0);
        // The picker hands its choice back to the login screen, which shows it in the code label.
        await(() -> "852".equals(((TextView) login.findViewById(R.id.telCodeTv)).getText().toString()));

        type(login, R.id.verificationTelEt, "91234567");
        tap(login, R.id.getVerificationCodeTv);
        type(login, R.id.verificationCodeEt, awaitCode("91234567"));
        // The agreement box must be ticked before the SMS login is sent.
        tap(login, R.id.chooseCheckBox);
        tap(login, R.id.verification_btn_next);
        await(login::isFinishing);
        // The server created the user under the +852 prefix. The uids saved in settings must be
        // that new user's.
        JsonObject created = server.store().userByMobile("+852", "91234567");
        assertEquals(created.get("uids").getAsString(), SettingsStore.getStringOrDefault(login, "uids"));
    }

    @Test
    public void signInRefusesAWrongPasswordAWrongCodeAndAnEmptyNumber() {
        LoginAty login = openLogin();
        // With an empty number, the code request is refused locally before any request, so the
        // toast is asserted without waiting.
        tap(login, R.id.getVerificationCodeTv);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.valid_empty_phone)));

        type(login, R.id.verificationTelEt, "13800000001");
        tap(login, R.id.getVerificationCodeTv);
        String code = awaitCode("13800000001");
        // Types a code that surely differs from the real one: 111111 if the server sent 000000,
        // otherwise 000000.
        type(login, R.id.verificationCodeEt, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.chooseCheckBox);
        tap(login, R.id.verification_btn_next);
        awaitToast("验证码错误或已失效");

        // On the same screen's password form, a wrong password must leave the user signed out and
        // the screen open.
        tap(login, R.id.pwdRadioBtn);
        type(login, R.id.mTelEt, "zhangsan");
        type(login, R.id.mVerificationEt, "wrong-pass");
        tap(login, R.id.pwd_btn_next);
        awaitToast("用户名或密码错误");
        assertFalse(AccountHelper.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatSignInFindsNoWeChatAndWeChatsCallbackScreenRuns() {
        LoginAty login = openLogin();
        // Without the agreement ticked, the WeChat button only shows the agreement toast.
        tap(login, R.id.iv_weixin);
        assertTrue(ShadowToast.showedToast("请先阅读并同意示例平台用户协议"));
        tap(login, R.id.chooseCheckBox);
        tap(login, R.id.iv_weixin);
        // With the agreement ticked, the second tap finds no WeChat client installed under
        // Robolectric.
        assertTrue(ShadowToast.showedToast("系统检查到您未安装微信客户端。"));

        // WeChat showing the app an app message: ShareSDK's handler hands it to the callback screen.
        WXEntryActivity entry = launch(WXEntryActivity.class, new Intent(app, WXEntryActivity.class));
        // An app-extend message whose extInfo the callback screen shows as a toast.
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = "course:101";
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = ext;
        // Called directly, as the SDK's handler would call it when WeChat delivers a message.
        entry.onShowMessageFromWXReq(message);
        assertTrue(ShadowToast.showedToast("course:101"));
    }

    @Test
    public void anExpiredSessionSignsOutAndOpensSignIn() {
        // Signs in without the UI. The activity that sign-in starts is taken off the queue, so a
        // later started() sees only what follows.
        StandIn.login("zhangsan", "zs123456");
        StandIn.nextStarted();
        server.store().endSessions("10001"); // the server ends the session (as a change elsewhere would)
        // The confirm tap sends a request with the ended session. The app must react by signing
        // out and starting the login screen.
        UnRegisteAccountActivity screen = launch(UnRegisteAccountActivity.class, new Intent(app, UnRegisteAccountActivity.class));
        tap(screen, R.id.btn_confirm);
        await(() -> !AccountHelper.isLoggedIn());
        started(LoginAty.class);
        // Signing out empties the static uids.
        assertEquals("", MainApplication.userIds);
    }

    // ---- 2. the login popup ----

    /** Signs in by SMS code through the login popup the goods page opens for a buyer not signed in. */
    private GoodDetailActivity2 popupLogin(String mobile) {
        // The home screen comes first, so its start requests are settled before the goods page
        // adds its own.
        home();
        GoodDetailActivity2 goods = launch(GoodDetailActivity2.class,
                new Intent(app, GoodDetailActivity2.class).putExtra("goods_id_key", 101));
        // Buying while signed out opens the login popup rather than a new activity.
        tap(goods, R.id.buy_button);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.et_mobile_number)).setText(mobile);
        // The popup's send button requests a code for the typed number.
        popup.getContentView().findViewById(R.id.tv_send_code).performClick();
        ((EditText) popup.getContentView().findViewById(R.id.et_msg_code)).setText(awaitCode(mobile));
        // This first login tap comes before the agreement box is ticked, so the refusal toast can
        // be checked.
        popup.getContentView().findViewById(R.id.btn_login).performClick();
        assertTrue(ShadowToast.showedToast("请勾选同意用户与隐私协议"));
        popup.getContentView().findViewById(R.id.findPwdCheckBox).performClick();
        popup.getContentView().findViewById(R.id.btn_login).performClick();
        // The popup closing marks the login reply as handled. Any screen the account's state makes
        // the app start next is left on the queue for the caller.
        await(() -> !popup.isShowing());
        return goods;
    }

    @Test
    public void signInFromTheLoginPopup() {
        popupLogin("13800000003");
        // The settings value is asserted at once, while the logged-in flag is awaited.
        assertEquals("10003", SettingsStore.getStringOrDefault(app, "uids"));
        await(AccountHelper::isLoggedIn);
        assertEquals("10003", server.store().session(AccountHelper.getToken()).uids);
    }

    // ---- 4. blocked logins ----

    @Test
    public void aFrozenMobileIsReplacedAndTheLoginGoesOn() {
        // This number's account is frozen, so after the popup login the app starts the
        // frozen-mobile screen instead of ending the login.
        popupLogin("13800000002");
        FrozenMobilAty frozen = launch(FrozenMobilAty.class, started(FrozenMobilAty.class));
        type(frozen, R.id.etFillMobil, "13900000002");
        tap(frozen, R.id.getVerification);
        type(frozen, R.id.etFillMobilVcode, awaitCode("13900000002"));
        // Submitting the new number with its code completes the login.
        tap(frozen, R.id.butSubmit);
        await(frozen::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals("10002", SettingsStore.getStringOrDefault(app, "uids"));
        // The server moved the account to the new number.
        assertEquals("13900000002", user("10002").get("mobile").getAsString());
    }

    @Test
    public void anAccountIsActivatedWithTheCodeSentToItsMobile() {
        // This number's account needs activation, so the popup login is followed by the activation
        // choice screen.
        popupLogin("13800000004");
        ActivateAccountAty activate = launch(ActivateAccountAty.class, started(ActivateAccountAty.class));
        // Chooses activation with the account's current mobile.
        tap(activate, R.id.activating_btn);
        ActivatingAccountAty activating = launch(ActivatingAccountAty.class, started(ActivatingAccountAty.class));
        // The code goes to the account's own mobile.
        type(activating, R.id.activate_account_mobile_vcode, awaitCode("13800000004"));
        tap(activating, R.id.activate_account_btn);
        await(activating::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals("10004", SettingsStore.getStringOrDefault(app, "uids"));
        // loginState 1 on the server record marks the account as activated.
        assertEquals(1, user("10004").get("loginState").getAsInt());
    }

    @Test
    public void anAccountIsActivatedWithANewMobile() {
        popupLogin("13800000004");
        ActivateAccountAty activate = launch(ActivateAccountAty.class, started(ActivateAccountAty.class));
        // Chooses activation with a different mobile.
        tap(activate, R.id.change_mobile_btn);
        ActivatingAccountChangeMobilAty change = launch(ActivatingAccountChangeMobilAty.class, started(ActivatingAccountChangeMobilAty.class));
        type(change, R.id.activate_account_mobile, "13900000004");
        tap(change, R.id.getVerification);
        type(change, R.id.activate_account_mobile_vcode, awaitCode("13900000004"));
        tap(change, R.id.activate_account_btn);
        await(change::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        // The activation choice screen is also closed once the mobile change succeeds.
        assertTrue(activate.isFinishing());
        assertEquals("10004", SettingsStore.getStringOrDefault(app, "uids"));
        assertEquals("13900000004", user("10004").get("mobile").getAsString());
        assertEquals(1, user("10004").get("loginState").getAsInt());
    }

    @Test
    public void aMergeNeedsTheOtherSitesPassword() {
        popupLogin("13800000005");
        MergeAccountAty merge = launch(MergeAccountAty.class, started(MergeAccountAty.class));
        // An empty password is refused locally with a toast, before any request.
        tap(merge, R.id.merge_account_tv);
        assertTrue(ShadowToast.showedToast("请输入密码"));
        type(merge, R.id.otherSitesPassword, "wrong123");
        tap(merge, R.id.merge_account_tv);
        // A wrong password gets the server's merge failure as a toast.
        awaitToast("合并账号失败");
        type(merge, R.id.otherSitesPassword, "lc123456");
        tap(merge, R.id.merge_account_tv);
        // The correct password on the other site completes the merge and the login.
        await(merge::isFinishing);
        assertEquals("10005", SettingsStore.getStringOrDefault(app, "uids"));
    }

    @Test
    public void aNicknameHeldByAnotherAccountIsReplaced() {
        popupLogin("13800000006");
        NickNameConflictAty conflict = launch(NickNameConflictAty.class, started(NickNameConflictAty.class));
        // A nickname already held by another account is refused by the server.
        type(conflict, R.id.new_nick_name_txt, "李四");
        tap(conflict, R.id.next_step_btn);
        awaitToast("昵称修改失败");
        type(conflict, R.id.new_nick_name_txt, "周八");
        tap(conflict, R.id.next_step_btn);
        await(conflict::isFinishing);
        assertEquals("周八", user("10006").get("nickName").getAsString());
        assertEquals("10006", SettingsStore.getStringOrDefault(app, "uids"));
    }

    @Test
    public void aFrozenUserNameAMissingMobileAndAMissingNicknameAreFilledIn() {
        // Three blocked accounts run in one test, each through its own popup login: a frozen user
        // name, a missing mobile and a missing nickname.
        popupLogin("13800000007");
        FrozenUnameAty uname = launch(FrozenUnameAty.class, started(FrozenUnameAty.class));
        type(uname, R.id.etAccountFindModifyUname, "wujiu2024");
        tap(uname, R.id.butAccountFindNext);
        await(uname::isFinishing);
        assertEquals("wujiu2024", user("10007").get("userName").getAsString());

        // earlier codes stay in codesRead across these logins, so only a fresh code for the new
        // number is accepted.
        popupLogin("13800000008");
        FillMobilAty fill = launch(FillMobilAty.class, started(FillMobilAty.class));
        type(fill, R.id.et_fill_mobil, "13900000008");
        tap(fill, R.id.get_verification);
        type(fill, R.id.et_fill_mobil_vcode, awaitCode("13900000008"));
        tap(fill, R.id.submit);
        await(fill::isFinishing);
        assertEquals("13900000008", user("10008").get("mobile").getAsString());

        popupLogin("13800000009");
        QiciNickNameAty nick = launch(QiciNickNameAty.class, started(QiciNickNameAty.class));
        type(nick, R.id.et_nickName, "钱一");
        tap(nick, R.id.iv_submit);
        await(nick::isFinishing);
        assertEquals("10009", SettingsStore.getStringOrDefault(app, "uids"));
    }

    // ---- 3. register ----

    @Test
    public void registerANewAccountWithNicknamePasswordAndIdNumber() {
        // The code comes from the activation screen's send button, as its registration branch hands it on.
        ActivatingAccountChangeMobilAty mobile = launch(ActivatingAccountChangeMobilAty.class, new Intent(app, ActivatingAccountChangeMobilAty.class));
        type(mobile, R.id.activate_account_mobile, "13700000001");
        tap(mobile, R.id.getVerification);
        // The registration screen is started by hand with the phone and vcode extras it reads, the
        // code awaited from the store.
        Intent next = new Intent(app, RegistrationNicknameAty.class)
                .putExtra("phone", "13700000001").putExtra("vcode", awaitCode("13700000001"));
        RegistrationNicknameAty nickname = launch(RegistrationNicknameAty.class, next);
        type(nickname, R.id.nickname_et, "张三");
        type(nickname, R.id.pwd_et, "xy123456");
        type(nickname, R.id.idCard_et, "110101200001011230");
        tap(nickname, R.id.btn_next);
        // A taken nickname is reported in the message popup, not as a toast.
        awaitMessage("该昵称已被占用");
        type(nickname, R.id.nickname_et, "新学员");
        tap(nickname, R.id.btn_next);
        await(nickname::isFinishing);
        // Once the server creates the account, the app opens the success screen.
        RegistrationSuccessAty success = launch(RegistrationSuccessAty.class, started(RegistrationSuccessAty.class));
        // Looked up with an empty dialling prefix, since no code was chosen on this path.
        JsonObject created = server.store().userByMobile("", "13700000001");
        assertEquals("新学员", created.get("nickName").getAsString());
        assertEquals(created.get("uids").getAsString(), SettingsStore.getStringOrDefault(app, "uids"));
        // The new account is also signed in, holding a session on the server.
        assertEquals(created.get("uids").getAsString(), server.store().session(AccountHelper.getToken()).uids);
        // The course button closes the success screen at once.
        tap(success, R.id.course_btn);
        assertTrue(success.isFinishing());
    }

    @Test
    public void theFourthCodeRequestAsksForThePictureCaptcha() {
        ActivatingAccountChangeMobilAty mobile = launch(ActivatingAccountChangeMobilAty.class, new Intent(app, ActivatingAccountChangeMobilAty.class));
        // Three sends to different numbers. Each code is awaited and the resend countdown run out,
        // so the button works again for the next number.
        for (String number : new String[]{"13700000011", "13700000012", "13700000013"}) {
            type(mobile, R.id.activate_account_mobile, number);
            tap(mobile, R.id.getVerification);
            awaitCode(number);
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS); // the resend countdown runs out
        }
        type(mobile, R.id.activate_account_mobile, "13700000014");
        tap(mobile, R.id.getVerification);
        // The fourth send shows the picture-captcha popup instead of sending a code.
        PopupWindow captcha = shadowOf(app).getLatestPopupWindow();
        assertTrue(captcha.isShowing());
        EditText input = captcha.getContentView().findViewById(R.id.verify_code_input);
        // The code the captcha currently shows, read from the captcha manager.
        String shown = CaptchaManager.getInstance().getCode();
        // A code that surely differs (abcd, or efgh when abcd is shown) shows the error text as
        // soon as it is typed, with no button tap.
        input.setText(shown.equals("abcd") ? "efgh" : "abcd");
        assertEquals("验证码输入错误，请重新输入", ((TextView) captcha.getContentView().findViewById(R.id.verify_error)).getText().toString());
        // Typing the right code closes the popup and the code is sent, which the final awaitCode
        // checks.
        input.setText(shown);
        await(() -> !captcha.isShowing());
        awaitCode("13700000014");
    }

    // ---- 5. account appeal ----

    @Test
    public void anAccountIsRecoveredByAppeal() {
        LoginAty login = openLogin();
        // Opens the account appeal from the login screen.
        tap(login, R.id.account_tv);
        AccountFindTypeAty find = launch(AccountFindTypeAty.class, started(AccountFindTypeAty.class));
        type(find, R.id.et_account_find_uname, "zhangsan");
        // This appeal goes by user name. The certificate screen follows after a reply, so it is
        // awaited.
        tap(find, R.id.tv_account_find_off);
        AccountFindCertificateAty cert = launch(AccountFindCertificateAty.class, awaitStarted(AccountFindCertificateAty.class));
        // The certificate screen lists three certificates for this account.
        assertEquals(3, ((ListView) cert.findViewById(R.id.list)).getAdapter().getCount());
        // A certificate number not in the list is refused locally with a toast.
        type(cert, R.id.input, "KJ00000000");
        tap(cert, R.id.nextBtn);
        assertTrue(ShadowToast.showedToast("您输入的与列表中的项不匹配，请重新输入"));
        type(cert, R.id.input, "KJ20190123");
        tap(cert, R.id.nextBtn);
        AccountFindMobilAty mobile = launch(AccountFindMobilAty.class, awaitStarted(AccountFindMobilAty.class));
        type(mobile, R.id.et_account_find_mobil, "13800000001");
        tap(mobile, R.id.tv_get_verification);
        type(mobile, R.id.et_account_find_mobil_vcode, awaitCode("13800000001"));
        tap(mobile, R.id.account_find_next_step);
        AccountFindEmailAty email = launch(AccountFindEmailAty.class, awaitStarted(AccountFindEmailAty.class));
        type(email, R.id.input, "zhangsan@mail.test");
        tap(email, R.id.account_find_next_step);
        AccountFindModifyUnameAty rename = launch(AccountFindModifyUnameAty.class, awaitStarted(AccountFindModifyUnameAty.class));
        type(rename, R.id.et_account_find_modify_uname, "zhangsan2024");
        tap(rename, R.id.tv_account_find_off);
        launch(AccountFindSuccessAty.class, awaitStarted(AccountFindSuccessAty.class));
        // Appeals are stored under a type and the account joined by a colon: type 0 is by user
        // name here, and type 1 is by mobile in the next test.
        JsonObject appeal = server.store().object("appeals").getAsJsonObject("0:zhangsan");
        assertEquals("submitted", appeal.get("status").getAsString());
        assertEquals("zhangsan2024", appeal.get("userName").getAsString());
    }

    @Test
    public void anAppealByMobileEndsWithTheUserName() {
        LoginAty login = openLogin();
        tap(login, R.id.account_tv);
        AccountFindTypeAty find = launch(AccountFindTypeAty.class, started(AccountFindTypeAty.class));
        // Switches the appeal type to mobile, which needs a code before going on.
        tap(find, R.id.radio_account_find_mobil);
        type(find, R.id.et_account_find_uname, "13800000001");
        tap(find, R.id.get_verification);
        type(find, R.id.et_account_find_mobil_vcode, awaitCode("13800000001"));
        tap(find, R.id.tv_account_find_off);
        AccountFindCertificateAty cert = launch(AccountFindCertificateAty.class, awaitStarted(AccountFindCertificateAty.class));
        type(cert, R.id.input, "KJ20190123");
        tap(cert, R.id.nextBtn);
        AccountFindEmailAty email = launch(AccountFindEmailAty.class, awaitStarted(AccountFindEmailAty.class));
        type(email, R.id.input, "zhangsan@mail.test");
        tap(email, R.id.account_find_next_step);
        AccountFindUnameAty uname = launch(AccountFindUnameAty.class, awaitStarted(AccountFindUnameAty.class));
        // An appeal by mobile ends by asking which user name is the account's, from a list of
        // three.
        assertEquals(3, ((ListView) uname.findViewById(R.id.list)).getAdapter().getCount());
        type(uname, R.id.input, "zhangsan");
        tap(uname, R.id.submit);
        launch(AccountFindSuccessAty.class, awaitStarted(AccountFindSuccessAty.class));
        // The appeal was saved as submitted under type 1 and the mobile.
        assertEquals("submitted", server.store().object("appeals").getAsJsonObject("1:13800000001").get("status").getAsString());
    }

    // ---- 6. forgotten password or user name, FAQ ----

    private ForgetPasswordBaseAty openForgotten() {
        LoginAty login = openLogin();
        tap(login, R.id.pwdRadioBtn);
        // The forgot-password link lives on the password form, so that form is selected first.
        tap(login, R.id.forget_password);
        return launch(ForgetPasswordBaseAty.class, started(ForgetPasswordBaseAty.class));
    }

    @Test
    public void aForgottenPasswordIsResetBySmsCode() {
        ForgetPasswordBaseAty base = openForgotten();
        // The textForgetByIdCard entry starts the mobile-based reset screen.
        tap(base, R.id.textForgetByIdCard);
        PasswordFindByMobileAty find = launch(PasswordFindByMobileAty.class, started(PasswordFindByMobileAty.class));
        type(find, R.id.mTel_et, "13700000099");
        // An unknown number shows the screen's error line instead of sending a code.
        tap(find, R.id.get_verification_btn);
        await(() -> find.findViewById(R.id.error_tv).getVisibility() == android.view.View.VISIBLE);

        type(find, R.id.mTel_et, "13800000001");
        tap(find, R.id.get_verification_btn);
        type(find, R.id.verification_et, awaitCode("13800000001"));
        tap(find, R.id.retrieveNextBtn);
        // The three steps are layouts on one screen: tip2 appears once the code is accepted, and
        // tip3 once the password is reset.
        await(() -> find.findViewById(R.id.tip2_lly).getVisibility() == android.view.View.VISIBLE);
        type(find, R.id.password_et, "zs654321");
        // A mismatched confirmation is refused locally with a toast.
        type(find, R.id.password_sure_et, "zs654320");
        tap(find, R.id.submitPwdBtn);
        assertTrue(ShadowToast.showedToast("您两次输入密码不一致，请重新输入"));
        type(find, R.id.password_sure_et, "zs654321");
        tap(find, R.id.submitPwdBtn);
        await(() -> find.findViewById(R.id.tip3_lly).getVisibility() == android.view.View.VISIBLE);
        assertEquals("当前你的用户名为：zhangsan", ((TextView) find.findViewById(R.id.finsh_tv)).getText().toString());
        // The server record holds the new password exactly as typed.
        assertEquals("zs654321", user("10001").get("password").getAsString());
        tap(find, R.id.back_login_center_tv);
        assertTrue(find.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetByEmailWithTheIdNumber() {
        ForgetPasswordBaseAty base = openForgotten();
        tap(base, R.id.textForgetByEmail);
        PasswordFindByEmailAty find = launch(PasswordFindByEmailAty.class, started(PasswordFindByEmailAty.class));
        type(find, R.id.id_card_et, "110101199003071234");
        // The id number step reveals the bound email. The same next button is tapped again after
        // the code is typed.
        tap(find, R.id.next_rlyt_1);
        await(() -> find.findViewById(R.id.email_show_lly).getVisibility() == android.view.View.VISIBLE);
        tap(find, R.id.get_verification_tv);
        // The code goes to the account's email address and is read back the same way as an SMS
        // code.
        type(find, R.id.code_et, awaitCode("zhangsan@mail.test"));
        tap(find, R.id.next_rlyt_1);
        await(() -> find.findViewById(R.id.tip2_lly).getVisibility() == android.view.View.VISIBLE);
        type(find, R.id.password_et, "zs777777");
        type(find, R.id.password_sure_et, "zs777777");
        tap(find, R.id.finish_tv);
        await(() -> find.findViewById(R.id.tip3_lly).getVisibility() == android.view.View.VISIBLE);
        assertEquals("zs777777", user("10001").get("password").getAsString());
    }

    @Test
    public void aForgottenUserNameIsFoundByIdNumberAfterThePictureCaptcha() {
        ForgetPasswordBaseAty base = openForgotten();
        tap(base, R.id.textUserOrPassword);
        FindAccountAty find = launch(FindAccountAty.class, started(FindAccountAty.class));
        type(find, R.id.idCard_edit, "110101199003071234");
        // The captcha is already shown when the screen opens, so its code can be read before
        // typing.
        String shown = CaptchaManager.getInstance().getCode();
        type(find, R.id.input_captcha1, shown.equals("abcd") ? "efgh" : "abcd");
        tap(find, R.id.forget_idcard_submit);
        // A wrong captcha shows the error line right away, without a request.
        assertEquals(android.view.View.VISIBLE, find.findViewById(R.id.vertification_error_textview).getVisibility());
        type(find, R.id.input_captcha1, shown);
        tap(find, R.id.forget_idcard_submit);
        // The found user name comes back in a message popup.
        awaitMessage("zhangsan");
        // The popup's button2 closes the screen and saves the name for the next sign-in.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button2).performClick();
        assertTrue(find.isFinishing());
        assertEquals("zhangsan", SettingsStore.getStringOrDefault(app, "username"));
    }

    @Test
    public void theFaqListsTheServersQuestions() {
        ForgetPasswordBaseAty base = openForgotten();
        tap(base, R.id.textCommonProblem);
        CommonProblemAty faq = launch(CommonProblemAty.class, started(CommonProblemAty.class));
        ListView list = faq.findViewById(R.id.lv_common_problem);
        // The list shows the three questions the server returns.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
    }

    // ---- 7. change password, bound mobile ----

    private newHomePageAty signedInHome(String account, String password) {
        // Signs in directly, drops the started activity from the queue, then opens the home screen
        // already signed in.
        StandIn.login(account, password);
        StandIn.nextStarted();
        return home();
    }

    @Test
    public void thePasswordIsChangedWithTheCurrentOne() {
        newHomePageAty home = signedInHome("zhangsan", "zs123456");
        // as PersonalInformationAty's password row starts it
        ModifyPasswordPersonAty modify = launch(ModifyPasswordPersonAty.class, new Intent(home, ModifyPasswordPersonAty.class));
        // An empty current password is refused with a toast before any request.
        tap(modify, R.id.title_commit);
        assertTrue(ShadowToast.showedToast("请输入当前密码"));
        type(modify, R.id.old_password_person, "not-mine");
        type(modify, R.id.new_password_person, "zs888888");
        tap(modify, R.id.title_commit);
        // A wrong current password is reported by the server in a message popup.
        awaitMessage("当前密码错误");
        type(modify, R.id.old_password_person, "zs123456");
        tap(modify, R.id.title_commit);
        await(modify::isFinishing);
        // The right current password saves the new one, and the screen closes with a toast.
        assertTrue(ShadowToast.showedToast("新密码已修改成功"));
        assertEquals("zs888888", user("10001").get("password").getAsString());
    }

    @Test
    public void theBoundMobileIsChangedAfterTheCurrentOneIsVerified() {
        GoodDetailActivity2 goods = popupLogin("13800000001"); // path A sign-in keeps the bound mobile
        // as PersonalInformationAty's mobile row opens it for a bound mobile
        ActivatingNavigator.openActivation(goods, 0, 1);
        ActivatingAccountAty verify = launch(ActivatingAccountAty.class, started(ActivatingAccountAty.class));
        // Sends a code to the mobile bound now, to prove the user still holds it.
        tap(verify, R.id.getVerification);
        type(verify, R.id.activate_account_mobile_vcode, awaitCode("13800000001"));
        tap(verify, R.id.activate_account_btn);
        // Once verified, the change-mobile screen follows after a reply.
        ActivatingAccountChangeMobilAty change = launch(ActivatingAccountChangeMobilAty.class, awaitStarted(ActivatingAccountChangeMobilAty.class));
        type(change, R.id.activate_account_mobile, "13800000002");
        tap(change, R.id.getVerification);
        // A number bound to another account is refused as soon as its code is requested.
        awaitMessage("该手机号已被其他账号绑定");
        type(change, R.id.activate_account_mobile, "13900000001");
        // Runs the resend countdown out, so the send button works again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        tap(change, R.id.getVerification);
        type(change, R.id.activate_account_mobile_vcode, awaitCode("13900000001"));
        tap(change, R.id.activate_account_btn);
        await(change::isFinishing);
        assertTrue(ShadowToast.showedToast("修改成功"));
        assertEquals("13900000001", user("10001").get("mobile").getAsString());
        // The app's own copy of the mobile follows the change.
        assertEquals("13900000001", AccountHelper.getMobile());
    }

    // ---- 8. real-name identification ----

    @Test
    public void realNameIdentificationShowsTheCertificatesAndTheOfficialAccount() throws Exception {
        newHomePageAty home = signedInHome("wangwu", "ww123456");
        // as PersonalInformationAty's real-name row starts it for a user without one
        AccountIdentificationAty identify = launch(AccountIdentificationAty.class, new Intent(home, AccountIdentificationAty.class)
                .putExtra(app.getString(R.string.real_name), "").putExtra(app.getString(R.string.id_card), ""));
        type(identify, R.id.identify_real_name_et, "王五");
        type(identify, R.id.identify_id_card_et, "110101199003071234");
        // An id number already verified on another account is refused by the server, shown in the
        // auth-fail popup.
        tap(identify, R.id.next_btn);
        await(() -> {
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.auth_fail_tips) != null;
        });
        assertEquals("该证件号已被其他账号认证", ((TextView) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.auth_fail_tips)).getText().toString());

        // A free id number brings up the certificate popup with one entry.
        type(identify, R.id.identify_id_card_et, "110101198805051236");
        tap(identify, R.id.next_btn);
        await(() -> {
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.btn_ok) != null;
        });
        PopupWindow certificates = shadowOf(app).getLatestPopupWindow();
        assertEquals(1, ((ListView) certificates.getContentView().findViewById(R.id.cerrs_list_item)).getAdapter().getCount());
        String url = MainApplication.baseUrl;
        // A server socket opened on a free port and closed at once leaves a port nothing listens
        // on.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            MainApplication.baseUrl = "http://localhost:" + closed.getLocalPort(); // the code page's first request fails
        }
        // Confirming opens the official-account page, whose first request now fails and shows the
        // empty view with its retry button.
        certificates.getContentView().findViewById(R.id.btn_ok).performClick();
        CodeOfficialAty official = launch(CodeOfficialAty.class, started(CodeOfficialAty.class));
        await(() -> official.findViewById(R.id.btn_refresh).isShown());
        // The real address is restored before the retry, so the second request succeeds.
        MainApplication.baseUrl = url;
        tap(official, R.id.btn_refresh); // the empty view's retry
        await(() -> "示例学堂".contentEquals(((TextView) official.findViewById(R.id.nameTv)).getText()));
        // Tapping the code copies it to the clipboard.
        tap(official, R.id.codeTv);
        assertEquals("example_xuetang", ((android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        // The real name was stored on the server by the successful identification.
        assertEquals("王五", user("10003").get("realName").getAsString());
    }

    // ---- 9. delete the account ----

    /** Signed in as account, the "delete account" row of AboutUsAty (SetAty → about us) is tapped. */
    private UnRegisteAccountActivity openDeleteAccount(String account, String password) {
        StandIn.login(account, password);
        StandIn.nextStarted();
        return launch(UnRegisteAccountActivity.class, new Intent(app, UnRegisteAccountActivity.class));
    }

    @Test
    public void theAccountIsDeletedAfterTheSmsCodeAndTheTypedDeclaration() {
        UnRegisteAccountActivity start = openDeleteAccount("zhangsan", "zs123456");
        // Confirming starts the SMS step, which sends the code to the bound mobile without another
        // tap.
        tap(start, R.id.btn_confirm);
        UnregisteSendMsgActivity sms = launch(UnregisteSendMsgActivity.class, awaitStarted(UnregisteSendMsgActivity.class));
        String code = awaitCode("13800000001");
        // The screen shows the mobile masked to its first three and last four digits.
        await(() -> ((TextView) sms.findViewById(R.id.tv_info)).getText().toString().contains("138****0001"));
        type(sms, R.id.vet_code, code);
        // Filling in the code is enough: the declaration screen starts without a button tap.
        UnRegisteVerifyActivity verify = launch(UnRegisteVerifyActivity.class, awaitStarted(UnRegisteVerifyActivity.class));
        // The declaration text comes from the server, so it is awaited before being copied.
        await(() -> ((TextView) verify.findViewById(R.id.tv_content)).length() > 0);
        type(verify, R.id.et_container, "我不想注销");
        // Any text other than the shown declaration is refused locally.
        tap(verify, R.id.next_btn);
        assertTrue(ShadowToast.showedToast("请正确输入以上文字"));
        type(verify, R.id.et_container, ((TextView) verify.findViewById(R.id.tv_content)).getText().toString());
        tap(verify, R.id.next_btn);
        // btnCancel of the last popup is the button that goes on with the deletion here.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnCancel).performClick();
        awaitStarted(LoginAty.class);
        // The server record is gone and the app has signed out.
        assertNull(user("10001"));
        assertFalse(AccountHelper.isLoggedIn());
    }

    @Test
    public void anOrganisationsAccountCannotBeDeleted() {
        UnRegisteAccountActivity start = openDeleteAccount("wangwu", "ww123456");
        tap(start, R.id.btn_confirm);
        // An organisation account is refused by the server with a toast.
        awaitToast("机构账号不能自行注销，请联系客服");
        // Nothing is started, and the user record stays in the store.
        assertNull(StandIn.nextStarted());
        assertNotNull(user("10003"));
    }

    // ---- 10. log out ----

    @Test
    public void logOutFromTheSettingsClearsTheLocalUser() {
        StandIn.login("zhangsan", "zs123456");
        StandIn.nextStarted();
        // Kept so the server session can be checked after logout.
        String token = AccountHelper.getToken();
        SetAty set = launch(SetAty.class, new Intent(app, SetAty.class));
        tap(set, R.id.txt_logout);
        // button2 of the confirmation popup confirms the logout.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button2).performClick();
        assertTrue(set.isFinishing());
        assertEquals("", SettingsStore.getStringOrDefault(app, "uids"));
        assertEquals("", MainApplication.userIds);
        assertFalse(AccountHelper.isLoggedIn());
        // The server session ends through a request, so it is awaited rather than asserted at
        // once.
        await(() -> server.store().session(token) == null);
    }
}
