package com.solsato.educationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.images.NavigationUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.educationplatform.models.choose.ui.activity.GoodDetailActivity;
import com.solsato.educationplatform.models.choose.ui.activity.GoodDetailActivity2;
import com.solsato.educationplatform.models.personcenter.ui.activity.ActivitiesMangeAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyActivitiesManagerAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.recommend.ui.activity.AllContinuingEducationAty;
import com.solsato.educationplatform.models.recommend.ui.activity.ChoiceListenAty;
import com.solsato.educationplatform.models.recommend.ui.activity.FaceDetailAty;
import com.solsato.educationplatform.models.recommend.ui.activity.FaceListAty;
import com.solsato.educationplatform.models.recommend.ui.activity.SearchAty;
import com.solsato.educationplatform.models.recommend.ui.activity.SiteActivitiesAty;
import com.solsato.educationplatform.models.recommend.ui.activity.SiteActivitiesDetailAty;
import com.solsato.educationplatform.models.recommend.ui.activity.TestTutorAty;
import com.solsato.educationplatform.models.recommend.ui.activity.TopInformationAty;
import com.solsato.educationplatform.models.recommend.ui.activity.TopMoreAty;
import com.solsato.educationplatform.models.choice.ui.activity.NewsDetailsAty;
import com.solsato.educationplatform.models.recommend.ui.activity.ReportingPeriodAty;
import com.solsato.educationplatform.models.recommend.ui.activity.QuickBuyAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.FillOrderAty;
import com.solsato.educationplatform.models.recommend.ui.activity.TutorScheduleAty;
import com.solsato.educationplatform.models.choice.ui.activity.LandscapePlayerAty;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import app.camera.CameraManager;
import app.codec.SignInDao;
import app.util.AesUtil;
import app.util.AccountHelper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solsato.educationplatform.models.personcenter.ui.activity.SignInAty;
import com.solsato.educationplatform.models.recommend.ui.activity.EntranceAty;
import com.solsato.educationplatform.models.recommend.ui.activity.ScannerActivity;

import java.net.URLEncoder;
import java.util.Collections;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.codec.SettingsStore;
import com.solsato.educationplatform.models.choice.ui.fragment.PdfFragment;
import app.dialog.BasePopupWindow;
import app.update.AppUpdateManager;

import com.google.gson.JsonObject;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.navigation.ui.activity.StartPageAty;
import com.solsato.educationplatform.models.navigation.ui.activity.newHomePageAty;
import com.solsato.educationplatform.models.recommend.ui.activity.TransparentActivity;
import com.solsato.educationplatform.models.recommend.ui.activity.WebviewAty;
import com.solsato.educationplatform.models.recommend.ui.activity.DeepLearnAty;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.StudyRzpxActivity;
import com.solsato.educationplatform.models.choice.ui.activity.CourseLiveAty;
import com.solsato.educationplatform.models.choice.ui.activity.CourseCommentAty;
import com.solsato.educationplatform.models.recommend.ui.activity.GoodsDetailActivity;
import com.solsato.educationplatform.models.recommend.ui.fragment.WebViewFragment;

import java.io.File;

import com.solsato.educationplatform.models.choice.network.respmodel.CourseDetailsRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionRespModel;

import org.litepal.LitePal;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import com.solsato.educationplatform.models.recommend.ui.activity.CertificateTrainingAty;
import com.solsato.educationplatform.models.recommend.ui.activity.EducationExplainAty;
import com.solsato.educationplatform.models.recommend.ui.activity.SiteActivitiesSuccessAty;
import org.robolectric.shadows.ShadowDialog;

import androidx.viewpager.widget.ViewPager;
import com.solsato.educationplatform.models.recommend.ui.activity.BoutiqueAty;
import com.solsato.educationplatform.models.recommend.ui.activity.DailyVaultAty;
import com.solsato.educationplatform.models.recommend.ui.activity.TopYuanchaungMoreAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The jobs of home, the feed, web pages, scanning, sign-in, channels and continuing education. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @org.junit.Rule public final org.junit.rules.TestRule callsEndWithTheTest = StandIn.endingCalls();

    @Before
    public void trackTop() {
        StandIn.trackTopActivity();
    }

    private static newHomePageAty home() {
        return StandIn.launch(newHomePageAty.class, new Intent(RuntimeEnvironment.getApplication(), newHomePageAty.class));
    }

    /** Job 1: the feed shows the server's home sections and its navigation row by name (a name opens its page); the search box opens the search page in WebviewAty. */
    @Test
    public void feedSearchOpensWebPage() {
        StubServer server = StandIn.server();
        newHomePageAty home = home();
        StandIn.await(() -> home.findViewById(R.id.et_search) != null && shown("会计实务") != null);
        shown("会计实务").performClick();
        assertTrue(StandIn.nextStarted().getStringExtra("web_key").startsWith(server.url() + "pages/cate.html?id=1"));
        home.findViewById(R.id.et_search).performClick();
        Intent web = StandIn.nextStarted();
        assertEquals(WebviewAty.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_key").startsWith(server.url() + "pages/search.html"));

        WebviewAty page = StandIn.launch(WebviewAty.class, web);
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertNotNull(webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server.url() + "pages/search.html"));
    }

    /** Job 1: each seeded section with a header shows under its title, down to the footer. */
    @Test
    public void feedShowsEverySectionWithItsTitle() {
        StandIn.server();
        home();
        StandIn.await(() -> shown("— 已经到底了 —") != null);
        for (String title : new String[]{"热点资讯", "名师分享", "百宝箱", "直播课堂", "平台消息", "免费好课", "新课推荐"}) {
            assertNotNull(title, shown(title));
        }
    }

    /** Job 2: home fetches the splash image; the next start shows it and a tap opens its page. */
    @Test
    public void homeRefreshesSplashShownNextStart() {
        StubServer server = StandIn.server();
        File splashFile = new File(StartPageAty.SPLASH_IMAGE_PATH);
        splashFile.delete();
        home();
        StandIn.await(() -> splashFile.exists() && PdfFragment.computeFileMd5(splashFile)
                .equals(SettingsStore.getStringOrDefault(RuntimeEnvironment.getApplication(), "start_img_md5")));
        StartPageAty start = StandIn.launch(StartPageAty.class, new Intent(RuntimeEnvironment.getApplication(), StartPageAty.class));
        ImageView splash = start.findViewById(R.id.splash_image_view);
        assertNotNull(splash.getDrawable());
        splash.performClick();
        Intent web = StandIn.nextStarted();
        assertEquals(WebviewAty.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_key").startsWith(server.url() + "pages/splash-activity.html"));
    }

    /** Job 2: a client below the server's minimum version gets the forced update dialog; 更新 shows the release link. */
    @Test
    public void forcedUpdateDialogOnHome() {
        StubServer server = StandIn.server();
        JsonObject release = server.store().object("config").getAsJsonObject("release");
        release.addProperty("version", "2.0");
        release.addProperty("minVersion", "2.0");
        home();
        StandIn.await(() -> shown("2.0") != null);
        assertNotNull(shown("退出"));
        assertNotNull(shown("1. 优化课程播放\n2. 修复已知问题"));
        shown("更新").performClick();
        assertNotNull(shown(server.url() + "files/update.apk"));
    }

    /** Job 2: home start drops the cache of the user's refunded courses (two here) and tells the server they are gone. */
    @Test
    public void homeStartDeletesRefundedCourses() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        server.store().array("refunds").add(new Gson().fromJson("{\"id\":2,\"uids\":\"10001\",\"itemId\":\"9002\",\"parents\":\"6_1\",\"deleteKey\":\"6_9002\"}", JsonObject.class));
        new Gson().fromJson("{\"itemId\":\"9001\",\"parents\":\"6_1\",\"deleteKey\":\"6_9001\"}", CourseDetailsRespModel.class).save();
        new Gson().fromJson("{\"itemId\":\"9003\",\"parents\":\"6_1\",\"deleteKey\":\"6_9003\"}", CourseDetailsRespModel.class).save();
        new Gson().fromJson("{\"itemId\":\"9002\",\"parents\":\"6_1\",\"deleteKey\":\"6_9002\"}", CourseSectionRespModel.class).save();
        home();
        StandIn.await(() -> server.store().array("refunds").size() == 0);
        assertEquals("9003", LitePal.findAll(CourseDetailsRespModel.class).get(0).getItemId());
        assertEquals(1, LitePal.count(CourseDetailsRespModel.class));
        assertEquals(0, LitePal.count(CourseSectionRespModel.class));
    }

    /** Job 6: the page's bridge (client_order) and its links: a tel link asks to call, a weixin link goes to WeChat. */
    @Test
    public void webPageBridgeAndLinks() {
        StubServer server = StandIn.server();
        WebviewAty page = webPage(server.url() + "pages/recommend.html");
        WebView webView = findWebView(page.getWindow().getDecorView());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, request("tel:4001234567"));
        PopupWindow call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(call.isShowing());

        Intent wechat = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://wap/pay?prepayid=1"));
        ResolveInfo weixin = new ResolveInfo();
        weixin.activityInfo = new ActivityInfo();
        weixin.activityInfo.packageName = "com.tencent.mm";
        weixin.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        weixin.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(wechat, weixin);
        assertTrue(client.shouldOverrideUrlLoading(webView, request("weixin://wap/pay?prepayid=1")));
        assertEquals("weixin://wap/pay?prepayid=1", StandIn.nextStarted().getDataString());

        // a tapped link to another site opens outside the app; one to the app's own pages stays in the page
        shadowOf(webView).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://www.example.org/"));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://www.example.org/")));
        assertEquals("https://www.example.org/", StandIn.nextStarted().getDataString());
        assertEquals(false, client.shouldOverrideUrlLoading(webView, request(server.url() + "pages/goods.html?id=101")));

        WebviewAty.JsBridge bridge = (WebviewAty.JsBridge) shadowOf(webView).getJavascriptInterface("client_order");
        bridge.closeWebView();
        StandIn.await(page::isFinishing);
    }

    /** Job 6: the page's logout, called on the bridge's own thread as the WebView calls it, signs the user out and closes the page. */
    @Test
    public void webPageLogoutFromBridgeThread() throws Exception {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        WebviewAty page = webPage(server.url() + "pages/recommend.html");
        WebviewAty.JsBridge bridge = (WebviewAty.JsBridge) shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("client_order");
        Throwable[] thrown = new Throwable[1];
        Thread js = new Thread(() -> {
            try {
                bridge.logout();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        js.start();
        js.join();
        assertEquals(null, thrown[0]);
        StandIn.await(page::isFinishing);
        assertTrue(!AccountHelper.isLoggedIn() && SettingsStore.getStringOrDefault(page, "uids").isEmpty());
    }

    /** Job 6: signing in while a page is open hands the page the nickname and the sign-in's type as they are, quotes too. */
    @Test
    @org.robolectric.annotation.Config(shadows = PageScripts.class)
    public void webPageSignInHandsNicknameAndType() throws Exception {
        StubServer server = StandIn.server();
        WebviewAty page = webPage(server.url() + "pages/recommend.html");
        SettingsStore.saveString(page, "nickName", "张\"三\"");
        PageScripts.loaded.clear();
        page.sendBroadcast(new Intent("action_login").putExtra("type", "\"1\""));
        shadowOf(Looper.getMainLooper()).idle();
        String login = PageScripts.loaded.stream().filter(s -> s.startsWith("javascript:appLogin(")).findFirst().get();
        org.json.JSONArray args = new org.json.JSONArray("[" + login.substring("javascript:appLogin(".length(), login.length() - 1) + "]");
        assertEquals("张\"三\"", args.getString(1));
        assertEquals("\"1\"", args.getString(3));
    }

    /** The device's WebView, keeping every address and script it is given. */
    @org.robolectric.annotation.Implements(WebView.class)
    public static class PageScripts extends org.robolectric.shadows.ShadowWebView {
        static final java.util.List<String> loaded = new java.util.ArrayList<>();

        @Override
        @org.robolectric.annotation.Implementation
        protected void loadUrl(String url) {
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    /** Job 6: a home tab's page (the member tab) opens a goods by its id, whose page loads it; its sign-up link opens the activity's ticket; an empty tel link is passed over and cerUrl loads. */
    @Test
    public void homeTabPageOpensGoodsAndTicket() {
        StubServer server = StandIn.server();
        newHomePageAty home = home();
        home.findViewById(R.id.btn_find_course).performClick();
        StandIn.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment3) != null);
        WebView webView = findWebView(home.getSupportFragmentManager().findFragmentById(R.id.fragment3).getView());
        ((WebViewFragment.JsBridge) shadowOf(webView).getJavascriptInterface("client_order")).turnToDetails("101");
        GoodsDetailActivity goods = StandIn.launch(GoodsDetailActivity.class, StandIn.nextStarted());
        TextView title = goods.findViewById(R.id.titleTxt);
        StandIn.await(() -> "会计基础入门".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.successlLyt).getVisibility());

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(server.url() + "h5/activity/toSignin?activityid=1&_type=3"));
        Intent ticket = StandIn.nextStarted();
        assertEquals(EntranceAty.class.getName(), ticket.getComponent().getClassName());
        assertEquals("1", ticket.getStringExtra(home.getString(R.string.cached_item_id)));

        // an empty tel link is passed over, and the page's certificate link (cerUrl) loads in it
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("tel:")));
        ((WebViewFragment.JsBridge) shadowOf(webView).getJavascriptInterface("client_order")).cerUrl(server.url() + "pages/certificates.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.url() + "pages/certificates.html", shadowOf(webView).getLastLoadedUrl());

        // a tapped share link to another site (naming the app's page) opens outside the app; the app's own pages stay in the tab
        String share = "https://www.example.org/share?url=https://m.eduportal.example/user/recharge/";
        shadowOf(webView).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, share));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(share)));
        assertEquals(share, StandIn.nextStarted().getDataString());
        assertEquals(false, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(server.url() + "pages/goods.html?id=101")));

        // a payment made from here leaves the home screen showing its tab
        home.sendBroadcast(new Intent("action_pay_success"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(webView.isShown());
    }

    /** Job 6's rule: while a goods loads, its page shows the comment and series headers; tapped then, they open nothing. */
    @Test
    public void goodsHeadersTappedWhileLoading() throws Exception {
        StandIn.server();
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            com.solsato.educationplatform.bases.MainApplication.baseUrl = "http://localhost:" + silent.getLocalPort(); // takes the request, never answers
            Context app = RuntimeEnvironment.getApplication();
            GoodsDetailActivity goods = StandIn.launch(GoodsDetailActivity.class, new Intent(app, GoodsDetailActivity.class).putExtra(app.getString(R.string.item_id), "101"));
            goods.findViewById(R.id.commentView).findViewById(R.id.ll_comment_header).performClick();
            goods.findViewById(R.id.seriesView).findViewById(R.id.more_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(null, StandIn.nextStarted());
        }
    }

    /**
     * Job 7: the page asks for customer service: the microphone notice shows, its 允许 asks the system for the
     * microphone, and the grant hands over to the chat (the Qiyu stand-in shows no chat screen) and closes the notice screen.
     */
    @Test
    public void customerServiceFromWebPage() {
        StubServer server = StandIn.server();
        home();
        // home's storage notice first: its update check's reply shows it on whichever screen is on top
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        WebviewAty page = webPage(server.url() + "pages/recommend.html");
        WebviewAty.JsBridge bridge = (WebviewAty.JsBridge) shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("client_order");
        bridge.callAppService();
        Intent next = StandIn.nextStarted();
        assertEquals(TransparentActivity.class.getName(), next.getComponent().getClassName());

        TransparentActivity ask = StandIn.launch(TransparentActivity.class, next);
        BasePopupWindow rationale = (BasePopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rationale.isShowing() && rationale.getContentText().getText().toString().contains("麦克风权限"));
        rationale.getNegativeButton().performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        assertEquals(131, asked.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ask.isFinishing());
    }

    /** Job 8: home's camera grant opens the scanner; a class's sign-in code in the camera frame opens the sign-in screen. */
    @Test
    public void scanSignInCodeOpensSignIn() throws Exception {
        StandIn.server();
        newHomePageAty home = home();
        home.onPermissionsGranted(126, Collections.singletonList(Manifest.permission.CAMERA));
        Intent next = StandIn.nextStarted();
        assertEquals(ScannerActivity.class.getName(), next.getComponent().getClassName());
        ScannerActivity scanner = StandIn.launch(ScannerActivity.class, next);
        showFrame(scanner, "https://m.edu.test/activity/sign?qrcode_type=1&activity_id=1");
        StandIn.await(() -> scanner.isFinishing());
        Intent signIn = StandIn.nextStarted();
        assertEquals(SignInAty.class.getName(), signIn.getComponent().getClassName());
        assertEquals("1", signIn.getStringExtra("ACTIVITY_ID_KEY"));
    }

    /** Job 8 rules: the admin's scan of a user's code stores a pending sign-in locally; a code that doesn't decrypt is refused. */
    @Test
    public void adminScanStoresSignInLocally() throws Exception {
        StandIn.server();
        String code = "https://m.edu.test/user/code?userid=" + URLEncoder.encode(AesUtil.encrypt("10001"), "utf-8")
                + "&username=" + URLEncoder.encode("张三", "utf-8") + "&phone=13800000001";
        Intent admin = new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class).putExtra("type_key", 1);
        ScannerActivity first = StandIn.launch(ScannerActivity.class, admin);
        showFrame(first, code);
        StandIn.await(first::isFinishing);
        assertEquals("10001", SignInDao.findUnsigned().get(0).getUserid());

        ScannerActivity forged = StandIn.launch(ScannerActivity.class, admin);
        showFrame(forged, code.replace("userid=", "userid=x"));
        StandIn.await(() -> shown("请扫描正确的用户码") != null);
        assertEquals(1, SignInDao.findUnsigned().size());
    }

    /** Job 9: at the class's place the signed-in user is signed in and goes to the class's live page; the ticket shows the sign-in. */
    @Test
    public void signInAtClassThenTicket() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        SignInAty signIn = signInScreen("1", 39.9088, 116.3976);
        StandIn.await(() -> shown("签到成功") != null);
        shown("进入活动现场").performClick();
        assertEquals(server.url() + "pages/activity-live.html?id=1&isApp=1", StandIn.nextStarted().getStringExtra("web_key"));

        WebviewAty page = webPage(server.url() + "pages/activity.html?id=1");
        WebView webView = findWebView(page.getWindow().getDecorView());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(server.url() + "h5/activity/toSignin?activityid=1&_type=3"));
        Intent ticket = StandIn.nextStarted();
        assertEquals(EntranceAty.class.getName(), ticket.getComponent().getClassName());
        EntranceAty entrance = StandIn.launch(EntranceAty.class, ticket);
        StandIn.await(() -> shown("会计实务线下公开课") != null);
        assertNotNull(shown("签到成功"));
        assertEquals("张三", ((TextView) entrance.findViewById(R.id.entrance_name)).getText().toString());
    }

    /** Job 9 rules: away from the class's place no sign-in is recorded; the ticket of an ended class says so. */
    @Test
    public void signInOutOfRangeAndEndedClass() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        signInScreen("1", 31.2304, 121.4737);
        StandIn.await(() -> shown("您不在定位范围内，请靠近会场后重新扫码") != null);
        assertEquals(0, server.store().array("offlineSignIns").size());

        Intent ticket = new Intent(RuntimeEnvironment.getApplication(), EntranceAty.class).putExtra("itemId", "2");
        StandIn.launch(EntranceAty.class, ticket);
        StandIn.await(() -> shown("活动已结束，感谢您的参加") != null);
    }

    private static SignInAty signInScreen(String activityId, double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInAty.class).putExtra("ACTIVITY_ID_KEY", activityId);
        SignInAty signIn = StandIn.launch(SignInAty.class, intent);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        return signIn;
    }

    /** Hands the scanner's camera one preview frame showing a QR code of text inside the scan frame. */
    private static void showFrame(ScannerActivity scanner, String text) throws Exception {
        SurfaceView surface = scanner.findViewById(R.id.sfv_camera);
        for (SurfaceHolder.Callback callback : new java.util.ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
        java.lang.reflect.Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner.getCameraManager());
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect frame = scanner.getCameraManager().getPreviewFrameRect();
        int side = Math.min(frame.width(), frame.height()) - 8;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] yuv = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(yuv, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    yuv[(frame.top + 4 + y) * size.width + frame.left + 4 + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(yuv);
    }

    /** Opens a screen as the app does for a server item naming a screen by class (NavigationUtils, type 6). */
    private static Intent openByName(String className) {
        RecommendListRespModel item = new Gson().fromJson("{\"type\":\"6\",\"turnClassName\":\"" + className + "\"}", RecommendListRespModel.class);
        NavigationUtils.jumpToDetail(Robolectric.buildActivity(Activity.class).setup().get(), item);
        Intent next = StandIn.nextStarted();
        assertTrue(next.getComponent().getClassName().endsWith("." + className));
        return next;
    }

    /**
     * Job 3: browse courses by category in the older home (nothing in this version starts it: the class-name route
     * looks only in the choice/choose/personcenter/recommend/topic packages); its course tab lists the first
     * category's courses from the server, and a course opens.
     */
    @Test
    public void olderHomeCategoryTabOpensCourse() {
        StandIn.server();
        HomePageAty home = StandIn.launch(HomePageAty.class, new Intent(RuntimeEnvironment.getApplication(), HomePageAty.class));
        home.findViewById(R.id.rb_find_course).performClick();
        ListView[] list = new ListView[1];
        StandIn.await(() -> (list[0] = home.findViewById(R.id.lv_choose_goods)) != null && list[0].getAdapter().getCount() == 2);
        View row = list[0].getAdapter().getView(0, null, list[0]);
        assertEquals("会计基础入门", ((TextView) row.findViewById(R.id.mTitleTv)).getText().toString());
        row.performClick();
        Intent[] course = new Intent[1];
        StandIn.await(() -> (course[0] = StandIn.nextStarted()) != null);
        assertEquals(GoodDetailActivity.class.getName(), course[0].getComponent().getClassName());
        assertEquals(101, course[0].getIntExtra("goods_id_key", 0));
    }

    /** Job 14 rule: a special-topic page opened by class name (the route passes no special id) whose load fails shows the failed state with its reload button. */
    @Test
    public void specialPageFailedLoadShowsFailedState() {
        StandIn.server();
        DeepLearnAty special = StandIn.launch(DeepLearnAty.class, openByName("DeepLearnAty"));
        View empty = special.findViewById(R.id.pv_empty_layout);
        StandIn.await(() -> special.getString(R.string.loading_failed).contentEquals(((TextView) empty.findViewById(R.id.tv_no_order_hint)).getText()));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.btn_refresh).getVisibility());
    }

    /** Study job 5's rule: a course page (from the study centre) whose course has no comments shows the comments' empty state. */
    @Test
    public void courseWithoutCommentsShowsEmptyState() {
        StubServer server = StandIn.server();
        server.store().array("study_course_comments").remove(server.store().find("study_course_comments", "itemId", "9101"));
        StandIn.login("zhangsan", "zs123456");
        StudyRzpxActivity centre = StandIn.launch(StudyRzpxActivity.class, new Intent(RuntimeEnvironment.getApplication(), StudyRzpxActivity.class));
        ViewPager modules = centre.findViewById(R.id.mViewPager);
        StandIn.await(() -> modules.getAdapter() != null && modules.getChildCount() > 0);
        ListView courses = modules.getChildAt(0).findViewById(R.id.lv_list);
        StandIn.await(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0);
        courses.performItemClick(null, 0, 0);
        Intent[] course = new Intent[1];
        StandIn.await(() -> (course[0] = StandIn.nextStarted()) != null);
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, course[0]);
        page.findViewById(R.id.num_tv).performClick();
        View empty = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.page_failed_layout);
        StandIn.await(() -> page.getString(R.string.str_common_no_date_hint).contentEquals(((TextView) empty.findViewById(R.id.tv_no_order_hint)).getText()));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /** Study job 8's rule: the comments of a live course that has none (the live room's "my comments") show the empty state. */
    @Test
    public void liveCourseWithoutCommentsShowsEmptyState() {
        StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        Context app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, ChoiceFragmentAty.class).putExtra(app.getString(R.string.course_code), "18_3") // as the bought goods' page sends it
                .putExtra(app.getString(R.string.course_name), "9108").putExtra(app.getString(R.string.course_category), "2")
                .putExtra(app.getString(R.string.locate), "1_1");
        ChoiceFragmentAty page = StandIn.launch(ChoiceFragmentAty.class, open);
        StandIn.await(() -> page.lv_list.getAdapter() != null && page.lv_list.getAdapter().getCount() == 3);
        page.lv_list.performItemClick(null, 1, 1);
        CourseLiveAty room = StandIn.launch(CourseLiveAty.class, StandIn.nextStarted());
        room.findViewById(R.id.my_comments).performClick();
        CourseCommentAty comments = StandIn.launch(CourseCommentAty.class, StandIn.nextStarted());
        View empty = comments.findViewById(R.id.failed_lyt);
        StandIn.await(() -> app.getString(R.string.str_common_no_date_hint).contentEquals(((TextView) empty.findViewById(R.id.tv_no_order_hint)).getText()));
        assertEquals(app.getString(R.string.empty_hint_comment), ((TextView) empty.findViewById(R.id.emptyTv)).getText().toString());
    }

    /** Job 14: the curated-channel page lists its channels; the continuing-education channel opens its course list (job 12). */
    @Test
    public void channelsOpenContinuingEducation() {
        StubServer server = StandIn.server();
        ChoiceListenAty channels = StandIn.launch(ChoiceListenAty.class, openByName("ChoiceListenAty"));
        StandIn.await(() -> channels.findViewById(R.id.specialListlLyt).findViewWithTag("special") != null);
        GridView grid = channels.findViewById(R.id.specialListlLyt).findViewWithTag("special").findViewById(R.id.specialGrid);
        grid.performItemClick(null, 0, 0);
        Intent next = StandIn.nextStarted();
        assertEquals(AllContinuingEducationAty.class.getName(), next.getComponent().getClassName());
        assertEquals("301@_@jxjy", next.getStringExtra("special_Id"));

        AllContinuingEducationAty courses = StandIn.launch(AllContinuingEducationAty.class, next);
        ListView list = ((PullToRefreshListView) courses.findViewById(R.id.refresh_listView)).getRefreshableView();
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 + list.getHeaderViewsCount());
        assertEquals("我的", courses.rightTextView.getText().toString());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(server.url() + "pages/ce-course.html?id=401&isApp=1", StandIn.nextStarted().getStringExtra("web_key"));
    }

    /** Job 12: a holder's "mine" opens the reporting periods; quick buy picks the missing credits' courses for the order. */
    @Test
    public void continuingEducationQuickBuyToOrder() {
        StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllContinuingEducationAty.class).putExtra("special_Id", "301@_@jxjy");
        AllContinuingEducationAty courses = StandIn.launch(AllContinuingEducationAty.class, intent);
        ListView list = ((PullToRefreshListView) courses.findViewById(R.id.refresh_listView)).getRefreshableView();
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 + list.getHeaderViewsCount());
        courses.findViewById(R.id.btn_upload).performClick();
        Intent next = StandIn.nextStarted();
        assertEquals(ReportingPeriodAty.class.getName(), next.getComponent().getClassName());

        ReportingPeriodAty periods = StandIn.launch(ReportingPeriodAty.class, next);
        View buy = periods.findViewById(R.id.status_tv);
        ListView rows = periods.findViewById(R.id.reporting_period_lv);
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1 && buy.getVisibility() == View.VISIBLE);
        buy.performClick();
        next = StandIn.nextStarted();
        assertEquals(QuickBuyAty.class.getName(), next.getComponent().getClassName());

        QuickBuyAty quick = StandIn.launch(QuickBuyAty.class, next);
        StandIn.await(() -> quick.findViewById(R.id.quick_bottom_lyt).getVisibility() == View.VISIBLE);
        quick.findViewById(R.id.quickbuy_price_tv).performClick();
        Intent order = StandIn.nextStarted();
        assertEquals(FillOrderAty.class.getName(), order.getComponent().getClassName());
        assertEquals("120", order.getBundleExtra("bundle").getString("price"));
        assertEquals(1, ((java.util.List<?>) order.getBundleExtra("bundle").getSerializable("list")).size());
    }

    /** Job 14: the information channel's section "more" opens the section's full list; a news item opens its detail. */
    @Test
    public void informationMoreOpensNews() {
        StandIn.server();
        TopInformationAty info = StandIn.launch(TopInformationAty.class, openByName("TopInformationAty"));
        StandIn.await(() -> StandIn.findInWindows(info, R.id.moreTv) != null);
        StandIn.findInWindows(info, R.id.moreTv).performClick();
        Intent next = StandIn.nextStarted();
        assertEquals(TopMoreAty.class.getName(), next.getComponent().getClassName());
        assertEquals("news", next.getStringExtra("key_list_type"));

        TopMoreAty more = StandIn.launch(TopMoreAty.class, next);
        ListView list = ((PullToRefreshListView) more.findViewById(R.id.refresh_listview)).getRefreshableView();
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0); // the third row
        Intent news = StandIn.nextStarted();
        assertEquals(NewsDetailsAty.class.getName(), news.getComponent().getClassName());
        assertEquals("903", news.getStringExtra("ZX_Id"));
    }

    /** Job 14: the channel page's boutique and daily-vault entries open their channels; the vault lists its daily updates, one opens its page. */
    @Test
    public void channelsOpenBoutiqueAndDailyVault() {
        StubServer server = StandIn.server();
        ChoiceListenAty channels = StandIn.launch(ChoiceListenAty.class, openByName("ChoiceListenAty"));
        StandIn.await(() -> channels.findViewById(R.id.specialListlLyt).findViewWithTag("special") != null);
        GridView grid = channels.findViewById(R.id.specialListlLyt).findViewWithTag("special").findViewById(R.id.specialGrid);
        grid.performItemClick(null, 3, 0);
        Intent boutique = StandIn.nextStarted();
        assertEquals(BoutiqueAty.class.getName(), boutique.getComponent().getClassName());
        StandIn.launch(BoutiqueAty.class, boutique);

        grid.performItemClick(null, 4, 0);
        Intent vault = StandIn.nextStarted();
        assertEquals("306@_@2", vault.getStringExtra("special_Id"));
        DailyVaultAty daily = StandIn.launch(DailyVaultAty.class, vault);
        ListView list = ((PullToRefreshListView) daily.findViewById(R.id.refresh_list_view)).getRefreshableView();
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0); // the first row
        assertTrue(StandIn.nextStarted().getStringExtra("web_key").startsWith(server.url() + "pages/news.html?id=603"));
    }

    /** Job 14: "more" under a grid section of the channel page adds the section's next page on each tap. */
    @Test
    public void channelGridSectionLoadsNextPages() {
        StubServer server = StandIn.server();
        JsonObject channels = server.store().object("channels");
        com.google.gson.JsonArray goods = new com.google.gson.JsonArray(); // 3 pages of 10
        for (int i = 1; i <= 30; i++) {
            goods.add(new Gson().fromJson("{\"itemId\":\"" + (800 + i) + "\",\"title\":\"热门" + i + "\",\"imgUrl\":\"\",\"type\":\"3\",\"price\":\"9\"}", JsonObject.class));
        }
        channels.add("more", new JsonObject());
        channels.getAsJsonObject("more").add("hot", goods);
        JsonObject section = new Gson().fromJson("{\"id\":13,\"index\":3,\"listType\":\"hot\",\"name\":\"热门\",\"showType\":\"0\",\"isShowAnother\":\"1\",\"isShowMore\":\"0\",\"special_list\":[]}", JsonObject.class);
        for (int i = 0; i < 10; i++) {
            section.getAsJsonArray("special_list").add(goods.get(i));
        }
        channels.getAsJsonObject("specials").getAsJsonObject("").getAsJsonArray("lists").add(section);

        ChoiceListenAty page = StandIn.launch(ChoiceListenAty.class, openByName("ChoiceListenAty"));
        StandIn.await(() -> page.findViewById(R.id.specialListlLyt).findViewWithTag("hot") != null);
        View hot = page.findViewById(R.id.specialListlLyt).findViewWithTag("hot");
        GridView grid = hot.findViewById(R.id.productListPgv);
        java.util.Map<?, ?> inFlight = StandIn.requestsInFlight();
        for (int taps = 1; taps <= 2; taps++) {
            java.util.Set<Object> before = new java.util.HashSet<>(inFlight.keySet());
            hot.findViewById(R.id.productListMoreTxt).performClick();
            int calls = taps;
            StandIn.await(() -> java.util.Collections.frequency(server.calls(), "A api_more") == calls && before.containsAll(inFlight.keySet()));
        }
        java.util.List<RecommendListRespModel> rows = ((com.solsato.educationplatform.logic.recommend.ui.adapter.ProductGridAdapter) grid.getAdapter()).getAllItems();
        assertEquals(30, grid.getAdapter().getCount());
        for (int i = 0; i < 30; i++) {
            assertEquals("热门" + (i + 1), rows.get(i).getTitle()); // pages 1, 2 and 3 in order
        }
    }

    /** Job 14: the information channel's originals section "more" opens a tab per column, which loads its column's list. */
    @Test
    public void informationOriginalsOpenColumns() {
        StubServer server = StandIn.server();
        TopInformationAty info = StandIn.launch(TopInformationAty.class, openByName("TopInformationAty"));
        View[] section = new View[1];
        StandIn.await(() -> (section[0] = info.getWindow().getDecorView().findViewWithTag("original")) != null);
        section[0].findViewById(R.id.moreTv).performClick();
        Intent next = StandIn.nextStarted();
        assertEquals(TopYuanchaungMoreAty.class.getName(), next.getComponent().getClassName());
        TopYuanchaungMoreAty more = StandIn.launch(TopYuanchaungMoreAty.class, next);
        assertEquals(2, ((ViewPager) more.findViewById(R.id.viewPager)).getAdapter().getCount());
        StandIn.await(() -> server.calls().contains("A url_listby_rectopmore"));
        ((GridView) section[0].findViewById(R.id.gridview)).performItemClick(null, 1, 1); // the second column opens its own tab
        assertEquals("news", StandIn.nextStarted().getBundleExtra("bundle").getString("key_list_type"));
    }

    /**
     * Job 14: the information page's list pages on as it is scrolled; a pull restarts it at page 1, also while a
     * next page is on its way (answered after the new page 1, it goes after page 1), and scrolling on loads pages 2 and 3 again,
     * each in place of the cached copy it is first shown from.
     */
    @Test
    public void informationPullRestartsListPages() {
        StubServer server = StandIn.server();
        JsonObject top = server.store().object("topInformation");
        top.getAsJsonArray("sections").add(new Gson().fromJson("{\"id\":23,\"index\":3,\"name\":\"快讯\",\"listType\":\"flash\",\"showType\":\"2\",\"isShowMore\":\"0\",\"limit\":20}", JsonObject.class));
        for (int i = 1; i <= 45; i++) { // pages of 20, 20 and 5
            top.getAsJsonArray("items").add(new Gson().fromJson("{\"itemId\":\"" + (950 + i) + "\",\"listType\":\"flash\",\"type\":\"2\",\"title\":\"快讯" + i + "\"}", JsonObject.class));
        }
        TopInformationAty info = StandIn.launch(TopInformationAty.class, openByName("TopInformationAty"));
        PullToRefreshListView refresh = info.findViewById(R.id.scroll_recommend);
        ListView list = refresh.getRefreshableView();
        java.util.function.Supplier<java.util.List<RecommendListRespModel>> rows = () -> ((com.solsato.educationplatform.business.feature.ui.adapter.HeaderListAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getList();
        StandIn.await(() -> list.getAdapter() != null && rows.get().size() == 20 && StandIn.requestsInFlight().isEmpty());
        synchronized (com.solsato.educationplatform.models.recommend.network.respmodel.SpecialMoreListRespModel.class) { // page 2 waits on its cache
            scrollOn(list);
            refresh.setRefreshing();
            StandIn.await(() -> java.util.Collections.frequency(server.calls(), "A url_recommend") == 2 && StandIn.requestsInFlight().size() == 1);
        }
        StandIn.await(() -> StandIn.requestsInFlight().isEmpty());
        assertEquals(40, rows.get().size());
        refresh.setRefreshing();
        StandIn.await(() -> rows.get().size() == 20 && StandIn.requestsInFlight().isEmpty());
        scrollOn(list);
        StandIn.await(() -> rows.get().size() == 40 && StandIn.requestsInFlight().isEmpty());
        scrollOn(list); // page 3, first shown from the cached copy of page 2's 20 rows
        StandIn.await(() -> StandIn.requestsInFlight().isEmpty());
        assertEquals(45, rows.get().size());
        for (int i = 0; i < 45; i++) {
            assertEquals("快讯" + (i + 1), rows.get().get(i).getTitle()); // pages 1, 2 and 3 in order
        }
    }

    /** A finger scrolling the list on at its last row: the list reports the scroll, then its scroll state. */
    private static void scrollOn(ListView list) {
        StandIn.scrollToEnd(list);
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 900, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Job 12 rules: a chosen filter narrows the list on the server; "mine" asks a guest to sign in first. */
    @Test
    public void continuingEducationFilterAndMine() {
        StandIn.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllContinuingEducationAty.class).putExtra("special_Id", "301@_@jxjy");
        AllContinuingEducationAty courses = StandIn.launch(AllContinuingEducationAty.class, intent);
        ListView list = ((PullToRefreshListView) courses.findViewById(R.id.refresh_listView)).getRefreshableView();
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 + list.getHeaderViewsCount());
        courses.findViewById(R.id.btn_confirm).performClick();
        PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = filters.getContentView().findViewById(R.id.listView);
        choices.performItemClick(null, 1, 1);
        filters.getContentView().findViewById(R.id.tv_confirm).performClick();
        StandIn.await(() -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount());

        courses.findViewById(R.id.btn_upload).performClick();
        assertEquals(LoginAty.class.getName(), StandIn.nextStarted().getComponent().getClassName());
    }

    /** Job 13: a certificate holder subscribes to a coming lecture and cancels it again. */
    @Test
    public void tutoringSubscribeAndCancel() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        TestTutorAty tutor = StandIn.launch(TestTutorAty.class, openByName("TestTutorAty"));
        ListView list = tutor.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        StandIn.await(() -> server.store().array("tutorSubscriptions").size() == 1);
        StandIn.await(() -> shown("是") != null);
        shown("是").performClick();

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        BasePopupWindow confirm = (BasePopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getPositiveButton().performClick();
        StandIn.await(() -> server.store().array("tutorSubscriptions").size() == 0);
    }

    /** Job 13: the tutoring page's search button opens the search page, as its search field does. */
    @Test
    public void tutoringSearchButtonOpensSearch() {
        StandIn.server();
        TestTutorAty tutor = StandIn.launch(TestTutorAty.class, openByName("TestTutorAty"));
        tutor.findViewById(R.id.btn_search).performClick();
        assertEquals(SearchAty.class.getName(), StandIn.nextStarted().getComponent().getClassName());
    }

    /** Job 13: a project checked in the tutoring page's filter (its sort menu's 筛选) and confirmed narrows the list to that project. */
    @Test
    public void tutoringFilterConfirmNarrowsList() throws Exception {
        StandIn.server();
        TestTutorAty tutor = StandIn.launch(TestTutorAty.class, openByName("TestTutorAty"));
        ListView list = tutor.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        java.lang.reflect.Field sort = TestTutorAty.class.getDeclaredField("sortPopup");
        sort.setAccessible(true);
        ((PopupWindow) sort.get(tutor)).getContentView().findViewById(R.id.pop_sort_filter).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) filter.findViewById(R.id.pop_select_item_listview)).performItemClick(null, 1, 1); // AFP
        filter.findViewById(R.id.pop_select_confirm).performClick();
        StandIn.await(() -> list.getAdapter().getCount() == 1);
    }

    /**
     * Job 13: the tutoring page's AFP schedule entry (its sort menu is built but never shown in this
     * version) opens the project's schedule; a replayed lecture opens the landscape player.
     */
    @Test
    public void tutoringScheduleOpensReplay() throws Exception {
        StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        TestTutorAty tutor = StandIn.launch(TestTutorAty.class, openByName("TestTutorAty"));
        java.lang.reflect.Field sort = TestTutorAty.class.getDeclaredField("sortPopup");
        sort.setAccessible(true);
        ((PopupWindow) sort.get(tutor)).getContentView().findViewById(R.id.pop_sort_afp).performClick();
        Intent next = StandIn.nextStarted();
        assertEquals(TutorScheduleAty.class.getName(), next.getComponent().getClassName());

        TutorScheduleAty schedule = StandIn.launch(TutorScheduleAty.class, next);
        ListView list = schedule.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("AFP考前辅导课表", schedule.titleView.getText().toString());
        list.performItemClick(null, 0, 0);
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent player = StandIn.nextStarted();
        assertEquals(LandscapePlayerAty.class.getName(), player.getComponent().getClassName());
        assertEquals("AFP 投资规划串讲", player.getStringExtra("param_title"));
    }

    /** Job 13: a schedule page that gained or lost lectures since the last visit lists the server's lectures, each once. */
    @Test
    public void tutoringSchedulePageChangedSinceLastVisit() {
        StubServer server = StandIn.server();
        addAfpLectures(server, 8); // 11: pages of 10 and 1
        Intent afp = new Intent(RuntimeEnvironment.getApplication(), TutorScheduleAty.class).putExtra("project", "AFP");
        ListView first = StandIn.launch(TutorScheduleAty.class, afp).findViewById(R.id.lv_list);
        StandIn.await(() -> StandIn.scrollToEnd(first) && first.getCount() == 11 && StandIn.requestsInFlight().isEmpty());
        addAfpLectures(server, 2); // page 2 now holds 3; the app saved it with 1
        ListView again = StandIn.launch(TutorScheduleAty.class, afp).findViewById(R.id.lv_list);
        StandIn.await(() -> StandIn.scrollToEnd(again) && again.getCount() >= 13 && StandIn.requestsInFlight().isEmpty());
        assertEquals(13, again.getCount());
        lectures(server).remove(lectures(server).size() - 1);
        lectures(server).remove(lectures(server).size() - 1); // page 2 holds 1 again; the app saved it with 3
        ListView third = StandIn.launch(TutorScheduleAty.class, afp).findViewById(R.id.lv_list);
        StandIn.await(() -> StandIn.scrollToEnd(third) && third.getCount() >= 11 && StandIn.requestsInFlight().isEmpty());
        assertEquals(11, third.getCount());
    }

    /** Job 13: a pull while the schedule's next page is on its way; that page, answered before the new page 1, goes after page 1, not in its place. */
    @Test
    public void tutoringSchedulePullWhileNextPageLoads() throws Exception {
        StubServer server = StandIn.server();
        addAfpLectures(server, 8);
        TutorScheduleAty schedule = StandIn.launch(TutorScheduleAty.class, new Intent(RuntimeEnvironment.getApplication(), TutorScheduleAty.class).putExtra("project", "AFP"));
        ListView list = schedule.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getCount() == 10 && StandIn.requestsInFlight().isEmpty());
        StandIn.scrollToEnd(list); // page 2 is asked for
        long end = System.currentTimeMillis() + 30_000;
        while (LitePal.where("pagenum = ?", "2").count(com.solsato.educationplatform.models.recommend.network.respmodel.TestScheduleRespModel.class) == 0) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20); // page 2's answer is saved, so on its way to the screen
        }
        // the reload of page 1 waits on the schedule cache's lock, as a slow network would hold it
        synchronized (com.solsato.educationplatform.models.recommend.network.respmodel.TestScheduleRespModel.class) {
            StandIn.pull(schedule.findViewById(R.id.refresh_list_view));
            StandIn.await(() -> list.getCount() != 10);
            assertEquals(11, list.getCount());
            assertEquals("AFP 投资规划串讲", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());
        }
        StandIn.await(() -> StandIn.requestsInFlight().isEmpty());
    }

    /** The stand-in's tutoring lectures, in schedule order. */
    private static com.google.gson.JsonArray lectures(StubServer server) {
        return server.store().object("tutorSchedules").getAsJsonArray("lectures");
    }

    /** Adds n AFP lectures to the stand-in's schedule, after its own. */
    private static void addAfpLectures(StubServer server, int n) {
        com.google.gson.JsonArray lectures = lectures(server);
        for (int i = 0; i < n; i++) {
            JsonObject lecture = lectures.get(1).getAsJsonObject().deepCopy();
            lecture.addProperty("itemId", String.valueOf(900 + lectures.size()));
            lecture.addProperty("title", "AFP 加课" + lectures.size());
            lectures.add(lecture);
        }
    }

    /** Job 10: a face-to-face class's detail; signing up takes a seat and shows the ticket. */
    @Test
    public void faceClassSignUp() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        FaceListAty classes = StandIn.launch(FaceListAty.class, openByName("FaceListAty"));
        ListView list = classes.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = StandIn.nextStarted();
        assertEquals(FaceDetailAty.class.getName(), next.getComponent().getClassName());

        FaceDetailAty detail = StandIn.launch(FaceDetailAty.class, next);
        TextView studyNum = detail.findViewById(R.id.txt_face_detail_study_num);
        StandIn.await(() -> shown("会计实务面授班") != null && studyNum.getText().length() > 0); // the detail reply is bound
        detail.findViewById(R.id.txt_face_detail_sign_up).performClick();
        StandIn.await(() -> server.store().array("faceSignUps").size() == 1);
        StandIn.await(() -> detail.findViewById(R.id.txt_face_detail_ticket).getVisibility() == View.VISIBLE);
        assertEquals("11", ((TextView) detail.findViewById(R.id.txt_face_detail_study_num)).getText().toString());
    }

    /** Job 11: the offline-activity list (the app's own activity data) opens an activity; the manage button opens the user's activities. */
    @Test
    public void offlineActivitiesListAndDetail() {
        StandIn.server();
        SiteActivitiesAty activities = StandIn.launch(SiteActivitiesAty.class, openByName("SiteActivitiesAty"));
        ListView list = ((PullToRefreshListView) activities.findViewById(R.id.refresh_list_view)).getRefreshableView();
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent detail = StandIn.nextStarted();
        assertEquals(SiteActivitiesDetailAty.class.getName(), detail.getComponent().getClassName());
        assertEquals("会计实务沙龙", ((TextView) StandIn.launch(SiteActivitiesDetailAty.class, detail).findViewById(R.id.activity_title)).getText().toString());

        activities.findViewById(R.id.upload_btn).performClick();
        assertEquals(ActivitiesMangeAty.class.getName(), StandIn.nextStarted().getComponent().getClassName());
    }

    /** Job 11: the user's activities (the list's manage button) open one; a free sign-up is cancelled with a reason. */
    @Test
    public void myActivityCancelSignUp() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        SiteActivitiesAty activities = StandIn.launch(SiteActivitiesAty.class, openByName("SiteActivitiesAty"));
        activities.findViewById(R.id.upload_btn).performClick();
        ActivitiesMangeAty mine = StandIn.launch(ActivitiesMangeAty.class, StandIn.nextStarted());
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lvPersonActivities)).getRefreshableView();
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + list.getHeaderViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0); // the first row, below the list's header
        Intent next = StandIn.nextStarted();
        assertEquals(MyActivitiesManagerAty.class.getName(), next.getComponent().getClassName());
        assertEquals("701", next.getStringExtra(mine.getString(R.string.intent_activityId)));

        MyActivitiesManagerAty manager = StandIn.launch(MyActivitiesManagerAty.class, next);
        StandIn.await(() -> shown("取消申请") != null);
        shown("取消申请").performClick();
        StandIn.await(() -> shown("确定取消") != null);
        ((TextView) StandIn.findInWindows(manager, R.id.reasonEdit)).setText("时间冲突无法参加");
        shown("确定取消").performClick();
        StandIn.await(() -> shown("确定") != null);
        assertTrue(server.store().find("siteActivitySignUps", "itemId", "701").get("cancelled").getAsBoolean());
        shown("确定").performClick();
        StandIn.await(manager::isFinishing);
    }

    private static MyActivitiesManagerAty mySignUp(String itemId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyActivitiesManagerAty.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.id), itemId);
        return StandIn.launch(MyActivitiesManagerAty.class, intent);
    }

    /** Job 11: "sign now" on a sign-up opens the activity's sign-in, which signs in and shows the ticket; the credit is then declared and opens the reporting periods. */
    @Test
    public void myActivitySignNowThenDeclareCredit() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        MyActivitiesManagerAty manager = mySignUp("701");
        StandIn.await(() -> shown("立即签到") != null);
        shown("立即签到").performClick();
        Intent next = StandIn.nextStarted();
        assertEquals(com.solsato.educationplatform.models.recommend.ui.activity.SignInAty.class.getName(), next.getComponent().getClassName());
        Activity signIn = StandIn.launch(com.solsato.educationplatform.models.recommend.ui.activity.SignInAty.class, next);
        TextView sign = signIn.findViewById(R.id.signBtn);
        StandIn.await(() -> sign.getVisibility() == View.VISIBLE && "立即签到".contentEquals(sign.getText()));
        sign.performClick();
        StandIn.await(signIn::isFinishing);
        assertEquals(EntranceAty.class.getName(), StandIn.nextStarted().getComponent().getClassName());
        assertEquals("2", server.store().find("siteActivitySignUps", "itemId", "701").get("signStatus").getAsString());

        TextView credit = manager.findViewById(R.id.apply_credit_stateTv); // the sign-in reloads the sign-up it came from
        StandIn.await(() -> "申报学分".contentEquals(credit.getText()));
        credit.performClick();
        StandIn.await(() -> server.store().find("siteActivitySignUps", "itemId", "701").has("declared"));
        StandIn.await(() -> manager.findViewById(R.id.apply_credit_arrow).getVisibility() == View.VISIBLE);
        credit.performClick();
        assertTrue(StandIn.nextStarted().getComponent().getClassName().endsWith(".ReportingPeriodAty"));
    }

    /** Job 11: before the sign-in opens, the sign-in's button counts down to it in days, hours, minutes and seconds. */
    @Test
    public void signInCountsDownToItsStart() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        server.store().find("siteActivitySignUps", "itemId", "701").addProperty("signStart", System.currentTimeMillis() + 3_630_000); // one hour and 30 s ahead
        mySignUp("701");
        StandIn.await(() -> shown("立即签到") != null);
        shown("立即签到").performClick();
        Activity signIn = StandIn.launch(com.solsato.educationplatform.models.recommend.ui.activity.SignInAty.class, StandIn.nextStarted());
        TextView sign = signIn.findViewById(R.id.signBtn);
        StandIn.await(() -> sign.getText().toString().startsWith("未开始("));
        assertTrue(sign.getText().toString(), sign.getText().toString().matches("未开始\\(1小时0分\\d+秒\\)"));
    }

    /** Job 11: a paid sign-up cancelled with a reason is refunded: the screen closes, and the sign-up then reads refunded. */
    @Test
    public void myActivityPaidCancelIsRefunded() {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        MyActivitiesManagerAty manager = mySignUp("702");
        TextView cancel = manager.findViewById(R.id.stateResultTv);
        StandIn.await(() -> "取消申请".contentEquals(cancel.getText()));
        cancel.performClick();
        StandIn.await(() -> shown("确定取消") != null);
        ((TextView) StandIn.findInWindows(manager, R.id.reasonEdit)).setText("行程有变无法参加");
        shown("确定取消").performClick();
        StandIn.await(() -> server.store().find("siteActivitySignUps", "itemId", "702").get("cancelled").getAsBoolean());
        StandIn.await(() -> { // the reply's notice closes the screen 200 ms later
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            return manager.isFinishing();
        });

        TextView refund = mySignUp("702").findViewById(R.id.stateResultTv);
        StandIn.await(() -> "查看退款".contentEquals(refund.getText()));
        refund.performClick();
        Intent[] detail = new Intent[1];
        StandIn.await(() -> (detail[0] = StandIn.nextStarted()) != null && detail[0].getComponent().getClassName().endsWith(".OrderRefundDetailAty"));
        TextView message = StandIn.launch(com.solsato.educationplatform.models.personcenter.ui.activity.OrderRefundDetailAty.class, detail[0]).findViewById(R.id.orderRefund_statedesc_tv);
        StandIn.await(() -> "退款申请已提交,请等待处理".contentEquals(message.getText())); // the refund the cancel asked for
    }

    /** Job 11: the sign-up success page (a server menu entry) links "上传证件照"; a picked picture (the album is a device) is cropped and uploaded; a cancelled camera starts no crop. */
    @Test
    public void signUpSuccessUploadsIdPhoto() throws Exception {
        StubServer server = StandIn.server();
        StandIn.login("zhangsan", "zs123456");
        SiteActivitiesSuccessAty success = StandIn.launch(SiteActivitiesSuccessAty.class, openByName("SiteActivitiesSuccessAty"));
        TextView notice = success.findViewById(R.id.tip_notice);
        StandIn.await(() -> notice.getText() instanceof Spanned);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(notice);
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_content)).getChildAt(0).performClick();
        Intent camera = shadowOf(success).getNextStartedActivityForResult().intent;
        Object last = shadowOf(success).peekNextStartedActivityForResult();
        shadowOf(success).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertTrue(last == shadowOf(success).peekNextStartedActivityForResult()); // backing out of the camera starts no crop
        ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(notice);
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_content)).getChildAt(1).performClick();
        Intent gallery = shadowOf(success).getNextStartedActivityForResult().intent;
        File picture = new File(success.getCacheDir(), "picked.png");
        java.nio.file.Files.copy(server.store().dataDir().resolve("files/avatar.png"), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(success).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(success).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(picture.toPath(), new File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(success).receiveResult(crop, Activity.RESULT_OK, null);
        StandIn.await(() -> !stubserver.Store.text(server.store().user("10001"), "certUrl").isEmpty());
    }

    /** Job 12: a user who holds no certificate is sent from "mine" (reporting periods) to the certificate training channel; the rules page reads the holder's hours. */
    @Test
    public void nonHolderGoesToCertificateTraining() {
        StandIn.server();
        StandIn.login("wangwu", "ww123456");
        ReportingPeriodAty periods = StandIn.launch(ReportingPeriodAty.class, new Intent(RuntimeEnvironment.getApplication(), ReportingPeriodAty.class));
        TextView status = periods.findViewById(R.id.status_tv);
        StandIn.await(() -> "去教育".contentEquals(status.getText()));
        status.performClick();
        Intent next = StandIn.nextStarted();
        assertEquals(CertificateTrainingAty.class.getName(), next.getComponent().getClassName());
        CertificateTrainingAty training = StandIn.launch(CertificateTrainingAty.class, next);
        ListView list = training.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        StandIn.login("zhangsan", "zs123456");
        EducationExplainAty explain = StandIn.launch(EducationExplainAty.class, openByName("EducationExplainAty"));
        WebView page = findWebView(explain.getWindow().getDecorView());
        StandIn.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("您本周期须修满30学时"));
    }

    /** Job 12: a certificate row of the training channel opens that certificate's page. */
    @Test
    public void certificateTrainingRowOpensItsCertificate() {
        StubServer server = StandIn.server();
        StandIn.login("wangwu", "ww123456");
        ReportingPeriodAty periods = StandIn.launch(ReportingPeriodAty.class, new Intent(RuntimeEnvironment.getApplication(), ReportingPeriodAty.class));
        TextView status = periods.findViewById(R.id.status_tv);
        StandIn.await(() -> "去教育".contentEquals(status.getText()));
        status.performClick();
        CertificateTrainingAty training = StandIn.launch(CertificateTrainingAty.class, StandIn.nextStarted());
        ListView list = training.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0); // the first certificate
        Intent opened = StandIn.nextStarted();
        assertNotNull(opened);
        assertTrue(opened.getStringExtra("web_key").startsWith(server.url() + "pages/cert-afp.html"));
    }

    /** Job 5: search from a channel's course section: the section's word is searched, hot words show, a result opens its course. */
    @Test
    public void searchFromChannelOpensCourse() {
        StubServer server = StandIn.server();
        ChoiceListenAty channels = StandIn.launch(ChoiceListenAty.class, openByName("ChoiceListenAty"));
        StandIn.await(() -> channels.findViewById(R.id.specialListlLyt).findViewWithTag("course") != null);
        channels.findViewById(R.id.specialListlLyt).findViewWithTag("course").findViewById(R.id.av_continuing_education).performClick();
        Intent next = StandIn.nextStarted();
        assertEquals(SearchAty.class.getName(), next.getComponent().getClassName());
        SearchAty search = StandIn.launch(SearchAty.class, next);
        StandIn.await(() -> server.calls().contains("B /search/hot-key/"));
        StandIn.await(() -> courseResults(search) != null);
        RecyclerView results = courseResults(search);
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 480, 800);
        assertEquals("199.00", ((TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_course_price)).getText().toString()); // 103 costs 199 yuan
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent[] course = new Intent[1];
        StandIn.await(() -> (course[0] = StandIn.nextStarted()) != null);
        assertEquals(GoodDetailActivity2.class.getName(), course[0].getComponent().getClassName()); // 103 is a series
        assertEquals(103, course[0].getIntExtra("goods_id_key", 0));
    }

    /** Job 5: a second search whose courses fill more than a page loads its next page when scrolled, though the first search had reached its last. */
    @Test
    public void secondSearchLoadsItsNextPage() {
        StubServer server = StandIn.server();
        for (int i = 1; i <= 11; i++) {
            server.store().array("goods").add(new Gson().fromJson("{\"id\":" + (900 + i) + ",\"name\":\"税法精讲" + i + "\",\"picture\":\"\",\"goods_price\":10}", JsonObject.class));
        }
        android.os.Bundle first = new android.os.Bundle();
        first.putString("keyword", "会计"); // one course: its only page is the last
        SearchAty search = StandIn.launch(SearchAty.class, new Intent(RuntimeEnvironment.getApplication(), SearchAty.class).putExtra("bundle", first));
        StandIn.await(() -> results(search, 1) != null);
        ((android.widget.EditText) search.findViewById(R.id.search_edit)).setText("精讲");
        search.findViewById(R.id.search_text_content).performClick();
        StandIn.await(() -> results(search, 10) != null); // page 1 of 11 courses
        RecyclerView list = results(search, 10);
        list.scrollToPosition(9); // scrolled to its end
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        StandIn.await(() -> list.getAdapter().getItemCount() == 11);
    }

    /** The search page's result list that holds count entries, or null while there is none. */
    private static RecyclerView results(SearchAty search, int count) {
        java.util.ArrayList<View> lists = new java.util.ArrayList<>();
        collect(search.getWindow().getDecorView(), R.id.rv_list, lists);
        for (View v : lists) {
            if (((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() == count) {
                return (RecyclerView) v;
            }
        }
        return null;
    }

    /** The search page's result list that holds the two matching courses, or null while there is none. */
    private static RecyclerView courseResults(SearchAty search) {
        java.util.ArrayList<View> lists = new java.util.ArrayList<>();
        collect(search.getWindow().getDecorView(), R.id.rv_list, lists);
        for (View v : lists) {
            RecyclerView rv = (RecyclerView) v;
            if (rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2) {
                return rv;
            }
        }
        return null;
    }

    private static void collect(View view, int id, java.util.List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static WebviewAty webPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewAty.class).putExtra("web_key", url);
        return StandIn.launch(WebviewAty.class, intent);
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    /** A shown view (in any window: activity, popup) whose text is exactly text, or null. */
    static View shown(String text) {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View root : new java.util.ArrayList<>((java.util.List<View>) views.get(instance))) {
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                for (View v : found) {
                    if (v.isShown() && ((android.widget.TextView) v).getText().toString().equals(text)) {
                        return v;
                    }
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Job 10: a face-to-face class without a subtitle shows its own theme, not the "free" text. */
    @Test
    public void faceClassDetailShowsTheme() {
        StandIn.server();
        FaceListAty classes = StandIn.launch(FaceListAty.class, openByName("FaceListAty"));
        ListView list = classes.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        FaceDetailAty detail = StandIn.launch(FaceDetailAty.class, StandIn.nextStarted());
        TextView theme = detail.findViewById(R.id.txt_face_detail_theme);
        StandIn.await(() -> theme.getText().length() > 0);
        assertEquals("总账与报表", theme.getText().toString());
    }

    /** Job 10: a pull on the face list tells the list its rows are gone while the reload is on its way; the reply brings them back. */
    @Test
    public void faceListPullTellsTheList() {
        StandIn.server();
        FaceListAty classes = StandIn.launch(FaceListAty.class, openByName("FaceListAty"));
        ListView list = classes.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getCount() == 2);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = classes.findViewById(R.id.list_face);
        StandIn.pull(refresh);
        assertEquals(list.getAdapter().getCount(), list.getCount()); // an untold list lays out rows its adapter no longer has
        StandIn.await(() -> list.getCount() == 2 && StandIn.answered());
    }

    /** Job 1: an unread count that is not a number ("99+"), saved as the broadcast brought it, leaves home's badge hidden. */
    @Test
    public void homeBadgeWithCountNotANumber() {
        StandIn.server();
        newHomePageAty home = home();
        home.sendBroadcast(new Intent("action_get_msg").putExtra("msgCount", "99+"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tv_msg_dot).getVisibility());
    }

    /** Job 1: a pull on home whose sections then fail to load (the server answers an error) stops the refresh spinner. */
    @Test
    public void homePullWithFailedSectionsStopsSpinner() throws Exception {
        StubServer server = StandIn.server();
        newHomePageAty home = home();
        StandIn.await(() -> shown("— 已经到底了 —") != null);
        JsonObject broken = new JsonObject();
        broken.addProperty("code", "footer");
        broken.addProperty("source", "none");
        server.store().array("home").add(broken); // the stand-in now answers the home-data request with 500
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = home.findViewById(R.id.smart_refresh_layout);
        // a pull shows the spinner, then calls the layout's listener
        refresh.setRefreshing(true);
        StandIn.pull(refresh);
        StandIn.await(() -> server.calls().stream().filter(c -> c.contains("get-data")).count() == 2 && StandIn.answered());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!refresh.isRefreshing());
    }

    /** The device's shared Downloads as the media store answers them: every row is named dt.txt. */
    public static class SharedDownloads extends android.content.ContentProvider {
        static final java.util.Map<Long, File> rows = new java.util.LinkedHashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_display_name", "_id"});
            for (java.util.Map.Entry<Long, File> row : rows.entrySet()) {
                cursor.addRow(new Object[]{"dt.txt", row.getKey()});
            }
            return cursor;
        }
        @Override public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(rows.get(Long.parseLong(uri.getLastPathSegment())), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Job 1: with storage granted, home takes the device token saved in Downloads, from the first dt.txt that holds one. */
    @Test
    public void homeTakesTheDeviceTokenSavedInDownloads() throws Exception {
        StandIn.server();
        File empty = File.createTempFile("dt-empty", ".txt");
        File saved = File.createTempFile("dt-saved", ".txt");
        java.nio.file.Files.write(saved.toPath(), "device-token-saved".getBytes());
        SharedDownloads.rows.clear();
        SharedDownloads.rows.put(7L, empty);
        SharedDownloads.rows.put(8L, saved);
        Robolectric.setupContentProvider(SharedDownloads.class, "media");
        String deviceToken = com.solsato.educationplatform.bases.MainApplication.deviceToken;
        String userDeviceToken = com.solsato.educationplatform.bases.MainApplication.userDeviceToken;
        try {
            com.solsato.educationplatform.bases.MainApplication.deviceToken = "device-token-this-install";
            com.solsato.educationplatform.bases.MainApplication.userDeviceToken = "";
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            newHomePageAty home = home();
            home.sendBroadcast(new Intent("action_check_dt"));
            StandIn.await(() -> !com.solsato.educationplatform.bases.MainApplication.userDeviceToken.isEmpty());
            assertEquals("device-token-saved", com.solsato.educationplatform.bases.MainApplication.userDeviceToken);
        } finally {
            com.solsato.educationplatform.bases.MainApplication.deviceToken = deviceToken;
            com.solsato.educationplatform.bases.MainApplication.userDeviceToken = userDeviceToken;
        }
    }

    /** Popups: the cached popups are brought up to date from the server (as on reconnecting); an id with a d inside is an ordinary popup. */
    @Test
    public void popupsKeepIdsWithADInside() {
        StubServer server = StandIn.server();
        JsonObject popup = new JsonObject();
        for (String[] f : new String[][]{{"eventId", "6a2"}, {"type", "9"}, {"countOrg", "-1"}, {"msg", "欢迎"}, {"startTime", "2000-01-01"}, {"endTime", "2999-12-31"}}) {
            popup.addProperty(f[0], f[1]);
        }
        server.store().array("popups").add(popup);
        app.config.AnywherePopManager.getInstance(RuntimeEnvironment.getApplication()).requestPopWinsForPage("");
        StandIn.await(() -> server.calls().contains("A link_public_numberRedRpt") && StandIn.requestsInFlight().isEmpty());
        JsonObject other = popup.deepCopy();
        other.addProperty("eventId", "6ad2");
        server.store().array("popups").add(other);
        app.config.AnywherePopManager.getInstance(RuntimeEnvironment.getApplication()).requestPopWinsForPage("");
        StandIn.await(() -> java.util.Collections.frequency(server.calls(), "A link_public_numberRedRpt") == 2 && StandIn.requestsInFlight().isEmpty());
        assertEquals(2, LitePal.where("eventId in ('6a2', '6ad2')").count(com.solsato.educationplatform.models.navigation.network.respmodel.AnywherePopWinItemRespModel.class));
    }
}
