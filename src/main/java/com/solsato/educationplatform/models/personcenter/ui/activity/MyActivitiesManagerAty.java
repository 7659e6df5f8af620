/*
 * Shows the detail page of one activity the user has signed up for, and drives cancelling,
 * refunds, credit declaration and sign-in from it. initView reads the item id, sets up
 * pull-to-refresh and asks for the detail. onRequestFinished routes each parsed response by its
 * model type: detail responses go to bindActivity, which sets the button texts. onClick then picks
 * an action by comparing those texts with string resources. Cancelling runs from a cancel request,
 * through showCancelDialog with the reason typed, to a refund request, and ends by broadcasting
 * "action_refresh" and finishing the page.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import request.ResponseParser;
import request.RequestBuilder2;
import keyboard.KeyboardUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.course2.ToastUtils;
import app.cachedb.DbCacheHandler;
import app.codec.AppHelper;
import app.codec.TextLinkSpan;
import app.codec.SettingsStore;
import app.images.NavigationUtils;
import app.images.SessionManager;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import app.popup.PermissionDialog;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MyActivitiesManagerReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ActivitiesManagerCancelRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.DeclareResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MyActivitiesManagerRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.ui.view.NoticeDialog;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.educationplatform.models.recommend.ui.activity.EntranceAty;
import com.solsato.educationplatform.models.recommend.ui.activity.SignInAty;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MyActivitiesManagerAty extends BaseActivity implements EasyPermissions.PermissionCallbacks, TextWatcher, PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * Item id read from the launching intent in initView; it is sent with every request and passed
     * on to the sign-in and entrance pages.
     */
    private String itemId;
    /**
     * Set when the detail request fails over the network; together with dbFailed it decides when
     * the error empty view is shown, and both are cleared at the start of each detail request.
     */
    private boolean netFailed;
    private boolean dbFailed;
    /**
     * Reason text as it was before the last edit, captured by beforeTextChanged so
     * afterTextChanged can put it back when an edit goes past 100 characters.
     */
    private String previousText;
    /**
     * Untrimmed character count of the reason text, updated only for edits of 100 characters or
     * fewer; the type "1" cancel dialog needs at least 5 before it accepts a reason.
     */
    private int reasonLength;
    /**
     * Reason input and counter in the dialog, looked up again each time showCancelDialog inflates
     * a new content view, so they always point at the latest dialog.
     */
    private EditText reasonEdit;
    private TextView countTv;
    /**
     * Latest detail model to reach the page; null until the first detail response arrives, and
     * read by onClick, updateCreditArrow and the refund result branch.
     */
    private MyActivitiesManagerRespModel activityDetail;//数据
    /**
     * Dialog currently built by showCancelDialog; each call replaces it, and the link click in
     * setLinkText works on this field.
     */
    private NoticeDialog noticeDialog;

    @BindView(R.id.scrollView)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.top_img)
    ImageView topImg;
    @BindView(R.id.info_llyt)
    LinearLayout infoLlyt;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.creditTv)
    TextView creditTv;
    @BindView(R.id.couponTv)
    TextView couponTv;
    @BindView(R.id.theme_tv)
    TextView themeTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.locationTv)
    TextView locationTv;
    @BindView(R.id.sign_state_rlyt)
    RelativeLayout signRlyt;
    @BindView(R.id.signStateTv)
    TextView signStateTv;
    @BindView(R.id.sign_fail_cause_tv)
    TextView signFailCauseTv;
    @BindView(R.id.stateResultTv)
    TextView stateResultTv;
    @BindView(R.id.sign_time_rlyt)
    RelativeLayout signTimeRlyt;
    @BindView(R.id.signTimeTv)
    TextView signTimeTv;
    @BindView(R.id.applyTimeTv)
    TextView applyTimeTv;
    @BindView(R.id.applyPersonTv)
    TextView applyPersonTv;
    @BindView(R.id.applyPriceTv)
    TextView applyPriceTv;
    @BindView(R.id.apply_credit_llyt)
    LinearLayout applyCreditRlyt;
    @BindView(R.id.applyCreditTv)
    TextView applyCreditTv;
    @BindView(R.id.apply_credit_stateTv)
    TextView applyCreditStateTv;
    @BindView(R.id.apply_credit_arrow)
    ImageView applyCreditArrowTv;
    @BindView(R.id.apply_coupon_rlyt)
    RelativeLayout applyCouponRlyt;
    @BindView(R.id.applyCouponTv)
    TextView applyCouponTv;
    @BindView(R.id.applyCouponStateTv)
    TextView applyCouponStateTv;
    @BindView(R.id.notice_rlyt)
    RelativeLayout noticeRlyt;
    @BindView(R.id.noticeTv)
    TextView noticeTv;
    @BindView(R.id.bottom_llyt)
    LinearLayout bottomLlyt;
    @BindView(R.id.bottomLeftTv)
    TextView bottomLeftTv;
    @BindView(R.id.bottomRightTv)
    TextView bottomRightTv;
    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Credit declaration state, taken from the detail in bindActivity and replaced by the declare
     * result; "1" opens the credit pages and "2" sends a declare request.
     */
    private String creditStatus;
    /**
     * Goods model from the detail, set only when the registration status is "0"; the "look over
     * activity" button passes it to NavigationUtils.jumpToDetail.
     */
    private RecommendListRespModel goodsBean;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_my_activities_manager;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    protected boolean hideFloatWindow() {
        return true;
    }

    /**
     * ButterKnife must bind the views before initView runs, because initView configures scrollView
     * and starts the first request.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Actions hang on the text bindActivity last wrote into a view, not on a separate state field,
     * so a changed string resource or a changed text in bindActivity changes what a tap does.
     */
    @OnClick({R.id.retry_tv, R.id.apply_credit_stateTv, R.id.stateResultTv, R.id.bottomRightTv, R.id.top_info_rlyt})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.retry_tv:
                requestActivityDetail();
                break;

            case R.id.apply_credit_stateTv:
                // Credit "1" needs a logged-in user; without a login the login page opens and no
                // statistics event is logged.
                if (TextUtils.equals(creditStatus, "1")) {
                    if (!SettingsStore.isFlagOn(this, "isLogin")) {
                        SessionManager.getInstance(this).openLogin(this);
                        return;
                    }
                    PageStatistics.onEvent(this, null, "click_myActivity_item_alreadyDeclared");
                    // The jump type from the detail picks the page: "1" opens ReportingPeriodAty
                    // and any other value opens MyCertificateAty.
                    if (TextUtils.equals(activityDetail.creditJumpType, "1")) {
                        intent = new Intent(this, ReportingPeriodAty.class);
                    } else {
                        intent = new Intent(this, MyCertificateAty.class);
                    }
                    startActivity(intent);
                } else if (TextUtils.equals(creditStatus, "2")) {
                    requestDeclare();
                }

                break;

            case R.id.stateResultTv:
                // stateResultTv holds one of three texts: view the refund, confirm entry, or
                // cancel registration. A match sends the user to the refund detail, the entrance
                // page or a cancel request.
                String stateText = stateResultTv.getText().toString();
                if (TextUtils.equals(stateText, getString(R.string.look_over_refund))) {
                    PageStatistics.onEvent(this, null, "click_myActivity_item_alreadyRefunded");
                    intent = new Intent(this, OrderRefundDetailAty.class);
                    intent.putExtra("refundId", activityDetail.getRefundId());
                    startActivity(intent);
                } else if (TextUtils.equals(stateText, getString(R.string.confirm_into_sign_in))) {
                    PageStatistics.onEvent(this, null, "click_myActivity_item_cancelApply");
                    intent = new Intent(this, EntranceAty.class);
                    intent.putExtra(getString(R.string.id), itemId);
                    startActivity(intent);
                } else if (TextUtils.equals(stateText, getString(R.string.cancle_apply))) {
                    PageStatistics.onEvent(this, null, "click_myActivity_item_cancelApply");
                    requestCancelApply();
                    return;
                }

                break;

            case R.id.bottomRightTv:
                // The right bottom button shows either the activity page, the entry ticket or the
                // sign-in page, as bindActivity set it for the registration status.
                String bottomText = bottomRightTv.getText().toString();
                if (TextUtils.equals(bottomText, getString(R.string.look_over_activity))) {
                    PageStatistics.onEvent(this, null, "click_myActivity_item_review1");
                    NavigationUtils.jumpToDetail(this, goodsBean);
                } else if (TextUtils.equals(bottomText, getString(R.string.credenc_view_number))) {
                    PageStatistics.onEvent(this, null, "click_myActivity_item_signedInAndViewTickets");
                    intent = new Intent(this, EntranceAty.class);
                    intent.putExtra(getString(R.string.id), itemId);
                    startActivity(intent);
                } else if (TextUtils.equals(bottomText, getString(R.string.sign_now))) {
                    PageStatistics.onEvent(this, null, "click_myActivity_item_signIn");
                    intent = new Intent(this, SignInAty.class);
                    intent.putExtra(getString(R.string.id), itemId);
                    startActivity(intent);
                }

                break;

            case R.id.top_info_rlyt:
                // An empty detail URL makes the header tap do nothing; otherwise the item id is
                // added as a query, so item "42" opens the URL with "?activityid=42" added.
                if (TextUtils.isEmpty(activityDetail.getDetailUrl())) {
                    return;
                }
                PageStatistics.onEvent(this, null, "click_myActivity_item_topInfo");
                NavigationUtils.openWebview(this, activityDetail.getDetailUrl() + "?activityid=" + itemId, "活动详情", "0", "4");
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Reloads the detail when another page broadcasts "action_sign_succeed"; it is registered in
     * initView and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestActivityDetail();
        }
    };

    /**
     * Sends the reason from the type "1" cancel dialog. The reply parses as
     * PersonCenterBaseResponseModel, which onRequestFinished handles as a completed cancellation.
     */
    private void requestRefund(String cause) {
        setRefreshPending(true);
        MyActivitiesManagerReqModel model = new MyActivitiesManagerReqModel();
        model.setItemId(itemId);
        model.setRefundCause(cause);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.his_my_activities_manager_refund), model), ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * Asks the server whether the registration can be cancelled. The reply is an
     * ActivitiesManagerCancelRespModel whose message and type choose the dialog shown by
     * showCancelDialog.
     */
    private void requestCancelApply() {
        setRefreshPending(true);
        MyActivitiesManagerReqModel model = new MyActivitiesManagerReqModel();
        model.setItemId(itemId);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.his_my_activities_manager_cancle), model), ResponseParser.create(ActivitiesManagerCancelRespModel.class, null));
    }

    /**
     * Failure path for requests: the pull-to-refresh spinner is stopped for any request, but
     * failure flags are kept only for requests whose model is MyActivitiesManagerReqModel.
     */
    @Override
    public void onAccessResult(long reqID, RequestModel req, AccessResult result) {
        super.onAccessResult(reqID, req, result);
        scrollView.onRefreshComplete();
        if (req instanceof MyActivitiesManagerReqModel) {
            if (result instanceof NetAccessResult) {
                netFailed = true;
            }

            if (result instanceof DBAccessResult) {
                dbFailed = true;
            }

            // The error view appears only once both the network and the database cache have failed
            // for the same detail load, so a cache hit alone keeps the page showing.
            if (netFailed && dbFailed) {
                emptyView.setVisibility(View.VISIBLE);
                NavigationUtils.setEmptyState(emptyView, "network_error");
            }
        }

    }

    /**
     * Success path: the parsed model type tells which request finished, since detail, cancel
     * check, refund and declare each parse into a different class.
     */
    @Override
    public void onRequestFinished(long reqID, RequestModel req, ResponseModel responseModel, boolean isCache) {
        super.onRequestFinished(reqID, req, responseModel, isCache);
        scrollView.onRefreshComplete();
        if (responseModel instanceof MyActivitiesManagerRespModel) {
            // A cached detail is bound only when nothing has been shown yet, while a network
            // result always replaces what is shown, so a late cache hit cannot overwrite fresh
            // data.
            if (activityDetail == null || !isCache) {
                infoLlyt.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                activityDetail = ((MyActivitiesManagerRespModel) responseModel);
                bindActivity(activityDetail);
            }
        } else if (responseModel instanceof ActivitiesManagerCancelRespModel) {
            ActivitiesManagerCancelRespModel model = (ActivitiesManagerCancelRespModel) responseModel;
            String msg = model.getMsg();
            String type = model.getType();
            showCancelDialog(msg, type);
        } else if (responseModel instanceof PersonCenterBaseResponseModel) {
            PageStatistics.onEvent(this, null, "event_myActivity_cancelApply_success");
            // A null or non-"0" price counts as paid and ends the page; a price of exactly "0"
            // shows a type "3" dialog instead, which falls into the last branch of
            // showCancelDialog.
            if (!TextUtils.equals(activityDetail.getApplyPrice(), "0")) {
                ToastUtils.showToast(this, "取消报名成功", Toast.LENGTH_SHORT);
                sendBroadcast(new Intent("action_refresh"));
                // Finishing 200 ms later leaves time for the toast to appear after the refresh
                // broadcast is sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);

            } else {
                showCancelDialog(getString(R.string.is_cansel_apply), "3");
            }
        } else if (responseModel instanceof DeclareResponseModel) {
            DeclareResponseModel model = (DeclareResponseModel) responseModel;
            // The declare result replaces the credit state, so a success switches the credit row
            // from the declare action to the arrow that opens the credit pages.
            creditStatus = model.getIsSuccess();
            updateCreditArrow();
        }
    }

    /**
     * Fills every section from one detail model and decides which rows and buttons appear. Each
     * branch sets both visibility and text, because the same views are reused when the detail is
     * reloaded.
     */
    private void bindActivity(MyActivitiesManagerRespModel activity) {

        String signStatus;
        // When the remote image fails to load, Glide falls back to a local image path built from
        // the same image URL.
        Glide.with(this).load(activity.getImgUrl()).apply(HomePageAty.optionsNoCrop).error(Glide.with(this).load(NavigationUtils.getLocalImagePath(this, activity.getImgUrl())).apply(HomePageAty.optionsNoCrop)).into(topImg);

        titleTv.setText(activity.getTitle());
        setTextOrHide(themeTv, activity.getTheme());
        setTextOrHide(typeTv, activity.getActivityType());
        setTextOrHide(creditTv, activity.getCredit());
        setTextOrHide(couponTv, activity.getCoupon());

        timeTv.setText(activity.getTime());
        locationTv.setText(activity.getAddress());

        String signTime = activity.getSignTime();

        // The bottom bar is shown only when sign-in is needed; the button setup at the end of this
        // method runs only while the bar is visible.
        if (TextUtils.equals(activity.getIsNeedSign(), "1")) { //需要签到
            bottomLlyt.setVisibility(View.VISIBLE);
        } else {
            bottomLlyt.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(signTime)) {
            signTimeRlyt.setVisibility(View.VISIBLE);
            signTimeTv.setText(signTime);
        } else {
            signTimeRlyt.setVisibility(View.GONE);
        }

        applyTimeTv.setText(activity.getApplyTime());

        signStatus = activity.getSignStatus();
        String applyPrice = activity.getApplyPrice();
        // An empty price and "0" both read as free, in the apply_choice color; any other value is
        // shown as given, in red.
        if (TextUtils.isEmpty(applyPrice) || TextUtils.equals(applyPrice, "0")) {
            applyPriceTv.setText("免费");
            applyPriceTv.setTextColor(getResources().getColor(R.color.apply_choice));
        } else {
            applyPriceTv.setText(activity.getApplyPrice());
            applyPriceTv.setTextColor(getResources().getColor(R.color.red));
        }

        // The sign status picks the status row: empty hides it, "3" means refunded, "0" means
        // cancelled, and "2", "1" or any other value means signed in, not signed in or registered.
        if (TextUtils.isEmpty(signStatus)) {//状态为空
            signRlyt.setVisibility(View.GONE);
        } else if (TextUtils.equals(signStatus, "3")) {//退款
            signRlyt.setVisibility(View.VISIBLE);
            signStateTv.setText(getString(R.string.walaila_refund));
            if (!TextUtils.isEmpty(activity.getFailureReasons())) {
                signFailCauseTv.setVisibility(View.VISIBLE);
                signFailCauseTv.setText(activity.getFailureReasons());
            } else {
                signFailCauseTv.setVisibility(View.GONE);
            }
            // The refund link needs a refund id and a non-zero price; then the price gains a grey
            // "(已退款)" suffix through Html.fromHtml, so a price "99" shows as 99 followed by that
            // suffix.
            if (TextUtils.isEmpty(activity.getRefundId()) || TextUtils.isEmpty(applyPrice) || TextUtils.equals(applyPrice, "0")) {//没有退款id,报名费为空或报名费为0
                stateResultTv.setVisibility(View.GONE);
            } else {
                stateResultTv.setVisibility(View.VISIBLE);
                stateResultTv.setText(getString(R.string.look_over_refund));
                Drawable rightDrawable = getResources().getDrawable(R.mipmap.arrow_my);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                        rightDrawable.getMinimumHeight());
                stateResultTv.setCompoundDrawables(null, null, rightDrawable, null);
                stateResultTv.setCompoundDrawablePadding(5);

                applyPriceTv.setText(Html.fromHtml(activity.getApplyPrice()+"<font color=\"#566676\">(已退款)"));
                stateResultTv.setBackgroundResource(R.drawable.stroke_gray_text);
            }
        } else if (TextUtils.equals(signStatus, "0")) {//取消报名
            // A cancelled registration shows the confirm-entry text underlined, and a tap on it
            // opens EntranceAty with the item id.
            signRlyt.setVisibility(View.VISIBLE);
            signStateTv.setText(getString(R.string.close_apply));
            stateResultTv.setVisibility(View.VISIBLE);
            signFailCauseTv.setVisibility(View.GONE);
            stateResultTv.setText(getString(R.string.confirm_into_sign_in));
            stateResultTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //下划线
            stateResultTv.getPaint().setAntiAlias(true);//抗锯齿

            stateResultTv.setBackgroundResource(R.drawable.stroke_gray_text);

        } else {
            signRlyt.setVisibility(View.VISIBLE);
            if (TextUtils.equals(signStatus, "2")) {//已签到
                signStateTv.setText(getString(R.string.sign_in_already));
            } else if (TextUtils.equals(signStatus, "1")) {//未签到
                signStateTv.setText("未签到");
            } else {
                signStateTv.setText(getString(R.string.walaila_apply_succeed));
            }
            signFailCauseTv.setVisibility(View.GONE);
            // The cancel action appears only when the detail allows it, with a red stroke
            // background to set it apart from the grey refund and entry links.
            if (TextUtils.equals(activity.getIsCancel(), "1")) {
                stateResultTv.setVisibility(View.VISIBLE);
                stateResultTv.setText(getString(R.string.cancle_apply));
                stateResultTv.setBackgroundResource(R.drawable.stroke_red_text);
            } else {
                stateResultTv.setVisibility(View.GONE);
            }
        }

        applyPersonTv.setText(activity.getApplyPerson());
        // The credit row shows only when the detail asks for it; creditStatus is set here before
        // updateCreditArrow reads it.
        if (TextUtils.equals(activity.getIsViewCredit(), "1")) {
            applyCreditRlyt.setVisibility(View.VISIBLE);
            applyCreditTv.setText(activity.getCredit());
            creditStatus = activity.getCreditStatus();
            updateCreditArrow();

        } else {
            applyCreditRlyt.setVisibility(View.GONE);
        }
        if (TextUtils.equals(activity.getIsViewCoupon(), "1")) {
            applyCouponRlyt.setVisibility(View.VISIBLE);
            applyCouponTv.setText(activity.getCouponPrice() + "元优惠券");
            applyCouponStateTv.setText(activity.couponStatusText);
        } else {
            applyCouponRlyt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(activity.getNotice())) {
            noticeRlyt.setVisibility(View.VISIBLE);
            noticeTv.setVisibility(View.VISIBLE);
            noticeTv.setText(activity.getNotice());
        } else {
            noticeRlyt.setVisibility(View.GONE);
            noticeTv.setVisibility(View.GONE);
        }


        // Registration status "0" to "4" sets the two bottom buttons; any other value leaves them
        // as the previous binding left them.
        if (bottomLlyt.getVisibility() == View.VISIBLE) {
            String status = activity.getRegStatus();
            if (TextUtils.equals(status, "0")) {
                bottomLeftTv.setVisibility(View.VISIBLE);
                bottomLeftTv.setText(getString(R.string.activity_cancel_apply));
                goodsBean = activity.getGoodsBean();
                // The activity button needs the goods model to carry an item id, since
                // jumpToDetail opens the page from that model.
                if (goodsBean.getItemId() != null) {
                    bottomRightTv.setText(getString(R.string.look_over_activity));
                    bottomRightTv.setVisibility(View.VISIBLE);
                } else {
                    bottomRightTv.setVisibility(View.GONE);
                }

            } else if (TextUtils.equals(status, "1")) {
                bottomLeftTv.setVisibility(View.GONE);
                bottomRightTv.setVisibility(View.VISIBLE);
                bottomRightTv.setText(getString(R.string.credenc_view_number));
            } else if (TextUtils.equals(status, "2")) {
                bottomLeftTv.setVisibility(View.VISIBLE);
                bottomLeftTv.setText(getString(R.string.close_apply_today));
                bottomRightTv.setVisibility(View.GONE);
            } else if (TextUtils.equals(status, "3")) {
                bottomLeftTv.setVisibility(View.GONE);
                bottomRightTv.setText(getString(R.string.sign_now));
                bottomRightTv.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(status, "4")) {
                bottomLeftTv.setVisibility(View.VISIBLE);
                bottomLeftTv.setText(getString(R.string.sign_now));
                bottomRightTv.setVisibility(View.GONE);
            }

        }
    }

    //活动详情
    private void requestActivityDetail() {
        // Loads the detail with a DbCacheHandler, so a cached copy and a network copy can both
        // arrive; onRequestFinished keeps the network one.
        setRefreshPending(true);
        // Clearing both flags first means only failures of this load can bring up the error view.
        netFailed = false;
        dbFailed = false;
        MyActivitiesManagerReqModel model = new MyActivitiesManagerReqModel();
        model.setItemId(itemId);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.his_my_activities_manager), model), ResponseParser.create(MyActivitiesManagerRespModel.class, new DbCacheHandler()));

    }

    /**
     * Sends a credit declaration for the item when the credit state is "2"; onRequestFinished
     * takes the new state from DeclareResponseModel.getIsSuccess.
     */
    private void requestDeclare() {
        setRefreshPending(true);
        MyActivitiesManagerReqModel model = new MyActivitiesManagerReqModel();
        model.setItemId(itemId);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.his_my_activities_manager_apply_credit), model), ResponseParser.create(DeclareResponseModel.class, null));

    }

    /**
     * Shows the credit status text from the current detail and shows the arrow only while
     * creditStatus is "1"; it needs activityDetail to be loaded.
     */
    private void updateCreditArrow() {
        applyCreditStateTv.setText(activityDetail.creditStatusText);
        applyCreditArrowTv.setVisibility(TextUtils.equals(creditStatus, "1") ? View.VISIBLE : (TextUtils.equals(creditStatus, "2") ? View.GONE : View.GONE));
    }

    /**
     * 设置文本，文本为空时隐藏控件
     */
    private void setTextOrHide(TextView tv, String text) {
        if (!TextUtils.isEmpty(text)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new NoticeDialog each time and picks its content by type. "1" asks for a reason and
     * confirms the refund; "0" shows the invoice notice with a customer service link; "2" shows
     * the server message; any other type reports the failure and then closes the page.
     */
    private void showCancelDialog(final String message, String type) {
        this.noticeDialog = new NoticeDialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.layout_bfec_input, null);
        TextView contentTv = contentView.findViewById(R.id.contentTv);
        RelativeLayout inputRlyt = contentView.findViewById(R.id.input_rlyt);
        // The input filter from AppHelper and this activity's watcher are added to each new reason
        // field, so the 100-character limit and counter follow the newest dialog.
        reasonEdit = contentView.findViewById(R.id.reasonEdit);
        reasonEdit.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        reasonEdit.addTextChangedListener(this);
        countTv = contentView.findViewById(R.id.count_tv);
        noticeDialog.getContentContainer().setVisibility(View.VISIBLE);
        noticeDialog.setCustomView(contentView);
        if (TextUtils.equals(type, "1")) {
            inputRlyt.setVisibility(View.VISIBLE);
            noticeDialog.setTitle("取消报名");
            contentTv.setText(message);
            this.noticeDialog.setButtons("再考虑下", "确定取消");
            this.noticeDialog.setOnNoticeBtnClickListener(new NoticeDialog.OnNoticeBtnClickListener() {
                @Override
                public void onNoticeBtnClick(int btn, boolean isCancel) {
                    String reason;
                    // The right button arrives with isCancel false and confirms; the left "再考虑下"
                    // button arrives with isCancel true and only closes the dialog.
                    if (!isCancel) {
                        reason = reasonEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(reason)) {
                            ToastUtils.showToast(MyActivitiesManagerAty.this, "请填写取消报名原因", Toast.LENGTH_SHORT);
                            return;
                        } else if (reasonLength < 5) {
                            ToastUtils.showToast(MyActivitiesManagerAty.this, "原因须大于5个字", Toast.LENGTH_SHORT);
                            return;
                        }
                        noticeDialog.dismiss();
                        PageStatistics.onEvent(MyActivitiesManagerAty.this, null, "click_myActivity_item_cancelApply_yes");
                        // The dialog is closed before the refund request goes out, so the reply is
                        // handled with no dialog open.
                        requestRefund(reason);
                    } else {
                        PageStatistics.onEvent(MyActivitiesManagerAty.this, null, "click_myActivity_item_cancelApply_no");
                        noticeDialog.dismiss();
                    }
                }
            });
        } else if (TextUtils.equals(type, "0")) {
            // Type "0" hides the reason input, and setLinkText needs the invoice string to end
            // with its 13-character link text.
            PageStatistics.onEvent(this, null, "event_myActivity_cancelApply_failed_alreadyInvoice");
            inputRlyt.setVisibility(View.GONE);
            noticeDialog.setTitle(getString(R.string.invoice_already));
            setLinkText(contentTv, getString(R.string.invoice_ify));
            this.noticeDialog.setButtons("", "知道了");
            this.noticeDialog.setOnNoticeBtnClickListener(new NoticeDialog.OnNoticeBtnClickListener() {
                @Override
                public void onNoticeBtnClick(int btn, boolean isCancel) {
                    if (!isCancel) {
                        noticeDialog.dismiss();
                    }
                }
            });

        } else if (TextUtils.equals(type, "2")) {
            // Type "2" only reports the server message; confirming closes the dialog without a
            // request.
            inputRlyt.setVisibility(View.GONE);
            noticeDialog.setTitle("取消报名");
            contentTv.setText(message);
            this.noticeDialog.setButtons("", "知道了");
            this.noticeDialog.setOnNoticeBtnClickListener(new NoticeDialog.OnNoticeBtnClickListener() {
                @Override
                public void onNoticeBtnClick(int btn, boolean isCancel) {
                    if (!isCancel) {
                        noticeDialog.dismiss();
                    }
                }
            });
        } else {
            // This branch serves type "3" from the free-cancellation path and any type the server
            // sends that is not listed above.
            noticeDialog.setTitle(getString(R.string.walaila_sign_fail));
            contentTv.setText(message);
            inputRlyt.setVisibility(View.GONE);
            this.noticeDialog.setButtons("", "确定");
            this.noticeDialog.setOnNoticeBtnClickListener(new NoticeDialog.OnNoticeBtnClickListener() {
                @Override
                public void onNoticeBtnClick(int btn, boolean isCancel) {
                    if (!isCancel) {
                        PageStatistics.onEvent(MyActivitiesManagerAty.this, null, "click_myActivity_paidItem_cancelApply_confirm");
                        noticeDialog.dismiss();
                        // The refresh broadcast lets other pages reload before this page finishes
                        // after the same 200 ms delay used for paid cancellations.
                        sendBroadcast(new Intent("action_refresh"));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);
                    }
                }
            });
        }
        // These settings apply to every dialog type before it is shown centred over the window's
        // decor view.
        this.noticeDialog.setAutoCloseOnDismiss(true);
        this.noticeDialog.setTouchInterceptEnabled(true);
        this.noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Sets up the page once, from onCreate.
     */
    private void initView() {
        this.titleView.setText("活动管理");
        // The id comes from the intent extra keyed by the R.string.id text, the same key this page
        // uses when it opens the sign-in and entrance pages.
        this.itemId = getIntent().getStringExtra(getString(R.string.id));
        scrollView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh));
        scrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_to_refresh));
        scrollView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.release_to_refresh));
        scrollView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.loading));
        scrollView.setOnRefreshListener(this);
        // Only pull-down refresh is enabled, which is why onPullUpToRefresh is left empty.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The receiver is registered before the first request, so a sign-in success broadcast
        // during loading still triggers a reload.
        registerReceiver(refreshReceiver, new IntentFilter("action_sign_succeed"));
        requestActivityDetail();
    }

    /**
     * Here a refresh request closes the page instead of reloading it; reloading goes through
     * requestActivityDetail.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Only request code 123 places a phone call; grants for any other code are ignored.
        if (requestCode == 123) {
            NavigationUtils.callPhone(this);
        }
    }

    /**
     * Any denial, whatever its request code, shows a PermissionDialog listing the denied
     * permissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        PermissionDialog permissionDialog = new PermissionDialog(this, perms);
        permissionDialog.show();
    }

    /**
     * The link span covers the last 13 characters of text, so the string must end with the
     * 13-character link text. For a 20-character string the span runs from 7 to 20, while a string
     * shorter than 13 gives a negative start and setSpan throws.
     */
    public void setLinkText(TextView tv, String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new TextLinkSpan(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeDialog != null) {
                    if (noticeDialog.isShowing()) {
                        noticeDialog.dismissPopup();
                    }
                }
                noticeDialog.setWindowAlpha(0.6f);
                NavigationUtils.openCustomerService(MyActivitiesManagerAty.this);
            }
        }, R.drawable.selector_text_color, 1), text.length() - 13, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Saves the text before each change; afterTextChanged restores it when a change goes over
        // the limit.
        previousText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An edit that passes 100 characters is undone by restoring the saved text. Pasting 30
        // characters into 80 gives 110, so the 80 characters come back and the keyboard is hidden.
        if (s.length() > 100) {
            KeyboardUtils.hideSoftInput(this);
            // setText calls the watcher again with the restored text, which is 100 characters or
            // fewer, so that second pass updates reasonLength and the counter.
            reasonEdit.setText(previousText);
            ToastUtils.showToast(this, "字数不能超过100哦", Toast.LENGTH_SHORT);
        } else {
            // For example, 37 characters set reasonLength to 37 and the counter to "37/100".
            reasonLength = s.length();
            countTv.setText(s.length() + "/100");
        }
    }

    /**
     * A pull from the top runs the same detail load as the first load and the retry button.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        requestActivityDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

}
