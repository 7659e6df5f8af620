/*
 * Collects a nickname, password and ID number for a new account, submits the registration, then
 * fetches a token before opening the success screen. onCreate binds the views, installs input
 * filters and focus styling, and adds one shared TextWatcher to all three inputs. Each text change
 * recomputes submitEnabled from all three fields. The next button checks that flag, validates each
 * field, checks the network and calls submitRegister. The server reply comes back through
 * onRequestFinished, which stores the login data and calls requestToken; the screen moves on only
 * when the token call succeeds.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.RegisterReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetTokenResponseModel;

import app.util.AccountHelper;

import app.localdb.tasks.UserInfoDbAccess;

import java.util.List;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import pub.devrel.easypermissions.EasyPermissions;

import app.course2.ToastUtils;

import app.codec.AppHelper;
import app.codec.SettingsStore;
import app.codec.FieldStyles;

import app.network.NetworkUtils;

import app.popup.PermissionDialog;

import app.images.NavigationUtils;

/**
 * 新用户注册-填写昵称界面
 */
public class RegistrationNicknameAty extends BaseActivity implements EasyPermissions.PermissionCallbacks, TextWatcher {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.nickname_et)
    EditText mNickNameEt;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.pwd_et)
    EditText mPwdEt;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.idCard_et)
    EditText mIdCardEt;
    /**
     * Eye icon that shows whether the password is masked; tapping it runs the psd_state branch of
     * onClick.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.psd_state)
    ImageView psdStateImg;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.idCard_help)
    ImageView idCardHelpImg;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.idCard_explain)
    TextView idCardExplainTv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.nickname_img)
    ImageView nicknameImg;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.nicknamePwd_img)
    ImageView nicknamePwdImg;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.idcard_img)
    ImageView idcardImg;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.nicknameLine_tv)
    TextView nicknameLineTv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.nicknamePwdLine_tv)
    TextView nicknamePwdLineTv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.idcardLine_tv)
    TextView idcardLineTv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Whether the password is shown as plain text; false at creation, so initInputs masks the
     * field.
     */
    private boolean passwordVisible = false;
    /**
     * Starts false, so the first tap on the help icon hides the explanation text and later taps
     * alternate.
     */
    private boolean idCardExplainHide;
    /**
     * Gate for the next button, rewritten on every text change in any of the three inputs.
     */
    private boolean submitEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_registration_nickname;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Any refresh request closes this screen instead of reloading it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Inputs are set up before the watchers are added, so the initial filter and
        // transformation setup does not fire onTextChanged.
        initInputs();
        setListener();
    }

    private void initInputs() {
        // Reads the explanation text already in the layout and turns part of it into a link, so
        // this must run after binding.
        setIdCardExplain(idCardExplainTv.getText().toString());
        mNickNameEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        mPwdEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        // Filters run in array order, so the ID field is capped at 18 characters before the shared
        // app filter sees the input.
        mIdCardEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), AppHelper.createInputFilter()});
        if (!passwordVisible) {
            mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Each input gets its own pair of normal and selected icons, plus its underline view, for
        // its focus styling.
        AccountHelper.bindFocusToggle(mNickNameEt, nicknameImg, nicknameLineTv,
                R.drawable.user_icon, R.drawable.user_icon_seleted);
        AccountHelper.bindFocusToggle(mPwdEt, nicknamePwdImg, nicknamePwdLineTv,
                R.drawable.icon_password, R.drawable.icon_password_seleted);
        AccountHelper.bindFocusToggle(mIdCardEt, idcardImg, idcardLineTv,
                R.drawable.identity_card, R.drawable.identity_card_seleted);
    }

    private void setListener() {
        mNickNameEt.addTextChangedListener(this);
        mPwdEt.addTextChangedListener(this);
        mIdCardEt.addTextChangedListener(this);
    }

    /**
     * The link covers a range measured back from the end of the text: for a 40-character string,
     * the span runs from index 25 up to, but not including, index 37. The text must be at least 15
     * characters long, or setSpan gets a negative start and throws.
     */
    public void setIdCardExplain(String content) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(
                new ExplainLinkSpan(this::onIdCardExplainClick),
                content.length() - 15,
                content.length() - 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        idCardExplainTv.setText(spannableString);
        // LinkMovementMethod is needed for the span to receive taps at all.
        idCardExplainTv.setMovementMethod(LinkMovementMethod.getInstance());
        removeLinkHighlight(idCardExplainTv);
    }

    /**
     * Draws its range in the agreement colour, underlined and without shadow, and passes clicks on
     * to the given listener.
     */
    class ExplainLinkSpan extends ClickableSpan {
        private final View.OnClickListener clickListener;

        public ExplainLinkSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(RegistrationNicknameAty.this, R.color.agreement_text_color));
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }

        @Override
        public void onClick(View widget) {
            clickListener.onClick(widget);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.back, R.id.btn_next, R.id.psd_state, R.id.idCard_help})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                AccountHelper.hideKeyboardAndFinish(this, mNickNameEt);
                break;
            // Each step returns early on failure, in this order: the enable flag, nickname,
            // password, ID number, then network.
            case R.id.btn_next:
                if (!submitEnabled) {
                    return;
                }
                if (!AccountHelper.validateNickname(this, mNickNameEt)) {
                    return;
                }
                if (!AccountHelper.validatePassword(this, mPwdEt)) {
                    return;
                }
                if (!AccountHelper.validateIdCard(this, mIdCardEt)) {
                    return;
                }
                String networkType = NetworkUtils.getNetworkType(this);
                // An "unknown" network type is treated as no connection and only shows a toast.
                if (!networkType.equals("unknown")) {
                    // Phone number and verification code come from the launching Intent; the three
                    // typed values are sent as entered.
                    submitRegister(
                            getIntent().getStringExtra("phone"),
                            getIntent().getStringExtra("vcode"),
                            mNickNameEt.getText().toString(),
                            mPwdEt.getText().toString(),
                            mIdCardEt.getText().toString());
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.network_not_connect), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.psd_state:
                if (passwordVisible) {
                    passwordVisible = false;
                    psdStateImg.setImageResource(R.drawable.open_eye);
                    mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordVisible = true;
                    psdStateImg.setImageResource(R.drawable.close_eye);
                    mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                mPwdEt.setSelection(mPwdEt.getText().length());
                break;
            case R.id.idCard_help:
                // The keyboard is dismissed before toggling, so the explanation is not covered.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(mNickNameEt.getWindowToken(), 0);
                }
                if (idCardExplainHide) {
                    idCardExplainHide = false;
                    idCardExplainTv.setVisibility(View.VISIBLE);
                    idCardHelpImg.setImageResource(R.drawable.idcard_help_pressed);
                } else {
                    idCardExplainHide = true;
                    idCardExplainTv.setVisibility(View.GONE);
                    idCardHelpImg.setImageResource(R.drawable.idcard_help_defualt);
                }
                break;
        }
    }

    /**
     * A transparent highlight stops a tapped link from leaving a coloured background behind.
     */
    private void removeLinkHighlight(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    private void onIdCardExplainClick(View view) {
        // Tapping the link in the ID explanation opens customer service.
        NavigationUtils.openCustomerService(this);
    }

    /**
     * 提交注册信息
     */
    private void submitRegister(String mobile, String vcode, String nickname, String upassword, String identity) {
        // Flags are set before the request is queued, so the loading state is in place when the
        // call starts.
        setRefreshPending(true);
        setLoadingEnabled(true);

        RegisterReqModel reqModel = new RegisterReqModel();
        reqModel.setMobile(mobile);
        reqModel.setVcode(vcode);
        // Emoji are stripped from the nickname, password and ID number; the phone number and code
        // are sent unchanged.
        reqModel.setNickName(AppHelper.removeEmoji(nickname));
        reqModel.setUpassword(AppHelper.removeEmoji(upassword));
        reqModel.setCertificateNum(AppHelper.removeEmoji(identity));

        // 发送
        trackRequest(
                RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.v1_5_personcenter_register), reqModel),
                ResponseParser.create(LoginResModel.class, new UserInfoDbAccess())
        );
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel reqModel, ResponseModel response, boolean isCacheData) {
        // The base class handles the response first; this override then acts only on fresh,
        // non-cached replies to the registration request.
        super.onRequestFinished(taskId, reqModel, response, isCacheData);
        if (reqModel instanceof RegisterReqModel && !isCacheData) {
            // The cast relies on the registration request being parsed as LoginResModel, which
            // submitRegister sets up.
            LoginResModel loginResModel = (LoginResModel) response;
            SettingsStore.saveLoginModel(loginResModel, this);
            MainApplication.setHiddenPopupIds(loginResModel.getNeedPop());
            requestToken(loginResModel);
        }
    }

    /**
     * 注册接口成功后获取Token
     */
    private void requestToken(LoginResModel loginResModel) {
        String referer = getIntent().getStringExtra("Referer");
        // A missing Referer extra is sent as an empty string.
        if (referer == null) referer = "";
        String uids = loginResModel.getUids();
        // Without a user id no token is requested, and the screen stays open.
        if (TextUtils.isEmpty(uids)){
            return;
        }
        BaseNetRepository.getInstance().getToken(this,
                referer, uids,
                new BaseCallBack<GetTokenResponseModel>() {
                    @Override
                    public void success(GetTokenResponseModel baseModel, boolean isCache) {
                        // On success the application's init flag is reset and the popup ids are
                        // set again before opening the success screen. finish removes this screen
                        // from the back stack.
                        MainApplication.isInitialized = false;
                        MainApplication.setHiddenPopupIds(loginResModel.getNeedPop());
                        startActivity(new Intent(RegistrationNicknameAty.this, RegistrationSuccessAty.class));
                        finish();
                    }

                    @Override
                    public void fail(int errorCode, String msg) {
                    }
                });
    }


    // 获取权限后触发
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Only request code 123 leads to the call dialog; grants with any other code are just
        // logged.
        if (requestCode == 123) {
            NavigationUtils.showCallDialog(this);
        }
    }

    // 没有获取权限后触发
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // Any denial, whatever its request code, shows a dialog listing the denied permissions.
        PermissionDialog permissionDialog = new PermissionDialog(this, perms);
        permissionDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 接收回调函数
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The return value becomes submitEnabled. All three current texts are passed, not just the
        // one that changed, so the result reflects the whole form.
        submitEnabled = FieldStyles.updateStateBackground(
                btn_next,
                this,
                count,
                submitEnabled,
                true,
                mNickNameEt.getText().toString(),
                mPwdEt.getText().toString(),
                mIdCardEt.getText().toString()
        );
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
