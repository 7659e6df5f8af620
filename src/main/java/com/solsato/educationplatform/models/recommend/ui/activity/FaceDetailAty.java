/*
 * Shows the details of one in-person session and handles signing up for it. onCreate binds the
 * views, then initView copies the intent extras into fields and loadDetail sends a tracked detail
 * request whose parser is backed by FaceDetailDbAccess. onRequestFinished receives both cached and
 * network results, keeps the detail model in detailResp and calls bindDetail to pick the visible
 * sign-up, finished or ticket state. A sign-up click sends a second request; its response patches
 * detailResp in place and rebinds, then either shows a toast or, for subtitle "CPB" with a
 * teacher, opens a popup that leads to OneToOneAty. The ticket and class clicks, and sign-up
 * handling, read detailResp, so they depend on the detail response having arrived first.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.ui.activity.OneToOneAty;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.ui.view.FaceTagTextView;
import com.solsato.educationplatform.models.recommend.network.reqmodel.FaceDetailReqModel;
import com.solsato.educationplatform.models.recommend.network.reqmodel.FaceSignUpReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.FaceDetailBeanRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.FaceDetailRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.FaceSignUpRespModel;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Objects;

import app.codec.SettingsStore;
import app.course2.TimeUtils;
import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import app.education.cache.FaceDetailDbAccess;
import app.images.NavigationUtils;
import app.popup.PermissionDialog;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述：面授详情及报名
 */

public class FaceDetailAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * The view fields below are assigned by the generated FaceDetailAty_ViewBinding when
     * ButterKnife.bind runs in onCreate, and are set back to null by its unbind.
     */
    @BindView(R.id.lLyt_face_detail_free_num)
    @SuppressLint("NonConstantResourceId")
    LinearLayout lLyt_face_detail_free_num;
    @BindView(R.id.txt_face_list_time)
    @SuppressLint("NonConstantResourceId")
    TextView txt_face_list_time;
    @BindView(R.id.faceDetaiSignTimeLLyt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout faceDetaiSignTimeLLyt;
    @BindView(R.id.faceSignTimeTxt)
    @SuppressLint("NonConstantResourceId")
    TextView faceSignTimeTxt;
    @BindView(R.id.txt_face_detail_free_num)
    @SuppressLint("NonConstantResourceId")
    TextView txt_face_detail_free_num;
    @BindView(R.id.txt_face_detail_study_num)
    @SuppressLint("NonConstantResourceId")
    TextView txt_face_detail_study_num;
    @BindView(R.id.txt_face_detail_sign_num)
    @SuppressLint("NonConstantResourceId")
    TextView txt_face_detail_sign_num;
    @BindView(R.id.txt_face_detail_adress)
    @SuppressLint("NonConstantResourceId")
    TextView txt_face_detail_adress;
    @BindView(R.id.txt_face_detail_adress_detail)
    @SuppressLint("NonConstantResourceId")
    TextView txt_face_detail_adress_detail;
    @BindView(R.id.txt_face_detail_teacher)
    @SuppressLint("NonConstantResourceId")
    TextView txt_face_detail_teacher;
    @BindView(R.id.txt_face_detail_theme)
    @SuppressLint("NonConstantResourceId")
    TextView txt_face_detail_theme;
    @BindView(R.id.txt_face_detail_sign_up)
    @SuppressLint("NonConstantResourceId")
    TextView txt_face_detail_sign_up;
    @BindView(R.id.txt_face_detail_sign_finish)
    @SuppressLint("NonConstantResourceId")
    TextView txt_face_detail_sign_finish;
    @BindView(R.id.txt_face_detail_ticket)
    @SuppressLint("NonConstantResourceId")
    TextView txt_face_detail_ticket;
    @BindView(R.id.txt_face_list_item)
    @SuppressLint("NonConstantResourceId")
    FaceTagTextView txt_face_list_item;
    @BindView(R.id.txt_face_list_item_address)
    @SuppressLint("NonConstantResourceId")
    TextView txt_face_list_item_address;
    @BindView(R.id.img_face_list_item)
    @SuppressLint("NonConstantResourceId")
    ImageView img_face_list_item;
    @BindView(R.id.signLayout)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout signLayout;
    /**
     * Holds the last detail response that was applied; stays null until the first
     * FaceDetailReqModel response, and the sign-up handler later edits its inner bean rather than
     * replacing it.
     */
    private FaceDetailRespModel detailResp;
    /**
     * Filled from the launching intent in initView; region is assigned, trimmed, only when
     * TimeUtils.isEmpty reports the area extra as non-empty, otherwise it stays null.
     */
    private String itemId, region, signStatus, userId, oneToOneTag;
    /**
     * Comes from the key_type_id extra and is sent only with the detail request.
     */
    private String parents;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_face_detail;
    }

    /**
     * Left empty; setup runs from onCreate through initView, after the views are bound.
     */
    @Override
    protected void initData() {
    }

    /**
     * Reads every extra before loadDetail so the request and the later OneToOneAty intent see the
     * same item, area and user values.
     */
    private void initView() {
        titleView.setText(this.getString(R.string.face_detail_title));
        itemId = getIntent().getStringExtra(getString(R.string.key_item_id));
        signStatus = getIntent().getStringExtra(getString(R.string.key_user_sign));
        if (!TimeUtils.isEmpty(getIntent().getStringExtra(getString(R.string.key_area)))) {
            region = getIntent().getStringExtra(getString(R.string.key_area)).trim();
        }
        parents = getIntent().getStringExtra(getString(R.string.key_type_id));
        userId = getIntent().getStringExtra(getString(R.string.key_user_id));
        oneToOneTag = getIntent().getStringExtra(getString(R.string.key_onetoone));
        loadDetail();
    }

    /**
     * Besides the intent values, the request carries the stored "uids" setting. Passing
     * FaceDetailDbAccess to the parser lets a cached result arrive in addition to the network one,
     * which onRequestFinished handles through its isCache check.
     */
    private void loadDetail() {
        setRefreshPending(true);
        FaceDetailReqModel request = new FaceDetailReqModel();
        request.setItemId(itemId);
        request.setRegion(region);
        request.setParents(parents);
        request.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + this.getString(R.string.get_face_detail), request),
                ResponseParser.create(FaceDetailRespModel.class, new FaceDetailDbAccess()));
    }

    /**
     * Picks one of three states. If the bean's login flag is "1", only the ticket button shows and
     * the sign-up, finished, deadline and free-seat parts are hidden. Otherwise signStatus "0"
     * shows the finished button on its background, and any other value shows the sign-up button.
     * The text fields are then filled from the bean.
     */
    private void bindDetail() {
        // The local name shadows the field, so everything below reads the inner facedetail bean.
        FaceDetailBeanRespModel detailResp = this.detailResp.getFacedetail();
        if (Objects.equals(detailResp.isLogin(), "1")) {
            signLayout.setBackgroundResource(R.drawable.face_sign_up_bg);
            txt_face_detail_ticket.setVisibility(View.VISIBLE);
            txt_face_detail_sign_up.setVisibility(View.GONE);
            txt_face_detail_sign_finish.setVisibility(View.GONE);
            faceDetaiSignTimeLLyt.setVisibility(View.GONE);
            lLyt_face_detail_free_num.setVisibility(View.GONE);
        } else {
            txt_face_detail_ticket.setVisibility(View.GONE);
            if (signStatus.equals("0")) {
                signLayout.setBackgroundResource(R.drawable.face_sign_finish_bg);
                txt_face_detail_sign_finish.setVisibility(View.VISIBLE);
                txt_face_detail_sign_up.setVisibility(View.GONE);
            } else {
                signLayout.setBackgroundResource(R.drawable.face_sign_up_bg);
                txt_face_detail_sign_up.setVisibility(View.GONE);
                txt_face_detail_sign_up.setVisibility(View.VISIBLE);
            }
        }
        rightTextView.setVisibility(View.GONE);
        txt_face_detail_sign_num.setText(detailResp.getSignNum());
        txt_face_list_time.setText(detailResp.getStartTime());
        faceSignTimeTxt.setText(detailResp.getEndTime());
        txt_face_detail_free_num.setText(detailResp.getFreeNum());
        txt_face_detail_study_num.setText(detailResp.getStudyNum());
        txt_face_detail_adress.setText(detailResp.getAddress());
        txt_face_detail_adress_detail.setText(detailResp.getDetailAddress());
        txt_face_detail_teacher.setText(detailResp.getTeacher());
        // An empty theme falls back to the R.string.free text.
        if (!TextUtils.isEmpty(detailResp.getTheme())) {
            txt_face_detail_theme.setText(detailResp.getTheme());
        } else {
            txt_face_detail_theme.setText(getString(R.string.free));
        }
        // Loads the remote image with the banner options; if that load fails, the error request
        // loads the local path NavigationUtils derives from the same URL.
        Glide.with(this).
                load(detailResp.getImgUrl())
                .apply(HomePageAty.optionsBanner)
                .error(Glide.with(this)
                        .load(NavigationUtils.getLocalImagePath(this, detailResp.getImgUrl()))).into(img_face_list_item);

        // With a subtitle (for example "CPB"), FaceTagTextView shows the title together with the
        // subtitle as a tag; without one, only plain title text is set.
        if (!TextUtils.isEmpty(detailResp.getSubTitle())) {
            txt_face_list_item.setTextWithTag(detailResp.getTitle(), detailResp.getSubTitle());
        } else {
            txt_face_list_item.setText(detailResp.getTitle());
        }
        txt_face_list_item_address.setText(detailResp.getAddress());
    }


    /**
     * CPB 跳转
     */
    private void startOneToOne(int actionCode, boolean isYes) {
        // Only a confirming click (isYes true) opens OneToOneAty. It forwards the item, user, area
        // and one-to-one extras this screen was started with.
        if (isYes) {
            Intent intent = new Intent(this, OneToOneAty.class);
            intent.putExtra(this.getString(R.string.key_item_id), itemId);
            intent.putExtra(this.getString(R.string.key_user_id), userId);
            intent.putExtra(this.getString(R.string.key_area), region);
            intent.putExtra(this.getString(R.string.key_onetoone), oneToOneTag);
            startActivity(intent);
        }
    }

    /**
     * The popup's click listener is startOneToOne, so the boolean it passes decides whether
     * OneToOneAty opens. Auto-close and touch interception are set before it is shown centred over
     * the decor view.
     */
    private void showSignUpPopup() {
        BasePopupWindow popupWindow = new BasePopupWindow(this);
        popupWindow.setContent(this.getString(R.string.dialog_order_info));
        popupWindow.setClickListener(this::startOneToOne);
        popupWindow.setAutoCloseOnDismiss(true);
        popupWindow.setTouchInterceptEnabled(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel request, ResponseModel response, boolean isCache) {
        // Responses are told apart by request type. A cached detail is applied only while nothing
        // has been shown, and a network detail always replaces it. For example, cache first then
        // network: both are bound, network last. Network first then cache: the cache is ignored.
        super.onRequestFinished(requestId, request, response, isCache);
        if (request instanceof FaceDetailReqModel) {
            if (detailResp == null || !isCache) {
                detailResp = (FaceDetailRespModel) response;
                bindDetail();
            }
        } else if (request instanceof FaceSignUpReqModel) {
            // Rather than reloading the detail, the sign-up result updates the study count and
            // sets the login flag to "1", so the following bindDetail switches the screen to the
            // ticket state.
            FaceSignUpRespModel faceSign = (FaceSignUpRespModel) response;
            FaceDetailBeanRespModel detailResp = this.detailResp.getFacedetail();
            detailResp.setStudyNum(faceSign.getStudyNum());
            detailResp.setLogin("1");
            bindDetail();
            // For a subtitle other than "CPB", the server message is shown as a long toast. For
            // "CPB", the popup appears only when hasTeacher is "1"; otherwise nothing further
            // happens.
            if (!Objects.equals(detailResp.getSubTitle(), "CPB")) {
                ToastUtils.showToast(this, faceSign.getMsg(), Toast.LENGTH_LONG);
            } else {
                if (Objects.equals(detailResp.isHasTeacher(), "1")) {
                    showSignUpPopup();
                }
            }

        }
    }

    /**
     * One handler serves five views; the generated binding wraps each in a debouncing listener
     * that calls this method.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.txt_face_detail_sign_finish, R.id.txt_face_detail_sign_up, R.id.txt_face_detail_ticket, R.id.txt_face_detail_class, R.id.img_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_share:
                NavigationUtils.openCustomerService(this);
                break;
            case R.id.txt_face_detail_sign_up:
            case R.id.txt_face_detail_sign_finish:
                // When signStatus is "0", clicks on either button return before any request is
                // sent.
                if (signStatus.equals("0")) {
                    return;
                }
                setRefreshPending(true);
                FaceSignUpReqModel request = new FaceSignUpReqModel();
                request.setItemId(itemId);
                request.setUids(SettingsStore.getStringOrDefault(this, "uids"));
                // This parser gets no DB access, so sign-up results come only from the network,
                // and the response is handled in onRequestFinished.
                trackRequest(RequestBuilder2.create(MainApplication.baseUrl + this.getString(R.string.get_face_signup), request),
                        ResponseParser.create(FaceSignUpRespModel.class, null));
                break;
            case R.id.txt_face_detail_ticket:
                // Both web links come from the stored detail bean, which exists only after the
                // detail response has been received.
                FaceDetailBeanRespModel ticketResp = detailResp.getFacedetail();
                NavigationUtils.openWebview(this, ticketResp.getTicketUrl(), getString(R.string.txt_face_detail_ticket));
                break;
            case R.id.txt_face_detail_class:
                FaceDetailBeanRespModel classResp = detailResp.getFacedetail();
                NavigationUtils.openWebview(this, classResp.getClassUrl(), getString(R.string.txt_face_detail_class_rule));
                break;
            default:
                break;
        }
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * ButterKnife.bind must run before initView so the view fields exist once responses start
     * calling bindDetail.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Shows a PermissionDialog built from the list of denied permissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        new PermissionDialog(this, perms).show();
    }

    /**
     * Only request code 123 opens the call dialog; other granted codes just log.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        if (requestCode == 123) {
            NavigationUtils.showCallDialog(this);
        }
    }

    /**
     * Forwards results to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
     * on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A refresh request closes this screen instead of reloading the detail.
     */
    @Override
    protected void refreshData(boolean force) {
        finish();
    }
}
