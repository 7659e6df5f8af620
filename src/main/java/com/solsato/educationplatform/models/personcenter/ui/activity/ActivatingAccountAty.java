/*
 * Drives a verification-code screen with two flows, chosen by whether the starting intent carries
 * "mobilOrEmail". Without that extra, the screen sends a code at once to the number in the
 * login-failure model. On submit it then logs in with that code and the passed user name and
 * password. With the extra, it verifies the current phone or email and then opens the change
 * screen. A static seconds counter, a CountDownTimer and a handler work together to gate
 * resending, and request outcomes come back through onRequestFinished and onAccessResult, which
 * dispatch on the class of the request model.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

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

import app.request.ParamFlags;
import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

import app.codec.SettingsStore;

import app.network.JsonUtils;

import app.images.NavigationUtils;

import keyboard.KeyboardUtils;

import mode.UserType;

public class ActivatingAccountAty extends BaseActivity {

    /**
     * Static, so one value is shared by every instance of this screen in the process. 60 means no
     * countdown is running and a code may be sent; any lower value means a countdown is in
     * progress. Ticks lower it, and the finish message, resetCountdown and onDestroy put it back
     * to 60.
     */
    private static int countdownSeconds = 60;
    /**
     * Set in onCreate from the presence of the "mobilOrEmail" extra, not from its value: true
     * selects the verify-then-change flow, false the activation-and-login flow.
     */
    private boolean isChangeFlow;
    /**
     * Filled only in the change flow, from AccountHelper according to accountType. It stays null
     * in the activation flow, where the destination comes from loginFailResModel instead.
     */
    private String contactAddress;
    private String userName;
    private String password;
    /**
     * Defaults to 0 when the extra is absent, so the activation flow always puts its number in the
     * mobile field.
     */
    int accountType; // 账号类型：0-手机 1-邮箱
    /**
     * Counts send requests that finished successfully. Once it exceeds 2, a tap on the resend
     * label shows the verification dialog instead of sending; for example, after three successful
     * sends it is 3, and the fourth tap resets the countdown and opens the dialog.
     */
    private int sendCount;

    /**
     * Read from the "loginFailResModel" extra; its getContent() supplies the number used both for
     * sending the activation code and for the login request.
     */
    LoginFailResModel loginFailResModel;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.getVerification)
    TextView getVerification;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.activate_account_btn)
    Button activate_account_btn;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.account_mobil_text)
    TextView account_mobil_text;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.activate_account_mobile_vcode)
    EditText activate_account_mobile_vcode;

    private CountDownTimer countDownTimer;
    private CountdownHandler handler;

    /**
     * Registered in onCreate as not exported and removed in onDestroy. A matching broadcast
     * triggers a type-3 send to contactAddress only in the change flow, and sendVerificationCode
     * still ignores it while a countdown is running.
     */
    private final BroadcastReceiver codeSendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "action_CODE_SEND") && isChangeFlow) {
                sendVerificationCode(contactAddress, 3);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.c_aty_activate_account;
    }

    @Override
    protected void initData() {
    }

    /**
     * Passes accountType on under the same "mobilOrEmail" key, then finishes this screen so back
     * navigation skips it.
     */
    private void openChangeMobile() {
        Intent intent = new Intent(this, ActivatingAccountChangeMobilAty.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mobilOrEmail", accountType);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Builds a login of type "3" from the entered code, the user name and password from the
     * intent, and the mobile from loginFailResModel. The response is parsed into LoginResModel
     * with a UserInfoDbAccess, and the outcome arrives in onRequestFinished or onAccessResult.
     */
    private void requestLogin(String vcode) {
        setRefreshPending(true);
        setRequestEnabled(false);
        LoginReqModel reqModel = new LoginReqModel();
        reqModel.setUname(userName);
        reqModel.setUpassword(password);
        reqModel.setVcode(vcode);
        reqModel.setMobile(loginFailResModel.getContent());
        reqModel.setLoginType("3");

        String fullUrl = MainApplication.baseUrl + getString(R.string.login);
        RequestBuilder2 builder2 = RequestBuilder2.create(fullUrl, reqModel);
        trackRequest(builder2, ResponseParser.create(LoginResModel.class, new UserInfoDbAccess()));
    }

    /**
     * 校验当前手机号/邮箱收到的验证码
     */
    private void verifyMobileCode(String contact, String vcode) {
        setRefreshPending(true);
        setRequestEnabled(false);
        ParamFlags flags = new ParamFlags();
        DoMobileCodeReqModel reqModel = new DoMobileCodeReqModel();
        // accountType 1 puts the contact in the email field; every other value, including the
        // default 0, uses the mobile field.
        if (accountType == 1) {
            reqModel.setEmail(contact);
        } else {
            reqModel.setMobile(contact);
        }
        // The user ids are read from SettingsStore under "uids", not from the intent.
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        reqModel.setVcode(vcode);
        reqModel.setType(3);

        String fullUrl = MainApplication.baseUrl + getString(R.string.net_do_mobile);
        RequestBuilder2 builder2 = RequestBuilder2.create(
                fullUrl,
                reqModel,
                flags
        );
        trackRequest(builder2, ResponseParser.create(ResponseModel.class, null));
    }

    /**
     * 发送验证码
     */
    @SuppressLint("SetTextI18n")
    private void sendVerificationCode(String mobile, int type) {
        // Sending is gated on the counter being exactly 60, so taps or broadcasts during a running
        // countdown do nothing. The timer starts here before the server answers, and a failed send
        // rolls it back through resetCountdown in onAccessResult.
        if (countdownSeconds == 60) {
            setRefreshPending(true);
            setRequestEnabled(true);
            SendMobileCodeReqModel reqModel = new SendMobileCodeReqModel();
            if (accountType == 1) {
                reqModel.setEmail(mobile);
            } else {
                reqModel.setMobile(mobile);
            }
            reqModel.setType(type);
            reqModel.setCode(SettingsStore.getStringOrDefault(this, "ACTION_code"));

            String fullUrl = MainApplication.baseUrl + getString(R.string.get_vcode);
            RequestBuilder2 builder2 = RequestBuilder2.create(fullUrl, reqModel);
            trackRequest(builder2, ResponseParser.create(ResponseModel.class, null));
            // Shows 60 immediately; the timer's ticks then rewrite the label through the handler.
            getVerification.setText("重新发送（" + countdownSeconds + "）");
            countDownTimer.start();
        }
    }

    private void showCodeSentToast() {
        if (accountType == 1) {
            ToastUtils.showToast(this, "验证码已经发送至您的邮箱" , Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(this, "验证码已发送至您的手机" , Toast.LENGTH_SHORT);
        }
    }

    /**
     * Returns the screen to its idle state: stops the timer, drops queued ticks, restores 60 so
     * the next sendVerificationCode passes its gate, and resets the label text.
     */
    private void resetCountdown() {
        countDownTimer.cancel();
        handler.removeMessages(0); // a tick already queued would take the counter below 60 again
        countdownSeconds = 60;
        getVerification.setText(getString(R.string.get_code));
    }

    /**
     * Handles label updates on the looper of the thread that created it, here the main thread in
     * onCreate, and holds only a weak reference to the activity. Message 0 is one tick and message
     * 1 is the end of the countdown.
     */
    private static class CountdownHandler extends Handler {
        private final WeakReference<ActivatingAccountAty> activityRef;

        public CountdownHandler(ActivatingAccountAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each tick lowers the shared counter by one, for example from 60 to 59 on the
                    // first tick, and shows the remaining value.
                    --countdownSeconds;
                    activityRef.get().getVerification.setText("重新发送（" + countdownSeconds + "）");
                    break;
                case 1:
                    // Restoring 60 reopens the send gate in sendVerificationCode.
                    countdownSeconds = 60;
                    activityRef.get().getVerification.setText(activityRef.get().getString(R.string.get_code));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel reqModel, ResponseModel respModel, boolean cached) {
        super.onRequestFinished(requestId, reqModel, respModel, cached);
        // The request model's class picks the branch. A verified code opens the change screen. A
        // sent code bumps sendCount and shows a toast. A non-cached login is saved, and the screen
        // closes with RESULT_OK.
        if (reqModel instanceof DoMobileCodeReqModel) {
            openChangeMobile();
        } else if (reqModel instanceof SendMobileCodeReqModel) {
            sendCount++;
            showCodeSentToast();
        } else if (reqModel instanceof LoginReqModel && !cached) {
            ToastUtils.showToast(this, "登录成功" , Toast.LENGTH_SHORT);
            LoginResModel loginResModel = (LoginResModel) respModel;
            // The login model is saved before the change broadcast is sent and the screen returns
            // its result.
            SettingsStore.saveLoginModel(loginResModel, this);
            sendBroadcast(new Intent(PersonCenterFragment.changeAction));
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onAccessResult(long requestId, final RequestModel reqModel, AccessResult result) {
        // Clears the pending state for every outcome before delegating to the base class. Only
        // NetAccessResult outcomes get the screen-specific handling below.
        setRefreshPending(false);
        super.onAccessResult(requestId, reqModel, result);
        if (result instanceof NetAccessResult) {
            if (reqModel instanceof LoginReqModel) {
                LoginReqModel model = (LoginReqModel) reqModel;
                LoginFailResModel failResModel;
                int resultStatusCode = result.getStatusCode();
                // Status codes 2, 3, 4 and 9 carry a LoginFailResModel as JSON in the content; it
                // is parsed and passed, together with the original request, to the login-failure
                // screen. Any other code only shows a toast, and either way this screen broadcasts
                // "action_close_self" and finishes.
                if (resultStatusCode == 4 || resultStatusCode == 3 || resultStatusCode == 2 || resultStatusCode == 9) {
                    failResModel = JsonUtils.fromJson(result.getContent().toString(), LoginFailResModel.class);
                    OfflineDownloadManager.openLoginFailActivity(resultStatusCode, failResModel, model);
                } else {
                    ToastUtils.showToast(this, "激活账号失败" , Toast.LENGTH_SHORT);
                }
                sendBroadcast(new Intent("action_close_self"));
                finish();
            } else if (reqModel instanceof SendMobileCodeReqModel) {
                // The content is cast to String and shown as the server's message. Resetting the
                // countdown lets the user retry at once instead of waiting 60 seconds.
                ToastUtils.showToast(this, (String) result.getContent() , Toast.LENGTH_SHORT);
                resetCountdown();
            } else if (reqModel instanceof DoMobileCodeReqModel) {
                // A failed verification only shows the message, leaving the screen open for
                // another code.
                ToastUtils.showToast(this, (String) result.getContent() , Toast.LENGTH_SHORT);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.activate_account_btn, R.id.getVerification})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activate_account_btn:
                String activate_vcode = activate_account_mobile_vcode.getText().toString().trim();
                // Only emptiness is checked, after trimming, so input made only of whitespace
                // counts as empty.
                if (!TextUtils.isEmpty(activate_vcode)) {
                    // The change flow verifies the code against the current contact; the
                    // activation flow logs in with it directly.
                    if (isChangeFlow) {
                        hideKeyboard();
                        verifyMobileCode(contactAddress, activate_vcode);
                    } else {
                        requestLogin(activate_vcode);
                    }
                } else {
                    ToastUtils.showToast(this, "请输入正确的验证码" , Toast.LENGTH_SHORT);
                }
                break;
            case R.id.getVerification:
                // sendCount is checked before sending, so the dialog appears from the fourth tap
                // after three successful sends. resetCountdown first stops any running countdown.
                if (sendCount > 2) {
                    resetCountdown();
                    AccountHelper.showVerifyCodeDialog(this);
                    return;
                }
                if (isChangeFlow) {
                    sendVerificationCode(contactAddress, 3);
                } else {
                    // Activation resends use type 2 to the number from loginFailResModel; the
                    // change flow uses type 3 to contactAddress.
                    sendVerificationCode(loginFailResModel.getContent(), 2);
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before anything below touches them, including the prompt text and
        // the label that sendVerificationCode updates.
        ButterKnife.bind(this);
        registerReceiver(codeSendReceiver, new IntentFilter("action_CODE_SEND"), Context.RECEIVER_NOT_EXPORTED);
        AccountHelper.setSixDigitInput(activate_account_mobile_vcode);
        Intent intent = getIntent();
        sendCount = 0;
        loginFailResModel = (LoginFailResModel) intent.getSerializableExtra("loginFailResModel");
        userName = intent.getStringExtra("uname");
        password = intent.getStringExtra("upassword");
        accountType = intent.getIntExtra("mobilOrEmail", 0);
        // The flow depends on whether the key exists, while accountType falls back to 0 when it
        // does not.
        isChangeFlow = intent.hasExtra("mobilOrEmail");
        //实例化倒计时
        handler = new CountdownHandler(this);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(1);
            }
        };
        if (isChangeFlow) {
            account_mobil_text.setVisibility(View.VISIBLE);
            activate_account_btn.setText("下一步");
            // Values other than 0 and 1 leave contactAddress null and the prompt text unset.
            switch (accountType) {
                case 0: //0-手机
                    titleView.setText("修改手机号");
                    contactAddress = AccountHelper.getMobile();
                    account_mobil_text.setText("请验证您的手机" + NavigationUtils.maskMiddle(contactAddress));
                    break;
                case 1: //邮箱
                    titleView.setText("修改邮箱");
                    contactAddress = AccountHelper.getEmail();
                    account_mobil_text.setText("请验证您的邮箱" + NavigationUtils.maskEmail(contactAddress));
                    break;
            }
        } else {
            titleView.setText("账号激活");
            // The activation flow sends the first code straight away, with type 2, to the number
            // in loginFailResModel.
            sendVerificationCode(loginFailResModel.getContent(), 2);
            account_mobil_text.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because countdownSeconds is static, it is reset here so a later instance does not start
        // with a half-finished countdown and a closed send gate. The receiver is unregistered to
        // match its registration in onCreate.
        resetCountdown();
        unregisterReceiver(codeSendReceiver);
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request from the base class simply closes the screen.
        finish();
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }
}
