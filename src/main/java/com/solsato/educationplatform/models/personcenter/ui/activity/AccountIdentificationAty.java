/*
 * Lets the user submit a real name and an ID card number for identity verification, or shows both
 * masked and read-only when both arrive in the launching intent. onCreate binds the views, loads
 * the intent data and builds the customer-service link, and only then attaches the text watcher.
 * Each text change recomputes nextEnabled, which gates onClick. onClick validates the fields and
 * checks the network before requestAuthentication sends the request. A live reply stores the
 * values locally and sets certified, while status code 2 in onAccessResult opens the failure
 * dialog.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AuthenticationReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.CertificateInfoRespModel;

import app.util.AccountHelper;

import app.localdb.tasks.UserInfoDbAccess;

import java.util.ArrayList;
import java.util.List;

import request.RequestBuilder2;
import request.ResponseParser;

import mode.UserType;

import pub.devrel.easypermissions.EasyPermissions;

import app.course2.ToastUtils;

import app.codec.AppHelper;
import app.codec.SettingsStore;
import app.codec.FieldStyles;

import app.cachedb.DbCacheHandler;

import app.network.NetworkUtils;

import app.images.NavigationUtils;

import app.ui2.CertificateDialog;

import app.dialog.BasePopupWindow;

import app.popup.PermissionDialog;

/**
 * 身份认证页
 *
 */
public class AccountIdentificationAty extends BaseActivity implements TextWatcher, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.identify_real_name_et)
    @SuppressLint("NonConstantResourceId")
    EditText identifyRealNameEt;//真实姓名
    @BindView(R.id.identify_id_card_et)
    @SuppressLint("NonConstantResourceId")
    EditText identifyIdCardEt;//身份证号
    @BindView(R.id.vertification_tv)
    @SuppressLint("NonConstantResourceId")
    TextView vertificationTv;//验证文本
    /**
     * Shown only while the fields are editable; loadIntentData hides it when both values are
     * prefilled.
     */
    @BindView(R.id.next_btn)
    @SuppressLint("NonConstantResourceId")
    Button nextBtn;
    /**
     * 判断是否已认证
     */
    public static boolean certified;
    /**
     * 是否可以进入下一页
     */
    private boolean nextEnabled;
    /**
     * Passed to FieldStyles.updateListBackground, together with the change count, on every text
     * change.
     */
    final List<String> errorList = new ArrayList<>();

    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 身份证号
     */
    private String idCard;
    /**
     * 来源页面标识
     */
    private int intentFrom;


    /**
     * 去掉超链接的灰色背景
     *
     * @param view view
     */
    private void disableHighlight(View view) {
        // Only TextViews have a highlight color. Making it transparent hides the tint shown while
        // a link span is pressed.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    /**
     * Closes the failure dialog, then opens customer service through NavigationUtils.
     */
    private void dismissDialogAndExit(BasePopupWindow tipDialog, View view) {
        tipDialog.dismissPopup();
        NavigationUtils.openCustomerService(this);
    }

    /**
     * The dialog is closed only when isButton1 is false.
     */
    private static void onDialogResult(BasePopupWindow tipDialog, int actionCode, boolean isButton1) {
        if (!isButton1) {
            tipDialog.dismissPopup();
        }
    }

    private void openCertificateDetail() {
        // Relies on onClick having refreshed realName and idCard from the inputs, so the values
        // stored are the ones just submitted.
        SettingsStore.saveString(this, "certUrl", idCard);
        SettingsStore.saveIdcardExist(this, "1");
        //发送本地修改
        DbCacheHandler userInfo = new UserInfoDbAccess();//用户信息--个人信息
        // Type 7 and both values travel in the handler's extras, and sendLocalModifyCache receives
        // the whole handler.
        userInfo.getExtras().putInt("Type", 7);
        userInfo.getExtras().putString("key_list_type_realname", realName);
        userInfo.getExtras().putString("key_list_type_idCard", idCard);
        BaseApplication.sendLocalModifyCache(this, userInfo);
    }

    private void requestAuthentication(String realName, String idCard) {
        // Sets the base activity's pending and request flags before tracking. The parsed reply
        // arrives in onRequestFinished, and the access status arrives in onAccessResult.
        setRefreshPending(true);
        setRequestEnabled(false);
        AuthenticationReqModel req = new AuthenticationReqModel();
        // Emoji are stripped from both values before sending; the text on screen keeps the
        // original input.
        req.setRealName(AppHelper.removeEmoji(realName));
        req.setCertificateNum(AppHelper.removeEmoji(idCard));
        // uids is read from SettingsStore, falling back to its default when unset.
        req.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.account_authentication), req), ResponseParser.create(CertificateInfoRespModel.class, null));
    }

    private void loadIntentData() {
        realName = getIntent().getStringExtra(getString(R.string.intent_keyurl_name));
        idCard = getIntent().getStringExtra(getString(R.string.intent_keyurl_idcard));
        // If either value is missing, the page is in edit mode: the next button shows and the raw
        // values, possibly null, are written to the fields. Only when both are present does the
        // page become a read-only display.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
            nextBtn.setVisibility(View.VISIBLE);
            identifyRealNameEt.setText(realName);//真实姓名
            identifyIdCardEt.setText(idCard);//身份证号
        } else {
            nextBtn.setVisibility(View.GONE);
            // Only the displayed text is masked; realName and idCard keep the full values.
            identifyRealNameEt.setText(AppHelper.maskName(realName));//真实姓名
            identifyIdCardEt.setText(AppHelper.maskIdNumber(idCard));//身份证号
            // Clearing both focusability and the key listener stops focus and typing together, so
            // the field only displays text.
            identifyRealNameEt.setFocusable(false);//点击无反应
            identifyRealNameEt.setKeyListener(null);//不可输入编辑
            identifyIdCardEt.setFocusable(false);//点击无反应
            identifyIdCardEt.setKeyListener(null);//不可输入编辑
        }
    }

    /**
     * Called from onCreate after loadIntentData has set the text, so those initial setText calls
     * never reach onTextChanged.
     */
    private void setListener() {
        identifyRealNameEt.addTextChangedListener(this);
        identifyIdCardEt.addTextChangedListener(this);
    }

    /**
     * 获取验证链接
     */
    public void setupVerificationLink(String fullText) {
        SpannableString spannable = new SpannableString(fullText);
        // The link covers the four characters that end three before the end of the text. For a
        // 20-character string that is indices 13 to 16. The text must be at least seven characters
        // long, or setSpan throws IndexOutOfBoundsException.
        spannable.setSpan(
                new LinkClickableSpan(this::onVerificationClick, ContextCompat.getColor(this, R.color.new_app_base_color)),
                fullText.length() - 7,
                fullText.length() - 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        vertificationTv.setText(spannable);
        // A ClickableSpan in a TextView receives taps only through LinkMovementMethod.
        vertificationTv.setMovementMethod(LinkMovementMethod.getInstance());
        disableHighlight(vertificationTv);
    }

    /**
     * 认证失败弹框
     *
     * @param msg 失败消息
     */
    public void showAuthFailDialog(String msg) {
        BasePopupWindow tipDialog = new BasePopupWindow(AccountIdentificationAty.this);
        tipDialog.setTitle("认证失败");
        View tipView = LayoutInflater.from(AccountIdentificationAty.this).inflate(R.layout.fail_tips, null);
        TextView tips = tipView.findViewById(R.id.auth_fail_tips);
        TextView upTips = tipView.findViewById(R.id.auth_fail_with_contact_txt);
        String fullText = upTips.getText().toString();
        SpannableString spannableString = new SpannableString(fullText);
        // Here the link covers the four characters that end two before the end; for a 15-character
        // string that is indices 9 to 12. Tapping it closes the dialog and opens customer service.
        spannableString.setSpan(
                new LinkClickableSpan(view -> dismissDialogAndExit(tipDialog, view), ContextCompat.getColor(this, R.color.new_app_base_color)),
                fullText.length() - 6,
                fullText.length() - 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        upTips.setText(spannableString);
        upTips.setMovementMethod(LinkMovementMethod.getInstance());
        tips.setText(msg);
        tipDialog.setCustomView(tipView);
        tipDialog.setButtons("", "确定");
        // Both buttons report through this lambda, which hands the same dialog instance to
        // onDialogResult.
        tipDialog.setClickListener((actionCode, isButton1) -> onDialogResult(tipDialog, actionCode, isButton1));
        tipDialog.setTouchInterceptEnabled(true);
        tipDialog.setAutoCloseOnDismiss(true);
        // Anchoring to the decor view centers the popup on the whole window.
        tipDialog.showAtLocation(AccountIdentificationAty.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRequestFinished(long serialNumber, RequestModel request, ResponseModel response, boolean isResultForCacheData) {
        super.onRequestFinished(serialNumber, request, response, isResultForCacheData);
        // Only live replies to the authentication request are acted on; cached results and other
        // requests get only the base handling.
        if (request instanceof AuthenticationReqModel) {
            if (!isResultForCacheData) {
                CertificateInfoRespModel resp = (CertificateInfoRespModel) response;
                // Local state is stored first, then the certificate dialog is built from the
                // reply's list and intentFrom, and certified is set last.
                this.openCertificateDetail();
                CertificateDialog dialog = new CertificateDialog(this, resp.getList(), intentFrom);
                // Static, so the flag outlives this activity instance; nothing in this class
                // resets it to false.
                certified = true;
            }
        }
    }

    @Override
    public void onAccessResult(long serialNumber, RequestModel request, AccessResult result) {
        // Dismissed here for every result, including status 2, which never reaches the base
        // handler.
        loadingController.dismissLoading();
        // For the authentication request, status 2 carries the failure message as its content; it
        // is cast to String and shown in the dialog. Every other result goes to the base class.
        if (request instanceof AuthenticationReqModel && result.getStatusCode() == 2) {
            String msg = (String) result.getContent();
            showAuthFailDialog(msg);
        } else {
            super.onAccessResult(serialNumber, request, result);
        }
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Any refresh request closes this page instead of reloading it.
        finish();
    }

    /**
     * 验证跳转
     *
     * @param view view
     */
    private void onVerificationClick(View view) {
        NavigationUtils.openCustomerService(this);
    }

    /**
     * 自定义span，设置链接颜色和下划线并转发点击事件
     */
    static class LinkClickableSpan extends ClickableSpan {
        private final View.OnClickListener listener;
        private final int linkColor;

        public LinkClickableSpan(View.OnClickListener listener, int linkColor) {
            this.listener = listener;
            this.linkColor = linkColor;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The base draw state is applied first, so the chosen color, the underline and the
            // cleared shadow override it.
            super.updateDrawState(ds);
            ds.setColor(linkColor);
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }

        @Override
        public void onClick(View widget) {
            // Forwards the link tap to the listener given at construction.
            listener.onClick(widget);
        }
    }

    @OnClick({R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // nextEnabled is recomputed on every text change; while it is false the tap is
                // ignored without feedback from this method.
                if (!nextEnabled)
                    return;
                // Each validator receives the field itself, and a false result ends the click
                // before any network check.
                if (!AccountHelper.validateChineseName(this, identifyRealNameEt)) {//验证真实姓名
                    return;
                }
                if (!AccountHelper.validateIdCard(this, identifyIdCardEt)) {//验证身份证号
                    return;
                }
                // A network type of "unknown" counts as no network and only shows a toast.
                if (!NetworkUtils.getNetworkType(this).equals("unknown")) {
                    // The trimmed values are saved into the fields before sending, so
                    // openCertificateDetail later stores exactly what was submitted.
                    idCard = identifyIdCardEt.getText().toString().trim();
                    realName = identifyRealNameEt.getText().toString().trim();
                    requestAuthentication(realName, idCard);
                } else {
                    //没有网络或者未知类型网络，提示无可用网络
                    ToastUtils.showToast(AccountIdentificationAty.this, getResources().getString(R.string.common_no_net_tip), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any use of the bound views below.
        ButterKnife.bind(this);
        titleView.setText(getString(R.string.account_identification));

        // Defaults to 0 when the extra is absent; it is only passed on to CertificateDialog.
        intentFrom = getIntent().getIntExtra("key_intentfrom", 0);

        loadIntentData();
        // Reads the text that the layout gives vertificationTv, so the layout string must end with
        // the link text followed by three more characters.
        setupVerificationLink(vertificationTv.getText().toString());

        identifyRealNameEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        // Filters run in array order, so ID input is capped at 18 characters before the shared
        // filter sees it.
        identifyIdCardEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), AppHelper.createInputFilter()});
        // Attached last, so the prefill done in loadIntentData does not change nextEnabled.
        setListener();//注册监听

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_account_identification;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The helper receives the number of characters just inserted, the current flag and
        // errorList. Its return value becomes the nextEnabled that onClick checks.
        nextEnabled = FieldStyles.updateListBackground(nextBtn, AccountIdentificationAty.this, count, nextEnabled, errorList);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("perm", "onPermissionsGranted:" + requestCode);
        switch (requestCode) {
            // Request code 123 leads to the call dialog; other granted codes do nothing.
            case 123:
                NavigationUtils.showCallDialog(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("perm", "onPermissionsDenied:" + requestCode);
        // Any denial, whatever its code, opens PermissionDialog with the denied permissions.
        new PermissionDialog(this, perms).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
