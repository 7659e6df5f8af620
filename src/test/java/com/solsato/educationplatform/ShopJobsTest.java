/*
 * Drives the app's shop screens end to end under Robolectric against a stub server, whose
 * in-memory store each test reads and changes: goods pages, cart, order confirmation and payment,
 * the order list, refunds, coupons, invoices and mailing addresses. signIn runs before each test,
 * so every test starts signed in. A test launches a screen with an intent built the way the app
 * builds it, taps views, and waits for replies before it checks both the UI and the store. Flows
 * across screens are followed one started intent at a time: a helper takes the intent the app
 * started and launches that activity itself. A payment completes only after the test marks the
 * order paid in the store and replays the provider's answer; the WeChat answer is built through
 * the WeChat SDK's own channel.
 */
package com.solsato.educationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BasePopupWindow;
import app.dialog.InvoiceVerifyDialog;
import app.util.PriceFormatter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choose.ui.activity.CatelogueListActivity;
import com.solsato.educationplatform.models.choose.ui.activity.CommentListActivity;
import com.solsato.educationplatform.models.choose.ui.activity.GoodDetailActivity;
import com.solsato.educationplatform.models.choose.ui.activity.GoodDetailActivity2;
import com.solsato.educationplatform.models.choose.ui.activity.TeacherActivity;
import com.solsato.educationplatform.models.personcenter.invoice.InputInvoiceInfoActivity;
import com.solsato.educationplatform.models.personcenter.invoice.InvoiceCenterActivity;
import com.solsato.educationplatform.models.personcenter.invoice.InvoiceDetailActivity;
import com.solsato.educationplatform.models.personcenter.invoice.ShipDetailActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.AddressDetailsAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.AliPaySuccessAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.CouponsActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.FillOrderAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MailingBaseAddressAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyActivitiesManagerAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.OrderDetailsAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.OrderRefundAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.OrderRefundDetailAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.ShoppingCartActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.ShoppingOrderAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.TypeLevelAty;
import com.solsato.educationplatform.models.recommend.ui.activity.OrderConfirmActivity;
import com.solsato.educationplatform.models.recommend.ui.activity.SearchAty;
import com.solsato.educationplatform.models.recommend.ui.activity.SelectPayTypeActivity;
import com.solsato.educationplatform.models.recommend.ui.activity.WebviewAty;
import com.solsato.educationplatform.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import stubserver.ShopEndpoints;
import stubserver.StubServer;

/** The shop jobs: goods page, cart, order confirmation, payment, orders, refunds, coupons, invoices, addresses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // the generated layouts stack every view: a tall screen lets lists show rows
public class ShopJobsTest {
    @org.junit.Rule public final org.junit.rules.TestRule callsEndWithTheTest = StandIn.endingCalls();
    /**
     * The stub server of the current test, taken afresh in signIn. Tests change its store and
     * count entries in its call log, which take forms such as "B /pay/do-pay/" and "A
     * url_reportOsPayStatus".
     */
    private StubServer server;

    /**
     * The order here is server first, then tracking of started activities, then the login. Every
     * test therefore begins signed in, with started-intent tracking already on.
     */
    @Before
    public void signIn() {
        server = StandIn.server();
        StandIn.trackTopActivity();
        // Later store lookups rely on this account being user 10001: the wallet with uids 10001
        // and the owners entry "10001" on goods 103.
        StandIn.login("zhangsan", "zs123456");
    }

    /** Lets the next frames run (lists lay out their rows on a frame). */
    private static void frames() {
        // Moves the main looper's clock on by 100 ms and runs the posted and delayed work that
        // falls due. Callers use it where rows are laid out on a frame, or where a click handler
        // only takes a second click after the first one's frame.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Waits for the app to start an activity of this type (earlier starts of other screens are passed over). */
    private static Intent started(Class<?> type) {
        // A one-slot array lets the lambda store the intent it took, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // Each check takes one started intent off the queue. An intent for another class is
        // dropped and the wait goes on, so after starts of ShoppingCartActivity and then
        // FillOrderAty, started(FillOrderAty.class) returns the second one. A null from
        // nextStarted just fails the check until something starts.
        StandIn.await(() -> (next[0] = StandIn.nextStarted()) != null && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    /** An order's detail screen, as the order list opens it, loaded. */
    private OrderDetailsAty openOrder(String orderSn) {
        // The order list passes the order number under the extra "orderId", and the detail screen
        // loads that order by it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsAty.class).putExtra("orderId", orderSn);
        OrderDetailsAty detail = StandIn.launch(OrderDetailsAty.class, intent);
        // order_detailslayout gains children once the order's goods are shown, so a first child
        // marks the load as done. Callers then click that child to open the goods.
        StandIn.await(() -> ((ViewGroup) detail.findViewById(R.id.order_detailslayout)).getChildCount() > 0);
        return detail;
    }

    /** Opens the pay screen from the unpaid order's pay button, once its pay channels show. */
    private FillOrderAty openPayFromOrder() {
        // EP20240610000002 is the order the store holds unpaid, status 0 as the Alipay test
        // asserts, which is why its detail screen offers a pay button.
        OrderDetailsAty detail = openOrder("EP20240610000002");
        // one_tv is the unpaid order's pay button. Its click only starts the pay screen, so the
        // intent is taken from the queue and launched below.
        detail.findViewById(R.id.one_tv).performClick();
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = StandIn.nextStarted()) != null);
        FillOrderAty fill = StandIn.launch(FillOrderAty.class, next[0]);
        // Returning before third_pay is visible would let a test tap the pay button before any pay
        // channel is shown.
        StandIn.await(() -> fill.findViewById(R.id.third_pay).getVisibility() == View.VISIBLE);
        return fill;
    }

    /** Opens the goods page of the unpaid order's course by a tap on it (the elite check comes first). */
    private GoodDetailActivity openGoods() {
        OrderDetailsAty detail = openOrder("EP20240610000002");
        // Empties the queue of intents that earlier screens started, so the wait below takes the
        // intent started by the row click and not an older one.
        while (StandIn.nextStarted() != null) {
            // what earlier screens started
        }
        ((ViewGroup) detail.findViewById(R.id.order_detailslayout)).getChildAt(0).performClick();
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = StandIn.nextStarted()) != null);
        GoodDetailActivity page = StandIn.launch(GoodDetailActivity.class, next[0]);
        // The course name is filled in from the goods' details, so a match shows the page has
        // loaded the course of order EP20240610000002.
        StandIn.await(() -> "个人所得税实务".contentEquals(((TextView) page.findViewById(R.id.tv_name)).getText()));
        return page;
    }

    @Test
    public void goodsPageShowsTheCourseAddsToCartAndBuys() {
        GoodDetailActivity page = openGoods();
        assertEquals("立即购买", ((TextView) page.findViewById(R.id.tv_buy)).getText().toString());

        // Adding to the cart goes to the server. The badge then reads 3, one more than the two
        // rows the cart test finds at its start, and a toast confirms the add.
        page.findViewById(R.id.tv_add_cart).performClick();
        StandIn.await(() -> "3".contentEquals(((TextView) page.findViewById(R.id.tv_cart_count)).getText()));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());

        // nextStarted is read at once, without a wait, because the cart button starts
        // ShoppingCartActivity as part of the click.
        page.findViewById(R.id.tv_cart).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), StandIn.nextStarted().getComponent().getClassName());
        // Buying from the goods page goes straight to order confirmation with only this goods' id,
        // "102", under goods_ids_key. The cart uses the same key for a comma-separated list.
        page.findViewById(R.id.tv_buy).performClick();
        Intent confirm = StandIn.nextStarted();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("102", confirm.getStringExtra("goods_ids_key"));
    }

    /** A goods page lists a two-chapter catalogue in its order: each chapter, then its lessons. */
    @Test
    public void goodsPageListsTheCatalogueInOrder() {
        // EP20240501000003 holds a different course from the unpaid order, and its catalogue has
        // two chapters. The same order is the closed one that the SMS test tries to pay.
        OrderDetailsAty order = openOrder("EP20240501000003");
        ((ViewGroup) order.findViewById(R.id.order_detailslayout)).getChildAt(0).performClick();
        // started skips the intents the order screen queued before the tap.
        GoodDetailActivity page = StandIn.launch(GoodDetailActivity.class, started(GoodDetailActivity.class));
        ViewGroup catalogue = page.findViewById(R.id.ll_catelogue);
        // Six rows: two chapter headers, each followed by its two lessons, all flat in
        // ll_catelogue and not nested.
        StandIn.await(() -> catalogue.getChildCount() == 6);
        String[] names = {"第一章 资产负债表", "1.1 资产的构成", "1.2 负债与权益", "第二章 利润表", "2.1 收入与费用", "2.2 利润的计算"};
        for (int i = 0; i < names.length; i++) {
            // Index i walks the flat list, so the chapter rows sit at 0 and 3 and the lessons
            // between them.
            assertEquals(names[i], ((TextView) catalogue.getChildAt(i).findViewById(R.id.tv_catelogue_name_cjzx)).getText().toString());
        }
    }

    @Test
    public void cartListsSelectsDeletesAndGoesToCheckout() {
        ShoppingCartActivity cart = StandIn.launch(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        // The adapter is set only once the reply arrives, so both the adapter and its count of two
        // rows are checked.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // With nothing checked, checkout is refused with a toast and starts nothing.
        cart.findViewById(R.id.button).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        // Lets the list lay out its rows. Without this, findViewHolderForAdapterPosition(0) has no
        // holder to return.
        frames();
        ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selected)).setChecked(true);
        assertEquals("已选1件商品", ((TextView) cart.findViewById(R.id.selected_size)).getText().toString());
        // Delete removes the checked row on the server too: shop_carts goes from two entries to
        // one, matching the one row left.
        cart.findViewById(R.id.delete).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, server.store().array("shop_carts").size());

        ((CheckBox) cart.findViewById(R.id.select_all)).setChecked(true);
        // Select-all checks the one remaining row, goods 101, so the count reads one again and
        // checkout passes "101" on.
        StandIn.await(() -> "已选1件商品".contentEquals(((TextView) cart.findViewById(R.id.selected_size)).getText()));
        cart.findViewById(R.id.button).performClick();
        Intent confirm = StandIn.nextStarted();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("101", confirm.getStringExtra("goods_ids_key"));
    }

    @Test
    public void orderConfirmQuotesWithCouponAndBalanceAndPlacesTheOrder() {
        // from_shop_cart with the ids "102,103" asks for one quote covering both goods.
        OrderConfirmActivity confirm = StandIn.launch(OrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                        .putExtra("from_key", "from_shop_cart").putExtra("goods_ids_key", "102,103"));
        TextView pay = confirm.findViewById(R.id.tv_pay_fee);
        // holder prices 79 + 159; one usable coupon (the expired one is not offered)
        StandIn.await(() -> ("￥" + PriceFormatter.formatInt(23800)).contentEquals(pay.getText()));
        assertEquals("1张可用", ((TextView) confirm.findViewById(R.id.tv_coupons)).getText().toString());

        confirm.findViewById(R.id.tv_coupons).performClick();
        // The coupon chooser is a PopupWindow, reached through the application's shadow as the
        // latest popup shown.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView coupons = popup.getContentView().findViewById(R.id.rv_coupons);
        frames();
        coupons.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The coupon takes 500 fen off, 23800 − 500 = 23300. The same 500 is stored as the order's
        // coupon_fee below.
        StandIn.await(() -> ("￥" + PriceFormatter.formatInt(23300)).contentEquals(pay.getText()));
        ((CheckBox) confirm.findViewById(R.id.cb_banlance)).setChecked(true);
        // Using the balance takes 2000 fen more, 23300 − 2000 = 21300. The wallet is left at 0, so
        // 2000 was all it held.
        StandIn.await(() -> ("￥" + PriceFormatter.formatInt(21300)).contentEquals(pay.getText()));

        // Placing the order has the server create it, use the coupon and draw the balance. The app
        // then starts the pay-type screen with the order number and the fee still to pay.
        confirm.findViewById(R.id.bt_confirm_order).performClick();
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = StandIn.nextStarted()) != null);
        assertEquals(SelectPayTypeActivity.class.getName(), next[0].getComponent().getClassName());
        // The fee handed on is the quoted 21300, not the 23800 before coupon and balance.
        assertEquals(21300, next[0].getIntExtra("pay_fee_key", 0));
        JsonObject order = server.store().find("shop_orders", "order_sn", next[0].getStringExtra("order_id_key"));
        // Status stays 0 (unpaid), yet the coupon's coupon_status is already 1 and the wallet
        // already 0. Both were spent when the order was placed, before any payment.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(500, order.get("coupon_fee").getAsInt());
        assertEquals(1, server.store().find("shop_user_coupons", "coupon_id", "3").get("coupon_status").getAsInt());
        assertEquals(0, server.store().find("shop_wallets", "uids", "10001").get("balance").getAsInt());
    }

    @Test
    public void alipayAnswersUnpaidSoTheOrderStaysUnpaid() {
        // In this test KEY_PAYMENT_METHOD 3 leads to Alipay. 7900 fen is the 79 yuan course of
        // order EP20240610000002.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPayTypeActivity.class)
                .putExtra("pay_fee_key", 7900).putExtra("order_type_key", "video").putExtra("order_id_key", "EP20240610000002")
                .putExtra("shop_good_count", 1).putExtra("from_key", "from_shop_cart").putExtra("KEY_PAYMENT_METHOD", 3);
        SelectPayTypeActivity select = StandIn.launch(SelectPayTypeActivity.class, intent);
        // Clears earlier toasts, so the wait below ends only on the toast shown after Alipay
        // answers.
        ShadowToast.reset();
        select.findViewById(R.id.btn_confirm_pay).performClick();
        StandIn.await(() -> ShadowToast.getLatestToast() != null); // the app has Alipay's answer
        // The pay request does reach the server; it is Alipay's answer that keeps the flow from
        // going on.
        assertTrue(server.calls().contains("B /pay/do-pay/"));
        // An unpaid answer shows here as nothing started and the screen left open.
        assertEquals(null, StandIn.nextStarted()); // no order list: nothing was paid
        assertFalse(select.isFinishing());

        // the same order paid again from its detail screen, through FillOrderAty
        FillOrderAty fill = openPayFromOrder();
        ShadowToast.reset();
        fill.findViewById(R.id.txt_fill_order_to_pay).performClick();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(null, StandIn.nextStarted()); // no pay-result screen
        // Status 0 after both attempts shows that neither pay path marked the order paid by
        // itself.
        assertEquals(0, server.store().find("shop_orders", "order_sn", "EP20240610000002").get("status").getAsInt());
    }

    /** The pay request turned down (the order closed meanwhile) leaves the pay button working. */
    @Test
    public void aRefusedPayRequestCanBeSentAgain() {
        FillOrderAty fill = openPayFromOrder();
        // The order is closed in the store after the pay screen has loaded. The screen still
        // offers to pay, and the server refuses with its closed-order message.
        server.store().find("shop_orders", "order_sn", "EP20240610000002").addProperty("status", 2);
        fill.findViewById(R.id.txt_fill_order_to_pay).performClick();
        StandIn.await(() -> "订单已关闭".equals(ShadowToast.getTextOfLatestToast()));
        fill.findViewById(R.id.txt_fill_order_to_pay).performClick(); // tapped again
        // Two pay requests in the server's log show the button was usable again after the refusal.
        // A count of 1 would leave this wait unmet.
        StandIn.await(() -> Collections.frequency(server.calls(), "B /pay/do-pay/") == 2);
    }

    /** The pay screen lists the order's course with its way of teaching ("网络"), its credit beside it. */
    @Test
    public void thePayScreenListsTheCourseWithItsWayOfTeaching() {
        FillOrderAty fill = openPayFromOrder();
        ListView list = fill.findViewById(R.id.lst_fill_order_info_content);
        // getView is called on the adapter directly with no convertView, so the row is built fresh
        // and checked without the list laying it out.
        View row = list.getAdapter().getView(0, null, list);
        TextView teachType = row.findViewById(R.id.teach_type);
        assertEquals(View.VISIBLE, teachType.getVisibility());
        assertEquals("网络", teachType.getText().toString());
    }

    /** The intent the WeChat app sends the app's pay-result screen, built by the WeChat SDK's own channel. */
    private static Intent wechatPayResult(int errCode) {
        // errCode carries the WeChat result. The tests send 0 for success and -2 for a user who
        // cancelled, the SDK's codes for those two outcomes.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay-1";
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields under the SDK's own bundle keys, so the app reads
        // the bundle as it would a real reply.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The target is the app's wxapi.WXPayEntryActivity, the class the WeChat SDK addresses pay
        // results to.
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send starts an activity through the application context. Robolectric records the start,
        // and nextStarted hands back that intent so the test can launch the entry screen with it.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return StandIn.nextStarted();
    }

    @Test
    public void wechatPayResultWaitsForTheServerToHoldTheOrderPaidThenOpensTheCourse() {
        OrderDetailsAty detail = openOrder("EP20240610000002");
        detail.findViewById(R.id.one_tv).performClick();
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = StandIn.nextStarted()) != null);
        FillOrderAty fill = StandIn.launch(FillOrderAty.class, next[0]);
        StandIn.await(() -> fill.findViewById(R.id.third_pay).getVisibility() == View.VISIBLE);
        ((RadioButton) fill.findViewById(R.id.radioWeixin)).setChecked(true);
        // No WeChat package is installed in this test, so the app answers with a toast and opens
        // no cashier.
        fill.findViewById(R.id.txt_fill_order_to_pay).performClick();
        // no WeChat app on this device: the WeChat cashier page is not opened
        assertEquals("系统检查到您未安装微信客户端，无法进行支付，请安装微信后再支付。", ShadowToast.getTextOfLatestToast());

        // Code -2 gives the cancel toast and starts nothing.
        StandIn.launch(WXPayEntryActivity.class, wechatPayResult(-2));
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast()); // the user left the WeChat cashier
        // Code 0 makes the app report the payment and then ask whether the order is paid. The
        // order is still unpaid here, so after a frame nothing has started.
        StandIn.launch(WXPayEntryActivity.class, wechatPayResult(0));
        StandIn.await(() -> server.calls().contains("A url_reportOsPayStatus"));
        frames();
        assertEquals(null, StandIn.nextStarted());
        // markPaid returns true when it changes the order in the store, as the provider's notice
        // to the server would.
        assertTrue(ShopEndpoints.markPaid(server.store(), "EP20240610000002")); // the provider's notice reached the server
        // Ten seconds of clock let the app's repeated status queries run until one finds the order
        // paid and starts the success screen.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        StandIn.await(() -> (next[0] = StandIn.nextStarted()) != null);
        assertEquals(AliPaySuccessAty.class.getName(), next[0].getComponent().getClassName());

        AliPaySuccessAty success = StandIn.launch(AliPaySuccessAty.class, next[0]);
        // Back on the success screen opens the bought course in ChoiceFragmentAty. Its public
        // fields carry the course's parents, id and name.
        success.findViewById(R.id.title_back_btn).performClick();
        ChoiceFragmentAty course = StandIn.launch(ChoiceFragmentAty.class, started(ChoiceFragmentAty.class));
        // The three fields are joined with spaces so that one assertion checks them all: parents
        // "6_1", item 102 and the course name.
        assertEquals("6_1 102 个人所得税实务", course.parents + " " + course.itemId + " " + course.extraOne); // the bought course
        // The order detail opened at the start is still live and reloads to show the finished
        // state.
        StandIn.await(() -> "交易成功".contentEquals(((TextView) detail.findViewById(R.id.payState_tv)).getText())); // the order screen reloads
    }

    @Test
    public void afterPayingForACourseWithMaterialTheChosenAddressIsSentWithTheCourse() {
        // The goods record changes before any screen loads, so every later fetch of course 102
        // sees parents "1_1", as the check at the end confirms.
        server.store().find("shop_goods", "id", "102").addProperty("parents", "1_1"); // an AFP course: it comes with printed material
        // mailingFlag is static, so it outlives this test unless it is set back to null, which
        // happens once the prompt has shown.
        FillOrderAty.mailingFlag = "1"; // the order's mailing flag (nothing in this build sets it)
        OrderDetailsAty detail = openOrder("EP20240610000002");
        detail.findViewById(R.id.one_tv).performClick();
        StandIn.launch(FillOrderAty.class, started(FillOrderAty.class));
        // The order is marked paid before the WeChat answer, so the first status query already
        // finds it paid and no polling has to be waited out.
        assertTrue(ShopEndpoints.markPaid(server.store(), "EP20240610000002")); // paid in WeChat, the provider told the server
        StandIn.launch(WXPayEntryActivity.class, wechatPayResult(0));
        AliPaySuccessAty success = StandIn.launch(AliPaySuccessAty.class, started(AliPaySuccessAty.class));

        success.findViewById(R.id.title_back_btn).performClick();
        BasePopupWindow[] prompt = new BasePopupWindow[1];
        // Each pass runs frames itself and moves the clock 100 ms, because the prompt shows only
        // after a delay.
        StandIn.await(() -> {
            frames(); // the prompt shows half a second after the paid course arrives
            PopupWindow shown = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The latest popup counts only if it is a BasePopupWindow whose negative button
            // carries the choose-address label. The match is kept in prompt[0] for the click
            // below.
            return shown instanceof BasePopupWindow && "选择邮寄地址".contentEquals((prompt[0] = (BasePopupWindow) shown).getNegativeButton().getText());
        });
        FillOrderAty.mailingFlag = null; // read once, when the paid course arrived
        // The negative button starts the address list; it does not just dismiss the prompt.
        prompt[0].getNegativeButton().performClick();
        Intent pick = started(MailingBaseAddressAty.class);
        MailingBaseAddressAty addresses = StandIn.launch(MailingBaseAddressAty.class, pick);
        ListView list = addresses.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 1 is picked, which the store holds as address A10002.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        addresses.findViewById(R.id.mailing_address_finish_tv).performClick();
        StandIn.await(addresses::isFinishing);
        // Finishing saves the pick on the server, and shop_mailings for item 102 now names A10002.
        assertEquals("A10002", server.store().find("shop_mailings", "itemId", "102").get("addressID").getAsString());

        // receiveResult gives the success screen the address list's result for request code 12,
        // the code it started the list with. Only after that is the course opened.
        Shadows.shadowOf(success).receiveResult(pick, 12, new Intent()); // the address screen's answer closes the prompt
        ChoiceFragmentAty course = StandIn.launch(ChoiceFragmentAty.class, started(ChoiceFragmentAty.class));
        assertEquals("1_1 102", course.parents + " " + course.itemId); // the bought course
    }

    /** The device's WebView, keeping the one that loaded a page last (the pay screen's cashier view is in no layout). */
    @Implements(WebView.class)
    public static class CashierWebView extends ShadowWebView {
        /**
         * Static, so a value stays from one test to the next. A test that waits for it to be set
         * clears it first.
         */
        static WebView last;
        /**
         * Robolectric fills this with the WebView this shadow belongs to.
         */
        @RealObject
        private WebView real;

        @Override
        @Implementation
        protected void loadUrl(String url) {
            // Recorded before delegating, so last already points at this view when the base shadow
            // handles the load.
            last = real;
            super.loadUrl(url);
        }
    }

    /** WeChat installed on the device, signed as the WeChat SDK checks it, and opening this link. */
    private static void installWechat(String link) throws ReflectiveOperationException {
        // The WeChat SDK keeps the signature it expects in a private static field of
        // WXApiImplComm. Reading it by reflection lets the installed package carry exactly that
        // signature, so the SDK's check finds WeChat installed.
        java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // The shadow package manager now lists com.tencent.mm as installed, with the signature
        // read above.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ResolveInfo opens = new ResolveInfo();
        opens.activityInfo = new ActivityInfo();
        opens.activityInfo.packageName = "com.tencent.mm";
        opens.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        // Only an ACTION_VIEW intent for this exact link resolves to WeChat's launcher, which is
        // why the dialog test installs again once it knows the order number.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), opens);
    }

    /** The request a WebView hands its client when its page goes to url. */
    private static WebResourceRequest navigation(String url) {
        // A client deciding whether to take over a navigation reads these fields: a GET of the
        // main frame, with no headers or gesture, and not a redirect.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    @Config(shadows = CashierWebView.class)
    public void wechatH5CashierHandsOffToWechatAndThePollingFindsTheOrderPaid() throws Exception {
        // In this test KEY_PAYMENT_METHOD 1 leads to the WeChat cashier page in a WebView rather
        // than to the SDK.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPayTypeActivity.class)
                .putExtra("pay_fee_key", 7900).putExtra("order_type_key", "video").putExtra("order_id_key", "EP20240610000002")
                .putExtra("shop_good_count", 1).putExtra("from_key", "from_shop_cart").putExtra("KEY_PAYMENT_METHOD", 1);
        installWechat("weixin://wap/pay?order_sn=EP20240610000002");
        SelectPayTypeActivity select = StandIn.launch(SelectPayTypeActivity.class, intent);
        select.findViewById(R.id.btn_confirm_pay).performClick();
        StandIn.await(() -> CashierWebView.last != null);
        WebView cashier = CashierWebView.last;
        String page;
        // Robolectric's WebView loads nothing, so the last loaded URL is fetched from the stub
        // server directly and read as UTF-8.
        try (InputStream in = new URL(Shadows.shadowOf(cashier).getLastLoadedUrl()).openStream()) { // the page, as the WebView loads it
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher handoff = Pattern.compile("weixin://[^\"]+").matcher(page);
        assertTrue(handoff.find());
        // true from shouldOverrideUrlLoading means the app's client took the link itself and
        // started WeChat instead of letting the WebView load it.
        assertTrue(Shadows.shadowOf(cashier).getWebViewClient().shouldOverrideUrlLoading(cashier, navigation(handoff.group())));
        assertEquals("weixin://wap/pay?order_sn=EP20240610000002", StandIn.nextStarted().getDataString()); // WeChat opens with the order

        // btn_pay_finish on the popup the app shows during payment makes it ask the server for the
        // order's state.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pay_finish).performClick();
        StandIn.await(() -> server.calls().contains("B /order/check-order-status/"));
        frames();
        // The first status check finds the order unpaid and starts nothing.
        assertEquals(null, StandIn.nextStarted()); // not paid yet
        assertTrue(ShopEndpoints.markPaid(server.store(), "EP20240610000002")); // the provider's notice reached the server
        // Two seconds of clock cover the app's next status query, which now finds the order paid
        // and opens the order list.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the next query
        started(ShoppingOrderAty.class);
        // Opening the order list also closes the pay screen.
        assertTrue(select.isFinishing());
    }

    /** The list of one order tab (0 all, 1 unpaid, 2 finished, 3 closed), once it shows count orders. */
    private static ListView orderTab(ShoppingOrderAty orders, String type, int count) {
        // The fragments are looked up again on every pass, because a tab's view may be created
        // only after it is first shown.
        ListView[] list = new ListView[1];
        StandIn.await(() -> {
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                // Every fragment of this activity is expected to carry its tab type as a string
                // argument. A fragment without a view yet is skipped.
                if (type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.lv_list);
                }
            }
            // The wait ends only at the exact count, so a tab that has yet to reload after a
            // change keeps it going.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == count;
        });
        return list[0];
    }

    /** Taps the confirming button of the popup the screen shows. */
    private static void confirmPopup() {
        // button2 is the confirming button in these popups' layout; the back-key test clicks the
        // same id to drop its edits.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button2).performClick();
    }

    @Test
    public void ordersListByStateAndAreCancelledDeletedAndPaid() {
        ShoppingOrderAty orders = StandIn.launch(ShoppingOrderAty.class, new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderAty.class));
        // Four orders in all, two of them finished. These calls also make sure each tab's list
        // exists before the unpaid tab is used.
        orderTab(orders, "0", 4);
        orderTab(orders, "2", 2);
        ListView unpaid = orderTab(orders, "1", 1);

        // The row is built from the adapter with no convertView and clicked directly, so it need
        // not be on screen.
        View row = unpaid.getAdapter().getView(0, null, unpaid);
        // The left button pays, and it hands the order number to FillOrderAty as orderID.
        row.findViewById(R.id.order_status_left_tv).performClick();
        Intent fill = started(FillOrderAty.class);
        assertEquals("EP20240610000002", fill.getStringExtra("orderID"));

        // On an unpaid row the centre button cancels after the popup is confirmed, and the server
        // answers with the closed-order message.
        row.findViewById(R.id.order_status_center_tv).performClick();
        confirmPopup();
        StandIn.await(() -> "订单已关闭".equals(ShadowToast.getTextOfLatestToast()));
        // The unpaid tab drops to 0 orders and the closed tab grows from one to two.
        orderTab(orders, "1", 0);
        ListView closed = orderTab(orders, "3", 2);

        View closedRow = closed.getAdapter().getView(0, null, closed);
        // On a closed row the centre button deletes. The store marks the order deleted instead of
        // removing it, which the last assertion reads.
        closedRow.findViewById(R.id.order_status_center_tv).performClick();
        confirmPopup();
        StandIn.await(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two seconds let the lists reload after the delete toast, leaving one closed order.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        orderTab(orders, "3", 1);
        assertTrue(server.store().find("shop_orders", "order_sn", "EP20240610000002").get("deleted").getAsBoolean());
    }

    @Test
    public void aRefusedRefundIsOpenedFromTheSignUpAppliedForAgainThenClosed() {
        // the paid sign-up 702 was cancelled on the organiser's side; its refund (R702) was refused
        server.store().find("siteActivitySignUps", "itemId", "702").addProperty("cancelled", true);
        // The sign-up id goes in the extra whose key is the string resource intent_activityId.
        MyActivitiesManagerAty signUp = StandIn.launch(MyActivitiesManagerAty.class, new Intent(RuntimeEnvironment.getApplication(),
                MyActivitiesManagerAty.class).putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_activityId), "702"));
        TextView refund = signUp.findViewById(R.id.stateResultTv);
        // A cancelled paid sign-up shows a link to its refund in stateResultTv.
        StandIn.await(() -> "查看退款".contentEquals(refund.getText()));
        refund.performClick();
        Intent intent = started(OrderRefundDetailAty.class);
        OrderRefundDetailAty detail = StandIn.launch(OrderRefundDetailAty.class, intent);
        TextView state = detail.findViewById(R.id.orderRefund_state_tv);
        // Refund R702 is refused in the store, and the detail shows that state.
        StandIn.await(() -> "拒绝退款".contentEquals(state.getText()));

        detail.findViewById(R.id.orderRefund_apply_tv).performClick();
        OrderRefundAty apply = StandIn.launch(OrderRefundAty.class, started(OrderRefundAty.class));
        // An empty reason is refused with a toast before any request is made.
        apply.findViewById(R.id.txt_commit).performClick();
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_refund_cause)).setText("工作安排冲突");
        frames(); // ButterKnife takes a second click only after the first one's frame
        apply.findViewById(R.id.txt_commit).performClick();
        StandIn.await(() -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // After the new application the store holds refundSchedule "1", which the detail then
        // shows as in progress.
        assertEquals("1", server.store().find("shop_refunds", "refundId", "R702").get("refundSchedule").getAsString());

        // The same intent is launched again as a new detail screen, so the state is read afresh
        // from the server.
        detail = StandIn.launch(OrderRefundDetailAty.class, intent);
        TextView again = detail.findViewById(R.id.orderRefund_state_tv);
        StandIn.await(() -> "退款中".contentEquals(again.getText()));
        // Closing asks first. After the confirm, the server closes the refund and the detail
        // screen finishes.
        detail.findViewById(R.id.orderRefund_close_tv).performClick();
        confirmPopup();
        StandIn.await(() -> "退款申请已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
    }

    /** Opens a series goods' page (goods type 3) from the search results, as a channel's "more" searches its word. */
    private GoodDetailActivity2 openSeriesGoods() {
        // SearchAty expects the keyword inside a Bundle under the extra "bundle".
        Bundle word = new Bundle();
        word.putString("keyword", "财务报表分析");
        SearchAty search = StandIn.launch(SearchAty.class, new Intent(RuntimeEnvironment.getApplication(), SearchAty.class).putExtra("bundle", word));
        RecyclerView[] courses = new RecyclerView[1];
        StandIn.await(() -> {
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                // type_key 1 marks the courses tab among the search results. Fragments without
                // arguments are skipped.
                if (f.getArguments() != null && f.getArguments().getInt("type_key") == 1 && f.getView() != null) {
                    courses[0] = f.getView().findViewById(R.id.rv_list);
                }
            }
            return courses[0] != null && courses[0].getAdapter() != null && courses[0].getAdapter().getItemCount() == 1;
        });
        // Measuring and laying out the list at 480×800 by hand creates its view holders, so
        // position 0 has one to click.
        courses[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        courses[0].layout(0, 0, 480, 800); // the pager lays out its pages on a frame the test doesn't draw
        courses[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        GoodDetailActivity2 page = StandIn.launch(GoodDetailActivity2.class, started(GoodDetailActivity2.class));
        // The coupon list's adapter is set once the page has its data, so its presence marks the
        // page as ready.
        StandIn.await(() -> ((RecyclerView) page.findViewById(R.id.coupon_list)).getAdapter() != null);
        // Every caller starts from a page whose buy button already carries the collect-coupons
        // label.
        assertEquals("领券购课", ((TextView) page.findViewById(R.id.buy_button)).getText().toString());
        return page;
    }

    @Test
    public void seriesGoodsPageShowsCommentsTeachersAndATrialThatStopsAtTheFreeTime() {
        GoodDetailActivity2 page = openSeriesGoods();
        // The series' price of 199 shows without decimals.
        assertEquals("199", ((TextView) page.findViewById(R.id.price)).getText().toString());

        TextView comments = page.findViewById(R.id.comment_title);
        // The store's two comments give the count of 2 in the title.
        StandIn.await(() -> "评价（2）".contentEquals(comments.getText()));
        page.findViewById(R.id.view_all_comments).performClick();
        // Goods id 103 goes to the comment list as an int extra, not a string.
        assertEquals(103, started(CommentListActivity.class).getIntExtra("good_id_key", 0));

        RecyclerView teachers = page.findViewById(R.id.teacher_list);
        StandIn.await(() -> teachers.getAdapter() != null && teachers.getAdapter().getItemCount() == 2);
        // Lays out the teacher rows so position 0 has a holder to click.
        frames();
        teachers.findViewHolderForAdapterPosition(0).itemView.performClick();
        TeacherActivity teacher = StandIn.launch(TeacherActivity.class, started(TeacherActivity.class));
        StandIn.await(() -> "王老师".contentEquals(((TextView) teacher.findViewById(R.id.student_name_text)).getText()));

        ViewGroup catalogue = page.findViewById(R.id.catalogue_list);
        StandIn.await(() -> catalogue.getChildCount() == 3);
        // The first catalogue row's lock icon opens the trial in CatelogueListActivity.
        catalogue.getChildAt(0).findViewById(R.id.lock_icon).performClick();
        CatelogueListActivity trial = StandIn.launch(CatelogueListActivity.class, started(CatelogueListActivity.class));
        // A section index row exists only once the catalogue tree has been built.
        StandIn.await(() -> trial.findViewById(R.id.txv_section_index) != null); // the catalogue tree's rows
        VideoView video = trial.findViewById(R.id.demo_video);
        ShadowVideoView player = Shadows.shadowOf(video);
        // The player is given the first lesson's video, bb-1-1.mp4 from the stub server.
        assertTrue(player.getVideoURIString().endsWith("/media/bb-1-1.mp4"));
        // Robolectric prepares no media, so the prepared listener is called by hand with no
        // player, and the screen starts playback.
        player.getOnPreparedListener().onPrepared(null);
        frames();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // Seeking to 90000 ms puts playback at the free limit. The next two seconds of clock let
        // the screen stop the video and show the cover again.
        video.seekTo(90_000); // the lesson has played to its 90 free seconds
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
        assertEquals(View.VISIBLE, trial.findViewById(R.id.cover_image).getVisibility());
    }

    @Test
    public void couponsAreCollectedOnTheGoodsPageAndListedByState() {
        GoodDetailActivity2 page = openSeriesGoods();
        // coupon_layout opens a popup listing the two coupons this goods offers.
        page.findViewById(R.id.coupon_layout).performClick();
        RecyclerView offered = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_coupon_list);
        frames();
        assertEquals(2, offered.getAdapter().getItemCount());
        // Collecting the first offered coupon goes to the server, which answers with a success
        // toast.
        offered.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_get_coupon_button).performClick();
        StandIn.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));

        // Opened fresh, the user's coupon list shows two coupons in its first state.
        CouponsActivity coupons = StandIn.launch(CouponsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponsActivity.class));
        RecyclerView mine = coupons.findViewById(R.id.recycler_view);
        // both loads of the opening (its own and the state spinner's first pick) answered, so neither lands after the pick below
        StandIn.await(() -> StandIn.answered() && mine.getAdapter() != null && mine.getAdapter().getItemCount() == 2);
        ((Spinner) coupons.findViewById(R.id.coupon_spinner)).setSelection(2);
        // Spinner position 2 is the expired state. setSelection triggers one more load, and it
        // must be the last one answered.
        StandIn.await(() -> mine.getAdapter().getItemCount() == 1); // the expired one
    }

    @Test
    public void buyingOnTheSeriesPageCollectsCouponsConfirmsInTheDialogAndPlacesTheOrder() {
        GoodDetailActivity2 page = openSeriesGoods();
        page.findViewById(R.id.buy_button).performClick();
        // The buy button asks for the agreement and fetches usable coupons. At least three coupon
        // fetches are awaited before the dialog is looked at.
        StandIn.await(() -> server.calls().contains("B /goods/get-goods-agree/") && server.calls().stream().filter(c -> c.equals("B /coupon/get-usable/")).count() >= 3);
        // the largest usable coupon (30 off, collected just now) is chosen, once the replies are handled
        StandIn.await(() -> {
            frames();
            // The latest popup may not be the order dialog yet. A missing txv_disc_amount then
            // just keeps the wait going.
            TextView disc = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txv_disc_amount);
            return disc != null && "30".equals(disc.getText().toString());
        });
        View dialog = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Four entries after collecting the two offered coupons means two were held before.
        assertEquals(4, server.store().array("shop_user_coupons").size()); // both offered coupons collected

        // Paying without the agreement ticked is refused with a toast.
        dialog.findViewById(R.id.txv_pay_amount_pay).performClick();
        assertEquals("请勾选同意支付协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) dialog.findViewById(R.id.chk_read)).setChecked(true);
        dialog.findViewById(R.id.txv_pay_amount_pay).performClick();
        // The order is placed but the payment is not finished here. A toast reports it, and the
        // order stays unpaid.
        StandIn.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray orders = server.store().array("shop_orders");
        // The newest order is the last entry of shop_orders.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(0, order.get("status").getAsInt());
        // Order fees are in fen: 159 − 30 = 129 yuan, stored as 12900.
        assertEquals(12900, order.get("pay_fee").getAsInt()); // holder price 159 less the 30 coupon
    }

    /** The order dialog shows a price with jiao as it is: 199.5 less the 30 coupon is 169.5, not 169. */
    @Test
    public void theOrderDialogShowsAPriceWithJiao() {
        // goods_price is stored in yuan on the goods record, whereas orders hold fen.
        server.store().find("goods", "id", "103").addProperty("goods_price", 199.5);
        GoodDetailActivity2 page = openSeriesGoods();
        page.findViewById(R.id.buy_button).performClick();
        StandIn.await(() -> {
            frames();
            PopupWindow shown = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The dialog class together with the 30 discount shows that the coupon has been
            // applied to the quote.
            return shown instanceof app.course3.OrderConfirmDialog && "30".contentEquals(((TextView) shown.getContentView().findViewById(R.id.txv_disc_amount)).getText());
        });
        View dialog = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("199.5", ((TextView) dialog.findViewById(R.id.txv_course_price)).getText().toString());
        // 199.5 − 30 = 169.5, and the jiao digit stays in the pay button's label.
        assertEquals("立即支付 169.5 元", ((TextView) dialog.findViewById(R.id.txv_pay_amount_pay)).getText().toString());
    }

    @Test
    @Config(shadows = CashierWebView.class)
    public void seriesPaidByWechatInTheDialogOpensThePayResultOncePaid() throws Exception {
        GoodDetailActivity2 page = openSeriesGoods();
        page.findViewById(R.id.buy_button).performClick();
        StandIn.await(() -> { // the dialog, once it has chosen the coupon (the order is quoted with it)
            frames();
            PopupWindow shown = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown instanceof app.course3.OrderConfirmDialog && "30".contentEquals(((TextView) shown.getContentView().findViewById(R.id.txv_disc_amount)).getText());
        });
        View dialog = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // ll_pay_select_type opens a second popup listing the pay channels, so the latest popup is
        // now that chooser.
        dialog.findViewById(R.id.ll_pay_select_type).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wechat_pay_item_layout).performClick(); // 微信
        // The channel chosen in the second popup shows in the order dialog's txv_pay_type.
        assertEquals(" 微信支付", ((TextView) dialog.findViewById(R.id.txv_pay_type)).getText().toString());

        // Installed first for the bare link. It is installed again below with the order number,
        // once the new order is known.
        installWechat("weixin://wap/pay");
        ((CheckBox) dialog.findViewById(R.id.chk_read)).setChecked(true);
        CashierWebView.last = null; // a former test's
        dialog.findViewById(R.id.txv_pay_amount_pay).performClick();
        StandIn.await(() -> {
            frames();
            // Only a load of the wxpay page counts, so another load by the same WebView does not
            // end the wait.
            return CashierWebView.last != null && Shadows.shadowOf(CashierWebView.last).getLastLoadedUrl().contains("/pages/wxpay.html");
        });
        JsonArray orders = server.store().array("shop_orders");
        String orderSn = orders.get(orders.size() - 1).getAsJsonObject().get("order_sn").getAsString();
        // The link the app opens must match the resolve exactly, so WeChat is installed again with
        // the new order's number.
        installWechat("weixin://wap/pay?order_sn=" + orderSn); // the cashier page's hand-off
        assertTrue(Shadows.shadowOf(CashierWebView.last).getWebViewClient().shouldOverrideUrlLoading(CashierWebView.last, navigation("weixin://wap/pay?order_sn=" + orderSn)));
        assertEquals("weixin://wap/pay?order_sn=" + orderSn, StandIn.nextStarted().getDataString()); // WeChat opens with the order
        // Handing off to WeChat also closes the goods page.
        assertTrue(page.isFinishing());

        assertTrue(ShopEndpoints.markPaid(server.store(), orderSn)); // paid in WeChat, the provider told the server
        StandIn.launch(WXPayEntryActivity.class, wechatPayResult(0));
        // The success screen receives the order number under orderId.
        assertEquals(orderSn, started(AliPaySuccessAty.class).getStringExtra("orderId"));
    }

    /**
     * Searches the view tree depth first and returns the first WebView it finds, or null if the
     * tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bridge object a web page of the app calls ("client_order"). */
    private WebviewAty.JsBridge pageBridge() {
        // The URL is built on the stub server's base address, which must end with a slash for this
        // join to work.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewAty.class).putExtra("web_key", server.url() + "pages/usercenter.html");
        WebviewAty page = StandIn.launch(WebviewAty.class, intent);
        // The bridge is the interface the WebView shadow recorded under the name client_order,
        // cast to the app's bridge type.
        return (WebviewAty.JsBridge) Shadows.shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("client_order");
    }

    /** A list (RecyclerView) inside the invoice centre's fragment, once it shows count rows. */
    private static RecyclerView invoiceList(InvoiceCenterActivity center, int id, int count) {
        RecyclerView[] list = new RecyclerView[1];
        StandIn.await(() -> {
            // Looked up by id on every pass, because the fragment holding the list may attach
            // later. The wait ends at the exact row count.
            list[0] = center.findViewById(id);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count;
        });
        // Lays out the rows so callers can take view holders right away.
        frames();
        return list[0];
    }

    @Test
    public void invoiceIsAppliedForWithTheSmsCheckChangedThenRevokedAndAShipmentIsTracked() {
        // The bridge's invoice call with an empty id opens the invoice centre, as a tap on the
        // page would.
        pageBridge().mailClickInvoiceId("");
        InvoiceCenterActivity center = StandIn.launch(InvoiceCenterActivity.class, started(InvoiceCenterActivity.class));
        RecyclerView trades = invoiceList(center, R.id.recyclerView, 3); // two paid orders and the footer
        // Submitting with nothing selected gives an amount of zero and is refused.
        center.findViewById(R.id.submitButton).performClick();
        assertEquals("开票金额不能为0", ShadowToast.getTextOfLatestToast());
        // Row 1 is order EP20240301000004, which has no invoice yet. The checkbox is clicked, not
        // set, so the row's click handler runs.
        trades.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox).performClick(); // the order without an invoice
        center.findViewById(R.id.submitButton).performClick();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // the notice's confirm button waits 5 seconds
        ((BasePopupWindow) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getPositiveButton().performClick();

        // After the notice's positive button, the latest popup is the SMS check dialog.
        BasePopupWindow verify = (BasePopupWindow) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        verify.getContentView().findViewById(R.id.send_code_button).performClick();
        // The store keeps the last code it sent to this phone, and the test types that code in.
        StandIn.await(() -> server.store().lastSmsCode("13800000001") != null);
        ((EditText) verify.getContentView().findViewById(R.id.verification_code_input)).setText(server.store().lastSmsCode("13800000001"));
        verify.getPositiveButton().performClick();
        Intent input = started(InputInvoiceInfoActivity.class);
        // The checked order's number is passed on to the form as order_sn_str.
        assertEquals("EP20240301000004", input.getStringExtra("order_sn_str"));

        InputInvoiceInfoActivity form = StandIn.launch(InputInvoiceInfoActivity.class, input);
        form.findViewById(R.id.bt_save).performClick();
        // An empty header is refused before the form goes to the server.
        assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_header)).setText("张三");
        ((EditText) form.findViewById(R.id.et_email)).setText("zhangsan@mail.test");
        form.findViewById(R.id.bt_save).performClick();
        // Saving creates the invoice and opens its detail, which shows it as pending.
        InvoiceDetailActivity created = StandIn.launch(InvoiceDetailActivity.class, started(InvoiceDetailActivity.class));
        StandIn.await(() -> "审核中".contentEquals(((TextView) created.findViewById(R.id.tv_status)).getText()));

        created.findViewById(R.id.tv_change).performClick(); // a pending invoice is changed in the same form
        InputInvoiceInfoActivity change = StandIn.launch(InputInvoiceInfoActivity.class, started(InputInvoiceInfoActivity.class));
        // The change form is filled from the invoice, header included.
        assertEquals("张三", ((EditText) change.findViewById(R.id.et_header)).getText().toString());
        ((EditText) change.findViewById(R.id.et_header)).setText("张三工作室");
        // A frame passes before the second click on bt_save, as in the other forms.
        frames();
        change.findViewById(R.id.bt_save).performClick();
        InvoiceDetailActivity detail = StandIn.launch(InvoiceDetailActivity.class, started(InvoiceDetailActivity.class));
        StandIn.await(() -> "张三工作室".contentEquals(((TextView) detail.findViewById(R.id.tv_header)).getText()));
        // The update call in the server's log shows that the change went through the update
        // endpoint and created no new invoice.
        assertTrue(server.calls().contains("B /invoice/upd-invoice/"));

        // Revoking asks in a Dialog, and the dialog's own tv_revoke confirms.
        detail.findViewById(R.id.tv_revoke).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_revoke).performClick();
        StandIn.await(() -> "已撤销".equals(ShadowToast.getTextOfLatestToast()));
        // The store records the revocation as status 2 on invoice 2.
        assertEquals(2, server.store().find("shop_invoices", "invoice_id", "2").get("status").getAsInt());

        ((RadioButton) center.findViewById(R.id.r_get_ship)).setChecked(true);
        // With the shipments tab chosen, the mail list shows its one shipment.
        RecyclerView ships = invoiceList(center, R.id.rv_mail, 1);
        ships.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShipDetailActivity ship = StandIn.launch(ShipDetailActivity.class, started(ShipDetailActivity.class));
        RecyclerView track = ship.findViewById(R.id.rv_ship_record);
        // The shipment has three tracking records.
        StandIn.await(() -> track.getAdapter() != null && track.getAdapter().getItemCount() == 3);
        assertEquals("运单号：SF1234567890", ((TextView) ship.findViewById(R.id.tv_ship_num)).getText().toString());
    }

    /** Picks the row with this text in the region picker the app started, and returns the next picker if one opens. */
    private static void pickRegion(String name) {
        // Starts nothing itself: it takes the picker the previous tap started, launches it and
        // taps the named row.
        tapRegion(StandIn.launch(TypeLevelAty.class, started(TypeLevelAty.class)), name);
    }

    /** Taps the row with this text in an open region picker. */
    private static void tapRegion(TypeLevelAty picker, String name) {
        ListView list = picker.findViewById(R.id.refresh_listview);
        // Rows are built from the adapter one at a time and compared by text, and the first match
        // is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // With no matching row, the test fails with the region's name in the message.
        throw new AssertionError("no region " + name);
    }

    @Test
    public void anAddressIsAddedWithTheRegionPickerEditedAndChosenForTheCourseMaterial() {
        // Item id 102 goes under the key from string resource key_item_id, which ties the choice
        // to course 102's mailing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailingBaseAddressAty.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.key_item_id), "102");
        MailingBaseAddressAty addresses = StandIn.launch(MailingBaseAddressAty.class, intent);
        ListView list = addresses.findViewById(R.id.lv_list);
        // The list starts with the two addresses held in the store.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        addresses.findViewById(R.id.mailing_address_add_tv).performClick();
        AddressDetailsAty form = StandIn.launch(AddressDetailsAty.class, started(AddressDetailsAty.class));
        // An empty name is refused first, before the other fields are checked.
        form.findViewById(R.id.address_details_save).performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.address_details_name)).setText("张三");
        ((EditText) form.findViewById(R.id.address_details_mobil)).setText("13800000001");
        frames();
        // Region picking goes through three pickers in turn, province, city and district, each
        // started by the pick before it.
        form.findViewById(R.id.location_provinceType).performClick();
        pickRegion("上海市");
        pickRegion("上海市");
        pickRegion("徐汇区");
        TextView region = form.findViewById(R.id.location_provinceType);
        // The three picks are joined with underscores into the region text.
        StandIn.await(() -> "上海市_上海市_徐汇区".contentEquals(region.getText()));
        ((EditText) form.findViewById(R.id.street_person)).setText("漕溪北路88号");
        frames();
        form.findViewById(R.id.address_details_save).performClick();
        StandIn.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list grows from two addresses to three.
        StandIn.await(() -> list.getAdapter().getCount() == 3);

        // contact_edit on a row opens the form already filled with that address's region and
        // street.
        list.getAdapter().getView(1, null, list).findViewById(R.id.contact_edit).performClick(); // the newest one, edited
        AddressDetailsAty edit = StandIn.launch(AddressDetailsAty.class, started(AddressDetailsAty.class));
        assertEquals("上海市_上海市_徐汇区", ((TextView) edit.findViewById(R.id.location_provinceType)).getText().toString());
        ((EditText) edit.findViewById(R.id.street_person)).setText("漕溪北路99号");
        frames();
        edit.findViewById(R.id.address_details_save).performClick();
        StandIn.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Row 1 is built again from the adapter on each pass until its address ends with the new
        // street.
        StandIn.await(() -> ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.contact_address)).getText().toString().endsWith("漕溪北路99号"));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // the default address first, then the newest
        addresses.findViewById(R.id.mailing_address_finish_tv).performClick();
        StandIn.await(addresses::isFinishing);
        // The saved mailing names an address id. That address in the store holds its region under
        // location.name and its street under adressDetail.
        JsonObject mailing = server.store().find("shop_mailings", "itemId", "102");
        JsonObject chosen = server.store().find("shop_addresses", "addressID", mailing.get("addressID").getAsString());
        assertEquals("上海市_上海市_徐汇区", chosen.getAsJsonObject("location").get("name").getAsString());
        assertEquals("漕溪北路99号", chosen.get("adressDetail").getAsString());
    }

    /** An address checked and unchecked again is not sent as the course material's address. */
    @Test
    public void anAddressCheckedAndUncheckedAgainIsNotSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailingBaseAddressAty.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.key_item_id), "102");
        MailingBaseAddressAty addresses = StandIn.launch(MailingBaseAddressAty.class, intent);
        ListView list = addresses.findViewById(R.id.lv_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // Two clicks on the same row check it and uncheck it again, which leaves nothing chosen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        addresses.findViewById(R.id.mailing_address_finish_tv).performClick();
        // Finishing with nothing chosen is refused with a toast.
        assertEquals("请选择邮寄地址", ShadowToast.getTextOfLatestToast());
        frames();
        assertFalse(addresses.isFinishing());
        // No mailing record exists for item 102.
        assertEquals(null, server.store().find("shop_mailings", "itemId", "102"));
    }

    @Test
    public void theBackKeyOnAnEditedAddressAsksBeforeTheEditsAreDropped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailingBaseAddressAty.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.key_item_id), "102");
        StandIn.launch(MailingBaseAddressAty.class, intent).findViewById(R.id.mailing_address_add_tv).performClick();
        AddressDetailsAty form = StandIn.launch(AddressDetailsAty.class, started(AddressDetailsAty.class));
        ((EditText) form.findViewById(R.id.address_details_name)).setText("张三");
        frames();
        // Both down and up are sent, as a real back press delivers them.
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames();
        // The form stays open while it asks.
        assertFalse(form.isFinishing());
        PopupWindow ask = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ask.isShowing());
        ask.getContentView().findViewById(R.id.button2).performClick(); // 确认: the edits are dropped
        // Confirming drops the edits and closes the form.
        assertTrue(form.isFinishing());
    }

    /** A city picked again after coming back from its districts replaces the first pick in the address. */
    @Test
    public void aRegionPickedAgainReplacesTheFirstPick() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailingBaseAddressAty.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.key_item_id), "102");
        MailingBaseAddressAty addresses = StandIn.launch(MailingBaseAddressAty.class, intent);
        addresses.findViewById(R.id.mailing_address_add_tv).performClick();
        AddressDetailsAty form = StandIn.launch(AddressDetailsAty.class, started(AddressDetailsAty.class));
        form.findViewById(R.id.location_provinceType).performClick();
        pickRegion("上海市");
        // Here the city picker is launched by hand and kept, so it can be tapped twice.
        TypeLevelAty cities = StandIn.launch(TypeLevelAty.class, started(TypeLevelAty.class));
        tapRegion(cities, "上海市");
        started(TypeLevelAty.class); // the districts open; the user comes back without a pick
        // The city is tapped again, and the districts start once more.
        tapRegion(cities, "上海市");
        pickRegion("徐汇区");
        TextView region = form.findViewById(R.id.location_provinceType);
        // Province 上海市, city 上海市 and district 徐汇区 give three parts. A first city pick that was
        // kept would add a fourth.
        StandIn.await(() -> "上海市_上海市_徐汇区".contentEquals(region.getText()));
    }

    @Test
    public void theServerRefusesAWrongSmsCodeAndAClosedOrdersPayment() {
        InvoiceCenterActivity center = StandIn.launch(InvoiceCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), InvoiceCenterActivity.class));
        // The SMS dialog is built and shown by hand over the invoice centre, with no order
        // selected.
        InvoiceVerifyDialog verify = new InvoiceVerifyDialog(center);
        verify.show();
        verify.getContentView().findViewById(R.id.send_code_button).performClick();
        StandIn.await(() -> server.store().lastSmsCode("13800000001") != null);
        String code = server.store().lastSmsCode("13800000001");
        ((EditText) verify.getContentView().findViewById(R.id.verification_code_input)).setText(code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        verify.getPositiveButton().performClick();
        StandIn.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code the dialog stays open.
        assertTrue(verify.isShowing());

        // EP20240501000003 is a closed order, so the server refuses to pay it.
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), SelectPayTypeActivity.class)
                .putExtra("pay_fee_key", 15900).putExtra("order_type_key", "video").putExtra("order_id_key", "EP20240501000003")
                .putExtra("from_key", "from_good_detail").putExtra("KEY_PAYMENT_METHOD", 2);
        StandIn.launch(SelectPayTypeActivity.class, pay).findViewById(R.id.btn_confirm_pay).performClick();
        StandIn.await(() -> "订单已关闭".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A failed order confirmation (the course is already bought) leaves the coupon row harmless. */
    @Test
    public void couponRowAfterAFailedConfirmation() {
        OrderConfirmActivity confirm = StandIn.launch(OrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                        .putExtra("from_key", "from_good_detail").putExtra("goods_ids_key", "105"));
        // Goods 105 is already bought, so the confirm call fails. The wait lasts until that reply
        // is handled.
        StandIn.await(() -> server.calls().contains("B /order/video/confirm/") && StandIn.answered());
        frames();
        // A tap on the coupon row after the failure must leave the screen open.
        confirm.findViewById(R.id.tv_coupons).performClick();
        assertFalse(confirm.isFinishing());
    }

    /** A quote that keeps failing (the course was bought meanwhile) drops the coupon once, and asks no more. */
    @Test
    public void aFailingQuoteIsNotAskedForever() {
        OrderConfirmActivity confirm = StandIn.launch(OrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                        .putExtra("from_key", "from_shop_cart").putExtra("goods_ids_key", "102,103"));
        TextView pay = confirm.findViewById(R.id.tv_pay_fee);
        // The same starting quote as the confirmation test: 23800 fen for goods 102 and 103.
        StandIn.await(() -> ("￥" + PriceFormatter.formatInt(23800)).contentEquals(pay.getText()));
        confirm.findViewById(R.id.tv_coupons).performClick();
        RecyclerView coupons = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_coupons);
        frames();
        coupons.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIn.await(() -> ("￥" + PriceFormatter.formatInt(23300)).contentEquals(pay.getText()));

        // With user 10001 among the owners of goods 103, every later quote for these goods fails.
        server.store().find("goods", "id", "103").getAsJsonArray("owners").add("10001");
        int quotes = Collections.frequency(server.calls(), "B /order/video/calc/");
        ((CheckBox) confirm.findViewById(R.id.cb_banlance)).setChecked(true);
        // Ticking the balance asks for a quote, which fails. The app then drops the coupon and
        // asks once more, so two more quotes are awaited.
        StandIn.await(() -> Collections.frequency(server.calls(), "B /order/video/calc/") >= quotes + 2 && StandIn.answered());
        frames();
        StandIn.await(StandIn::answered);
        // The count is checked after every reply and a frame, so a third quote would show here as
        // quotes + 3.
        assertEquals(quotes + 2, Collections.frequency(server.calls(), "B /order/video/calc/")); // with the coupon, then without
    }
}
