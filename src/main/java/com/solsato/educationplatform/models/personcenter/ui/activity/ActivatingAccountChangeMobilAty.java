/*
 * Runs a screen that either activates an account by logging in with a phone number and a
 * verification code, or changes the bound mobile number or email. Whether the launching intent
 * carries "mobilOrEmail" at all picks between the two modes. onClick reads the fields and checks
 * them with isInputValid, then sends one of three request models through trackRequest.
 * onRequestFinished and onAccessResult branch on the type of the request model that finished. A
 * 60-second CountDownTimer posts to CountdownHandler, which drives the resend label and the static
 * countdownSeconds counter that gates sending. A receiver registered in onCreate and removed in
 * onDestroy can trigger a resend or fill codeTv.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.DoMobileCodeReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.educationplatform.models.personcenter.ui.fragment.PersonCenterFragment;

import app.util.AccountHelper;

import app.localdb.tasks.UserInfoDbAccess;

import java.lang.ref.WeakReference;

import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

import app.codec.AppHelper;
import app.codec.SettingsStore;

import app.network.JsonUtils;

import keyboard.KeyboardUtils;

import mode.UserType;

public class ActivatingAccountChangeMobilAty extends BaseActivity{

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.activate_account_btn)
    Button activate_account_btn;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.getVerification)
    TextView getVerification;
    /**
     * Both come from the "uname" and "upassword" extras and are read only by requestLogin.
     */
    private String username ,password;
    /**
     * True when the intent has a "mobilOrEmail" extra with any value; this flag picks change mode
     * (true) or activation mode (false) in nearly every method here.
     */
    private boolean hasMobileOrEmail;
    /**
     * Counts successful code sends; once it exceeds 2, the get-code button shows a dialog instead
     * of sending.
     */
    private int sendCount;
    /**
     * Refreshed from the account field on every click, and stays null until the first click; the
     * receiver's resend uses whatever the last click left here.
     */
    private String inputAccount;
    /**
     * 1 means email; any other value, including the default 0, is treated as mobile.
     */
    int mobileOrEmailType;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.activate_account_mobile)
    EditText activate_account_mobile;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.activate_account_mobile_vcode)
    EditText activate_account_mobile_vcode;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.codeRlyt)
    RelativeLayout codeRlyt;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.codeTv)
    TextView codeTv;
    /**
     * Set in onCreate to the wording for email or phone and inserted into the "code sent" toast.
     */
    private String accountTypeLabel;

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_verify_code_unbundle;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    /**
     * Activation mode logs in directly with the stored username and password plus the entered
     * mobile and code, as login type "3". The reply is parsed into LoginResModel with
     * UserInfoDbAccess and comes back through onRequestFinished or onAccessResult.
     */
    private void requestLogin(String mobile, String vcode){
        setRefreshPending(true);
        setRequestEnabled(false);
        LoginReqModel reqModel = new LoginReqModel();
        reqModel.setUname(AppHelper.removeEmoji(username));
        reqModel.setUpassword(AppHelper.removeEmoji(password));
        reqModel.setVcode(vcode);
        reqModel.setMobile(mobile);
        reqModel.setLoginType("3");
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.login),reqModel),ResponseParser.create(LoginResModel.class, new UserInfoDbAccess()));
    }

    private void submitVerification(String account, String vcode){
        setRefreshPending(true);
        setRequestEnabled(false);
        DoMobileCodeReqModel reqModel =new DoMobileCodeReqModel();
        // Email mode sends only the email; mobile mode also sends the current codeTv text with the
        // number.
        if (mobileOrEmailType == 1){
            reqModel.setEmail(AppHelper.removeEmoji(account));
        } else {
            reqModel.setCode(codeTv.getText().toString());
            reqModel.setMobile(AppHelper.removeEmoji(account));
        }
        reqModel.setUids(SettingsStore.getStringOrDefault(this,"uids"));
        reqModel.setVcode(vcode);
        // Type 4 is the same value onClick passes for sending a code in change mode.
        reqModel.setType(4);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.body),reqModel),ResponseParser.create(ResponseModel.class, null));
    }

    @SuppressLint("SetTextI18n")
    private void sendVerificationCode(String account, int type){
        // The counter sits at exactly 60 only while no countdown is running, so this call sends
        // nothing during a countdown. The label and timer start at once, before the server
        // answers; a failed send undoes this in onAccessResult.
        if (countdownSeconds==60){
            setRefreshPending(true);
            setRequestEnabled(true);
            SendMobileCodeReqModel reqModel =new SendMobileCodeReqModel();
            if (mobileOrEmailType == 1){
                reqModel.setEmail(AppHelper.removeEmoji(account));
            } else {
                reqModel.setMobile(AppHelper.removeEmoji(account));
            }
            // Callers pass 4 in change mode and 2 in activation mode.
            reqModel.setType(type);
            reqModel.setCode(codeTv.getText().toString());
            trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.section),reqModel),ResponseParser.create(ResponseModel.class, null));
            getVerification.setText("重新发送（"+ countdownSeconds +"）");
            countDownTimer.start();
        }
    }

    /**
     * Restores the idle state so a code can be requested again; it is used after a failed send,
     * when the send limit is hit, and in onDestroy.
     */
    private void resetCountdown() {
        countDownTimer.cancel();
        countdownHandler.removeMessages(0); // a tick already queued would take the counter below 60 again
        countdownSeconds = 60;
        getVerification.setText(getString(R.string.get_verification));
    }

    @Override
    public void onRequestFinished(long taskID, RequestModel reqModel, ResponseModel resModel, boolean cached) {
        super.onRequestFinished(taskID, reqModel, resModel, cached);
        // A finished code submission only occurs in change mode from onClick, where the new email
        // or mobile is saved locally. For a mobile, the codeTv text is also stored under
        // "ACTION_code".
        if (reqModel instanceof DoMobileCodeReqModel){
            if (hasMobileOrEmail) {
                if (mobileOrEmailType == 1){
                    AccountHelper.saveEmail(inputAccount);
                } else {
                    SettingsStore.saveString(this,"ACTION_code",codeTv.getText().toString());
                    AccountHelper.saveMobile(inputAccount);
                }
                ToastUtils.showToast(this, "修改成功", Toast.LENGTH_SHORT);
            } else {
                Intent loginIntent = new Intent(this, RegistrationNicknameAty.class);
                loginIntent.putExtra("phone", activate_account_mobile_vcode.getText().toString().trim());
                loginIntent.putExtra("vcode", String.valueOf(getVerification.getText()));
                loginIntent.putExtra("EntryType", getIntent().getIntExtra("EntryType", 0));
                startActivity(loginIntent);
                sendBroadcast(new Intent("action_close_self"));
            }
            // The screen closes whichever branch above ran.
            finish();
        } else if (reqModel instanceof SendMobileCodeReqModel){
            // Counted in both modes, but the confirmation toast only appears in change mode.
            sendCount++;
            if (hasMobileOrEmail){
                ToastUtils.showToast(this, "验证码已经发送至您的" + accountTypeLabel, Toast.LENGTH_SHORT);
            }
        } else if (reqModel instanceof LoginReqModel && !cached) {
            ToastUtils.showToast(this, "登录成功", Toast.LENGTH_SHORT);
            SettingsStore.saveLoginModel((LoginResModel) resModel, this);
            sendBroadcast(new Intent(PersonCenterFragment.changeAction));
            sendBroadcast(new Intent("action_close_self"));
            // RESULT_OK lets the activity that started this one know the login succeeded.
            setResult(RESULT_OK);
            finish();
        }
    }


    /** 手机号码是否非法，返回值true 表示未通过验证*/
    public boolean isInputValid(){
        // The email check only requires a non-empty value containing '@', so "a@" passes. A
        // changed mobile is validated together with the codeTv text, while activation uses the
        // plain phone check.
        if (hasMobileOrEmail){
            if (mobileOrEmailType == 1) {
                return TextUtils.isEmpty(inputAccount) || !inputAccount.contains("@");
            } else {
                return !AccountHelper.validatePhoneWithRegion(this, activate_account_mobile,codeTv.getText().toString());
            }
        } else {
            return !AccountHelper.validatePhone(this, activate_account_mobile);
        }
    }

    @Override
    public void onAccessResult(long taskID,RequestModel reqModel, AccessResult serviceResult) {
        super.onAccessResult(taskID, reqModel, serviceResult);
        // Only network-level results are handled here; any other AccessResult goes no further than
        // the superclass.
        if (serviceResult instanceof NetAccessResult) {
            if (reqModel instanceof SendMobileCodeReqModel) {//获取验证码失败
                // Stops the countdown so the user can ask again immediately rather than wait out
                // 60 seconds.
                resetCountdown();
            } else if (reqModel instanceof LoginReqModel){
                LoginReqModel reqLogin = (LoginReqModel) reqModel;
                int statusCode = serviceResult.getStatusCode();
                // For status 2, 3, 4 or 9, the body is parsed as LoginFailResModel and passed with
                // the original request to openLoginFailActivity. Any other status only shows a
                // toast, and the screen closes in both cases.
                if (statusCode == 4 || statusCode == 3 || statusCode == 2 || statusCode == 9) {
                    LoginFailResModel model = JsonUtils.fromJson(serviceResult.getContent().toString(), LoginFailResModel.class);
                    OfflineDownloadManager.openLoginFailActivity(statusCode, model, reqLogin);
                } else {
                    ToastUtils.showToast(this, "激活账号失败", Toast.LENGTH_SHORT);
                }
                // 关闭对应的界面
                sendBroadcast(new Intent("action_close_self"));
                finish();
            }
        }
    }


    /**
     * This counter is static, so it is shared by every instance of this activity and outlives each
     * one, which is why onDestroy resets it. Each tick lowers it by one, for example 60 to 59 to
     * 58. The finish message sets it back to 60, which re-enables sending.
     */
    private static int countdownSeconds = 60;
    private CountDownTimer countDownTimer;
    private CountdownHandler countdownHandler;
    /**
     * Holds the activity only through a weak reference, so queued messages do not keep a closed
     * screen alive.
     */
    private static class CountdownHandler extends Handler {
        private final WeakReference<ActivatingAccountChangeMobilAty> activityRef;

        public CountdownHandler(ActivatingAccountChangeMobilAty mainActivity) {
            this.activityRef = new WeakReference<>(mainActivity);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg){
            // Message 0 is a timer tick that decrements and shows the counter; message 1 is the
            // timer's end, which restores 60 and the default label.
            switch (msg.what){
                case 0:
                    activityRef.get().getVerification.setText("重新发送（"+(--countdownSeconds)+"）");
                    break;
                case 1:
                    countdownSeconds = 60;
                    activityRef.get().getVerification.setText(activityRef.get().getString(R.string.get_verification));
                    break;
            }
        }
    }

    @OnClick({R.id.activate_account_btn, R.id.getVerification, R.id.codeRlyt})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Both fields are read on every click, so inputAccount always reflects the field as of the
        // latest tap.
        String vcode = activate_account_mobile_vcode.getText().toString().trim();
        // 获取手机号码
        inputAccount = activate_account_mobile.getText().toString().trim();
        switch (view.getId()) {
            case R.id.activate_account_btn:
                // 手机号验证
                if (isInputValid()){
                    return;
                }
                if (TextUtils.isEmpty(vcode)){
                    ToastUtils.showToast(this,"请输入验证码",Toast.LENGTH_SHORT);
                    return;
                }
                // Change mode submits the code for the new account, while activation mode skips
                // that step and logs in with the mobile and code.
                if (hasMobileOrEmail){
                    hideKeyboard();
                    submitVerification(inputAccount, vcode);
                } else {
                        hideKeyboard();
                        requestLogin(inputAccount,vcode);
                }
                break;
            case R.id.getVerification:
                // 手机号验证
                inputAccount = activate_account_mobile.getText().toString().trim();
                if (isInputValid()){
                    return;
                }
                // Sends while sendCount is 0, 1 or 2; from the fourth attempt on it cancels the
                // countdown and shows the dialog instead.
                if (sendCount > 2) {
                    resetCountdown();
                    AccountHelper.showVerifyCodeDialog(this);
                    return;
                }
                // Ignores taps while a countdown is running; sendVerificationCode checks this
                // again.
                if (countdownSeconds < 60) {
                    return;
                }
                if (hasMobileOrEmail) {
                    hideKeyboard();
                    sendVerificationCode(inputAccount,4);
                } else {
                    hideKeyboard();
                    sendVerificationCode(inputAccount,2);
                }
                break;
                case R.id.codeRlyt:
                    // The fade transition replaces the default activity animation.
                    startActivity(new Intent(this, CountryCodeAty.class));
                    overridePendingTransition(R.anim.fade_in_200, R.anim.fade_out_200);
                    break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the mode setup below touches them.
        ButterKnife.bind(this);
        sendCount = 0;
        Intent loginIntent = getIntent();
        username = loginIntent.getStringExtra("uname");
        password = loginIntent.getStringExtra("upassword");
        hasMobileOrEmail = loginIntent.hasExtra("mobilOrEmail");
        // Read as 0 when the extra is absent, which counts as mobile, but hasMobileOrEmail is
        // false then anyway.
        mobileOrEmailType = loginIntent.getIntExtra("mobilOrEmail",0);
        //注册接收验证码的监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_CODE_SEND");
        intentFilter.addAction("action_code_get");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(codeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        if (hasMobileOrEmail){
            if (mobileOrEmailType==1){
                codeRlyt.setVisibility(View.GONE);
                titleView.setText("邮箱认证");
                activate_account_mobile.setHint("请输入新的邮箱");
                activate_account_mobile.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                // Emails are capped at 50 characters, while mobile numbers below are capped at 11.
                activate_account_mobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), AppHelper.createInputFilter()});
                accountTypeLabel = "邮箱";
            } else {
                codeRlyt.setVisibility(View.VISIBLE);
                titleView.setText("手机号认证");
                activate_account_mobile.setHint("请输入新的手机号");
                accountTypeLabel = "手机号";
                activate_account_mobile.setInputType(InputType.TYPE_CLASS_PHONE);
                activate_account_mobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), AppHelper.createInputFilter()});
            }
            activate_account_btn.setText("保存修改");
        } else {
            titleView.setText("账号激活");
            accountTypeLabel = "手机号";
        }
        countdownHandler = new CountdownHandler(this);
        // Runs for 60 seconds, ticking every second; both callbacks only post messages so the
        // handler does all label updates.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                countdownHandler.sendEmptyMessage(0);
            }

            public void onFinish() {
                countdownHandler.sendEmptyMessage(1);
            }
        };
    }

    private final BroadcastReceiver codeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "action_CODE_SEND" resends to the last clicked account, checked only by the
            // countdown gate and not by isInputValid or sendCount. Every other registered action,
            // here "action_code_get", copies the "code" extra into codeTv.
            if (TextUtils.equals(intent.getAction(),"action_CODE_SEND")){
                if (hasMobileOrEmail) {
                    hideKeyboard();
                    sendVerificationCode(inputAccount,4);
                } else {
                    hideKeyboard();
                    sendVerificationCode(inputAccount,2);
                }
            } else {
                codeTv.setText(intent.getStringExtra("code"));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting puts the static counter back to 60 so the next instance can send at once, and
        // also cancels the timer.
        resetCountdown();
        unregisterReceiver(codeReceiver);
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Any refresh request simply closes this screen.
        finish();
    }
}
