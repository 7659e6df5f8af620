/*
 * Loads and shows one order's details, with actions to pay, cancel or delete it depending on its
 * status. The order id from the launching intent drives a network load whose result fills the
 * store name, goods rows, fee rows, timestamps and the status-dependent action buttons. The loaded
 * model is kept in a field and reused by the pay path, which turns the goods into cart items and
 * hands them to the fill-order screen. The two bottom buttons change role with the order status,
 * so the click handler picks its action from a button's current text. A broadcast receiver
 * registered in onCreate and removed in onDestroy reloads or closes the screen when order actions
 * happen elsewhere, and pull-to-refresh reruns the same load.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;
import mode.UserType;
import app.codec.AppHelper;
import app.images.NavigationUtils;
import app.popup.PermissionDialog;
import app.ui.ViewUtils;
import app.util.PriceFormatter;
import app.util.TimeFormatter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choose.ui.activity.GoodDetailActivity;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;
import com.solsato.educationplatform.models.personcenter.ui.view.ExpandableLinearLayout;
import com.solsato.educationplatform.models.personcenter.ui.view.TagTextView;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetOrderDetailResponseModel;
import com.solsato.educationplatform.net.resp.GetOrderPayResponseModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的订单-订单详情
 */
public class OrderDetailsAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Static, so every instance shares one value; onCreate resets it to 0 each time this screen is
     * created.
     */
    public static int initialStatus;
    /**
     * SMS verification codes sent (CodeTextView counts each one the server accepted).
     */
    public static int codeSendCount;

    /**
     * Container that fillGoodsList empties and refills with one inflated row per ordered item on
     * every successful load.
     */
    @BindView(R.id.order_detailslayout)
    @SuppressLint("NonConstantResourceId")
    ExpandableLinearLayout orderDetailslayout;
    @BindView(R.id.payState_tv)
    @SuppressLint("NonConstantResourceId")
    TextView payStateTv;
    @BindView(R.id.business_tv)
    @SuppressLint("NonConstantResourceId")
    TextView businessTv;
    @BindView(R.id.total_tv)
    @SuppressLint("NonConstantResourceId")
    TextView totalTv;
    @BindView(R.id.deduction_tv)
    @SuppressLint("NonConstantResourceId")
    TextView deductionTv;
    @BindView(R.id.studyCard_tv)
    @SuppressLint("NonConstantResourceId")
    TextView studyCardTv;
    @BindView(R.id.actualpay_tv)
    @SuppressLint("NonConstantResourceId")
    TextView actualpayTv;
    @BindView(R.id.ordernum_tv)
    @SuppressLint("NonConstantResourceId")
    TextView orderNumTv;
    @BindView(R.id.createTime_tv)
    @SuppressLint("NonConstantResourceId")
    TextView createTimeTv;
    @BindView(R.id.payTime_tv)
    @SuppressLint("NonConstantResourceId")
    TextView payTimeTv;
    @BindView(R.id.cancelTime_tv)
    @SuppressLint("NonConstantResourceId")
    TextView cancelTimeTv;
    @BindView(R.id.payTimer_lyt)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout payTimerLyt;
    @BindView(R.id.cancelTimer_lyt)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout cancelTimerLyt;
    /**
     * Secondary action button: it is visible only for status 1, where it reads as cancel order,
     * and onClick acts only while it shows that text.
     */
    @BindView(R.id.two_tv)
    @SuppressLint("NonConstantResourceId")
    TextView twoTv;
    /**
     * Primary action button, labelled go-to-payment for status 1 and delete-order for status 8;
     * onClick compares its current text with those strings to choose the action.
     */
    @BindView(R.id.one_tv)
    @SuppressLint("NonConstantResourceId")
    TextView oneTv;
    @BindView(R.id.studyCardr_lyt)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout studyCardrLyt;
    @BindView(R.id.pointr_lyt)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout pointrLyt;
    /**
     * Label before the amount, switched by status among need-to-pay, paid and payable wording.
     */
    @BindView(R.id.amount_tip_tv)
    @SuppressLint("NonConstantResourceId")
    TextView amountTipTv;
    @BindView(R.id.coupon_r_lyt)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout couponRLyt;
    @BindView(R.id.coupon_tv)
    @SuppressLint("NonConstantResourceId")
    TextView couponTv;
    @BindView(R.id.refresh_scroll_view)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshScrollView;

    // 订单ID
    private String orderId;
    // 订单商品列表
    private List<GetOrderDetailResponseModel.OrderDetailBean> orderDetails;

    /**
     * Last successful load result; it stays null until the first response arrives, and payOrder
     * returns early while it is null.
     */
    GetOrderDetailResponseModel orderDetailModel;

    /**
     * 监听订单相关的广播
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string alone picks the reaction; the intent's extras are never read here.
            String action = intent.getAction();
            // Sends the same action again, then closes this screen.
            if (TextUtils.equals(action, "action_student_order")) {
                sendBroadcast(new Intent("action_student_order"));
                finish();
            } else if (TextUtils.equals(action, "action_pay_success")) {
                Intent cancelIntent = new Intent("action_cancel_order");
                cancelIntent.putExtra("orderID", orderId);
                sendBroadcast(cancelIntent);
                finish();
            } else if (TextUtils.equals(action, "action_cancel_order")) {
                loadOrderDetail();
            } else if (TextUtils.equals(action, "action_delete_order")) {
                finish();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.aty_order_details;
    }

    /**
     * Nothing happens here; the data load starts from initPage, which onCreate calls after the
     * views are bound.
     */
    @Override
    protected void initData() {
    }

    /**
     * Requires a loaded orderDetailModel, because the pay request takes its fee and order type and
     * the success path rebuilds the goods list from it.
     */
    private void payOrder(String orderId) {
        if (null == orderDetailModel) {
            return;
        }
        BaseNetRepository.getInstance().getOrderPay(this, orderId, orderDetailModel.getPay_fee(),
                orderDetailModel.getOrder_type(), new BaseCallBack<GetOrderPayResponseModel>() {
                    @Override
                    public void success(GetOrderPayResponseModel resp, boolean isBuffer) {
                        // Each order line becomes a cart item so the fill-order screen gets the
                        // same list type it takes from the cart; the fields the order does not
                        // have are set to empty strings.
                        ArrayList<ShoppingCartItemResponseModel> item_list = new ArrayList<>();
                        for (int i = 0; i < Objects.requireNonNull(orderDetailModel.getOrder_detail()).size(); i++) {
                            GetOrderDetailResponseModel.OrderDetailBean orderinfo = orderDetailModel.getOrder_detail().get(i);
                            ShoppingCartItemResponseModel gl = new ShoppingCartItemResponseModel();
                            gl.setParents("");
                            gl.setItemId(orderinfo.getGoods_id());
                            gl.setTitle(orderinfo.getGoods_title());
                            gl.setImgUrl(orderinfo.getGoods_pic());
                            // goods_price must parse as a double here, so a non-numeric price
                            // throws inside the callback.
                            gl.setPrice(Double.parseDouble(orderinfo.getGoods_price()));
                            gl.setTeachingType("网络");
                            gl.setOrgPrice("");
                            // The score is shown in hundredths: a score of 150 becomes the string
                            // "1.5".
                            gl.setCredit(orderinfo.getScore() / 100.0 + "");
                            gl.setSubTitle("");
                            item_list.add(gl);
                        }
                        Intent fillIntent = new Intent(OrderDetailsAty.this, FillOrderAty.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("price", orderDetailModel.getPay_fee());
                        bundle.putSerializable("list", item_list);
                        // order_type must be an integer string, since Integer.parseInt throws on
                        // anything else.
                        bundle.putInt("orderType", Integer.parseInt(orderDetailModel.getOrder_type()));
                        bundle.putString("studyCard", orderDetailModel.getEcard_fee());
                        bundle.putString("studyPoint", "");
                        bundle.putString("createTime", TimeFormatter.formatDateTime(orderDetailModel.getAdd_time()));
                        fillIntent.putExtra("bundle", bundle);
                        // The order number (order_sn) travels as the "orderID" extra, and this
                        // screen then finishes so Back does not return to the unpaid details.
                        fillIntent.putExtra("orderID", orderDetailModel.getOrder_sn());
                        startActivity(fillIntent);
                        finish();
                    }

                    // A failed pay request shows nothing and leaves the screen as it was.
                    @Override
                    public void fail(int code, String msg) {

                    }
                });
    }

    /**
     * Needs bound views, because it attaches the refresh listener to refreshScrollView before
     * starting the first load.
     */
    private void initPage() {
        Intent intent = getIntent();
        // This is only the starting id; loadOrderDetail replaces it with order_sn whenever the
        // response has one.
        orderId = intent.getStringExtra("orderId");
        // Pull-to-refresh runs the same load, and both callbacks of that load turn the spinner
        // off.
        refreshScrollView.setOnRefreshListener(this::loadOrderDetail);
        loadOrderDetail();
    }

    @SuppressLint("SetTextI18n")
    private void fillGoodsList(List<GetOrderDetailResponseModel.OrderDetailBean> data) {
        // The rows are cleared first, so a reload or a refresh replaces the goods list instead of
        // appending duplicate rows.
        orderDetailslayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Inflated without a parent; addView at the end of the loop attaches the row to the
            // container.
            View view = LayoutInflater.from(this).inflate(R.layout.view_bill_child_item, null);

            TagTextView titleTv = ViewUtils.getCachedView(view, R.id.title_tv);
            TextView priceTv = ViewUtils.getCachedView(view, R.id.price_tv);
            ImageView imageView = ViewUtils.getCachedView(view, R.id.goods_img);
            ImageView priceTip = ViewUtils.getCachedView(view, R.id.price_tip);
            TextView origPriceTd = ViewUtils.getCachedView(view, R.id.origPrice_tv);
            TextView limitBuyTv = ViewUtils.getCachedView(view, R.id.limitBuy_tv);
            TextView credit = ViewUtils.getCachedView(view, R.id.credit);

            GetOrderDetailResponseModel.OrderDetailBean orderinfo = data.get(i);
            titleTv.setText(orderinfo.getGoods_title());
            // The credit label shows only for a positive score, scaled by 100: a score of 250
            // shows as "2.5学时".
            if (orderinfo.getScore() > 0) {
                credit.setVisibility(View.VISIBLE);
                credit.setText(orderinfo.getScore() / 100.0 + "学时");
            } else {
                credit.setVisibility(View.GONE);
            }
            // goods_price is passed to PriceFormatter.formatCentsString before the yuan sign is
            // added.
            priceTv.setText("￥" + PriceFormatter.formatCentsString(orderinfo.getGoods_price()));
            // If the remote image fails, Glide falls back to a local image path derived from the
            // same URL, with the same rounded-crop options.
            Glide.with(this).load(orderinfo.getGoods_pic()).apply(HomePageAty.optionsCropRounded6).error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, orderinfo.getGoods_pic())).apply(HomePageAty.optionsCropRounded6)).into(imageView);
            priceTip.setVisibility(View.GONE);
            limitBuyTv.setVisibility(View.GONE);
            origPriceTd.setVisibility(View.GONE);
            // Each row captures its own order line, so tapping it opens the detail page for that
            // item.
            view.setOnClickListener(v -> openGoodDetail(orderinfo, v));

            orderDetailslayout.addView(view);
        }
    }

    @OnClick({R.id.online_service_ll, R.id.one_tv, R.id.two_tv})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // The customer-service row always opens support; the two action buttons do nothing unless
        // their text matches one of the expected strings.
        int id = v.getId();
        if (id == R.id.online_service_ll) {
            NavigationUtils.openCustomerService(this);
        } else if (id != R.id.one_tv) {
            // Cancel opens the shared cancel dialog for the current orderId; the receiver's
            // cancel-order branch then reloads this screen.
            if (id == R.id.two_tv && TextUtils.equals(twoTv.getText().toString(), getString(R.string.cancel_order))) {
                AppHelper.showCancelOrderDialog(this, this, orderId, "", 0, "", "jinku_order");
            }
        } else {
            // The same button pays for status 1 and deletes for status 8, so its text is the only
            // thing telling the two apart.
            String text = oneTv.getText().toString();
            if (TextUtils.equals(text, getString(R.string.goto_payment))) {
                payOrder(orderId);
            } else if (TextUtils.equals(text, getString(R.string.del_order))) {
                AppHelper.showDeleteOrderDialog(this, this, orderId, 0, "jinku_order", null);
            }
        }
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initPage, which uses refreshScrollView, and before any view
        // field is touched.
        ButterKnife.bind(this);
        titleView.setText("订单详情");
        initialStatus = 0;

        // 初始化数据
        initPage();

        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_success");
        filter.addAction("action_CODE_SEND");
        filter.addAction("action_student_order");
        filter.addAction("action_cancel_order");
        filter.addAction("action_delete_order");
        // Not exported, so other apps cannot deliver these actions; only this app's broadcasts
        // reach the receiver.
        registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request from the base class closes this screen rather than reloading it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops getting broadcasts once
        // the screen is destroyed.
        unregisterReceiver(actionReceiver);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // 权限拒绝，自定义弹框告知
        PermissionDialog permissionDialog = new PermissionDialog(this, perms);
        permissionDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Only request code 123 opens the call dialog; a grant for any other request code is just
        // logged.
        if (requestCode == 123) {
            NavigationUtils.showCallDialog(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void loadOrderDetail() {
        BaseNetRepository.getInstance().getOrderDetail(this, orderId, new BaseCallBack<GetOrderDetailResponseModel>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void success(GetOrderDetailResponseModel model, boolean isCache) {
                // The spinner is stopped before the validity checks, so a null or empty response
                // still ends the refresh.
                refreshScrollView.setRefreshing(false);
                if (model == null) {
                    return;
                }
                orderDetailModel = model;
                orderDetails = model.getOrder_detail();
                // An empty goods list stops the update here, but orderDetailModel has already been
                // replaced above, so a later payOrder would send an empty item list.
                if (orderDetails == null || orderDetails.isEmpty()) return;
                if (!TextUtils.isEmpty(model.getOrder_sn())) {
                    // From here on the pay, cancel and delete actions use the server's order
                    // number instead of the intent id, and the order-number row shows it too.
                    orderId = model.getOrder_sn();
                }
                businessTv.setText(orderDetailModel.getCompany_name());
                fillGoodsList(orderDetails);

                totalTv.setText("￥" + PriceFormatter.formatCentsString(model.getPay_fee()));
                // Status 1 is unpaid, 2 and 3 are complete, and 8 is closed; any other value
                // leaves the labels and buttons as the previous load set them.
                switch (model.getOrder_custom_status()) {
                    case 1:
                        payStateTv.setText("待付款");
                        amountTipTv.setText("需付款");
                        oneTv.setText(getString(R.string.goto_payment));
                        twoTv.setText(getString(R.string.cancel_order));
                        oneTv.setVisibility(View.VISIBLE);
                        twoTv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                    case 3:
                        payStateTv.setText("交易成功");
                        amountTipTv.setText("实付款");
                        payTimerLyt.setVisibility(View.VISIBLE);
                        payTimeTv.setText(TimeFormatter.formatDateTime(model.getAdd_time()));
                        oneTv.setVisibility(View.GONE);
                        twoTv.setVisibility(View.GONE);
                        break;
                    case 8:
                        payStateTv.setText("已关闭");
                        amountTipTv.setText("应付款");
                        oneTv.setText(getString(R.string.del_order));
                        oneTv.setVisibility(View.VISIBLE);
                        twoTv.setVisibility(View.GONE);
                        break;
                }
                actualpayTv.setText("￥" + PriceFormatter.formatCentsString(model.getPay_fee()));
                orderNumTv.setText(orderId);
                createTimeTv.setText(TimeFormatter.formatDateTime(model.getAdd_time()));
                int customStatus = model.getOrder_custom_status();
                // Recomputed after the switch so the pay-time row also hides for a status not
                // listed there; it is visible only for 2 and 3.
                payTimerLyt.setVisibility(customStatus == 2 || customStatus == 3 ? View.VISIBLE : View.GONE);
                // A non-zero end_time shows the close-time row; 0 means no close time.
                if (0 != model.getEnd_time()) {
                    cancelTimerLyt.setVisibility(View.VISIBLE);
                    cancelTimeTv.setText(TimeFormatter.formatDateTime(model.getEnd_time()));
                } else {
                    cancelTimerLyt.setVisibility(View.GONE);
                }
                // Each deduction row is hidden only when the fee is exactly the string "0"; any
                // other text, such as "0.00", shows the row with a minus sign.
                if (!TextUtils.equals(model.getEcard_fee(), "0")) {
                    studyCardrLyt.setVisibility(View.VISIBLE);
                    studyCardTv.setText("-￥" + PriceFormatter.formatCentsString(model.getEcard_fee()));
                } else {
                    studyCardrLyt.setVisibility(View.GONE);
                }
                if (!TextUtils.equals(model.getWallet_fee(), "0")) {
                    pointrLyt.setVisibility(View.VISIBLE);
                    deductionTv.setText("-￥" + PriceFormatter.formatCentsString(model.getWallet_fee()));
                } else {
                    pointrLyt.setVisibility(View.GONE);
                }
                if (TextUtils.equals(model.getDiscount_fee(), "0")) {
                    couponRLyt.setVisibility(View.GONE);
                } else {
                    couponRLyt.setVisibility(View.VISIBLE);
                    couponTv.setText("-￥" + PriceFormatter.formatCentsString(model.getDiscount_fee()));
                }
            }

            @Override
            public void fail(int code, String msg) {
                // On failure only the spinner stops, and the previously shown data stays on
                // screen.
                refreshScrollView.setRefreshing(false);
            }
        });
    }

    private void openGoodDetail(GetOrderDetailResponseModel.OrderDetailBean data, View v) {
        // Opens the goods detail page from the line's goods id and title.
        GoodDetailActivity.openDetail(this, data.getGoods_id(), data.getGoods_title());
    }
}
