/*
 * Lets a user who has arrived with a user name and password link a mobile number by requesting an
 * SMS code and then submitting it as a login request. Clicks go through onClick, which checks the
 * input and then either sends the code request or the login request through trackRequest. Results
 * come back through onRequestFinished and onAccessResult. A 60-second CountDownTimer posts ticks
 * to CountDownHandler, which updates the shared countdownSeconds counter and the button label. The
 * counter must be back at 60 before another code can be requested.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.solsato.educationplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.educationplatform.models.personcenter.ui.fragment.PersonCenterFragment;

import app.localdb.tasks.UserInfoDbAccess;

import java.lang.ref.WeakReference;
import java.util.List;

import request.RequestBuilder2;
import request.ResponseParser;

import pub.devrel.easypermissions.EasyPermissions;

import app.course2.ToastUtils;

import app.codec.AppHelper;
import app.codec.SettingsStore;

import app.network.JsonUtils;

import app.popup.PermissionDialog;

import app.images.NavigationUtils;

import keyboard.KeyboardUtils;

import mode.UserType;

/**
 * Implements the permission callbacks so EasyPermissions can report results that
 * onRequestPermissionsResult forwards to it.
 */
public class FillMobilAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.get_verification)
    @SuppressLint("NonConstantResourceId")
    TextView getVerification;
    @BindView(R.id.et_fill_mobil)
    @SuppressLint("NonConstantResourceId")
    EditText etFillMobil;
    @BindView(R.id.et_fill_mobil_vcode)
    @SuppressLint("NonConstantResourceId")
    EditText etFillMobilVcode;
    /**
     * Held on the class, so every instance shares it. 60 means idle; any lower value means a
     * countdown is running and blocks new code requests.
     */
    private static int countdownSeconds = 60;
    /**
     * userName and password come from the launching intent in onCreate and are sent with the login
     * request; mobile is refreshed on each click.
     */
    private String mobile, userName, password;
    private CountDownTimer countDownTimer;
    private CountDownHandler countDownHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_mobil;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    /**
     * Both fields are read before the switch, so each branch checks the current text, not what was
     * typed at an earlier click.
     */
    @OnClick({R.id.submit, R.id.get_verification,R.id.close})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        String vcode = etFillMobilVcode.getText().toString().trim();
        // isMobileInvalid reads this field, so it must be assigned before any validity check.
        mobile = etFillMobil.getText().toString().trim();
        switch (view.getId()){
            case R.id.get_verification: //获取验证码
                mobile = etFillMobil.getText().toString().trim();
                if (isMobileInvalid()){
                    ToastUtils.showToast(FillMobilAty.this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }else if (countdownSeconds < 60){
                    return;
                }
                hideKeyboard();
                sendVerificationCode(mobile);
                break;
            case R.id.submit:
                if (isMobileInvalid()){
                    ToastUtils.showToast(FillMobilAty.this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }else if (TextUtils.isEmpty(vcode)){
                    ToastUtils.showToast(FillMobilAty.this, "请输入正确的验证码",Toast.LENGTH_SHORT);
                    return;
                }
                hideKeyboard();
                login(mobile,vcode);
                break;
            case R.id.close:
                NavigationUtils.openCustomerService(FillMobilAty.this);
                break;
        }
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(FillMobilAty.this);
    }

    /**
     * Sends the credentials from the launching intent, with emoji removed, together with the code
     * and the new mobile number. A successful reply reaches onRequestFinished, and a failure
     * reaches onAccessResult.
     */
    private void login(String mobile, String vcode) {
        setRefreshPending(true);
        setRequestEnabled(false);
        LoginReqModel req = new LoginReqModel();
        req.setUname(AppHelper.removeEmoji(userName));
        req.setUpassword(AppHelper.removeEmoji(password));
        req.setVcode(vcode);
        req.setMobile_new(mobile);
        req.setLoginType("7");
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.mobile_modify), req),
                ResponseParser.create(LoginResModel.class, new UserInfoDbAccess()));
    }

    /**
     * Checks the counter again because it can run after the click check. It sends the code
     * request, shows the label with the full 60 seconds at once, and starts the timer that counts
     * it down.
     */
    @SuppressLint("SetTextI18n")
    private void sendVerificationCode(String mobile) {
        if (countdownSeconds == 60){//已执行重置
            setRefreshPending(true);
            setRequestEnabled(true);
            SendMobileCodeReqModel req = new SendMobileCodeReqModel();
            req.setMobile(mobile);
            req.setType(8);
            // The request carries a code saved earlier under the ACTION_code key, or the store's
            // default if none was saved.
            req.setCode(SettingsStore.getStringOrDefault(FillMobilAty.this,"ACTION_code"));
            trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.mobile_code),req), ResponseParser.create(ResponseModel.class,null));
            getVerification.setText("重新发送（" + countdownSeconds + "）");
            countDownTimer.start();
        }
    }

    /**
     * Returns the button to its idle state. It runs on destroy and when a code request reports a
     * network access result, so the user can ask for another code at once.
     */
    private void resetCountDown() {
        countDownTimer.cancel();
        countDownHandler.removeMessages(0); // a tick already queued would take the counter below 60 again
        countdownSeconds = 60;
        getVerification.setText(getString(R.string.send_code));
    }

    /**
     * Any refresh request simply closes the screen.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(FillMobilAty.this);
        // Both inputs get the same filter from AppHelper before the user can type.
        etFillMobil.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        etFillMobilVcode.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        Intent intent = getIntent();
        userName = intent.getStringExtra("uname");
        password = intent.getStringExtra("upassword");
        titleView.setText("填写手机号");
        countDownHandler = new CountDownHandler(FillMobilAty.this);
        // Ticks every second for 60 seconds. Work is posted to the handler as message 0 for a tick
        // and 1 for finish, so the counter and label change in one place. For example, after three
        // ticks the label shows 57.
        countDownTimer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                countDownHandler.sendEmptyMessage(1);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Resets the shared counter so a later instance does not start with a countdown already
        // blocking code requests.
        super.onDestroy();
        resetCountDown();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        new PermissionDialog(FillMobilAty.this,perms).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Only request code 123 leads to the call dialog; grants for other codes are only logged.
        if (requestCode == 123){
            NavigationUtils.showCallDialog(FillMobilAty.this);
        }
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel req, ResponseModel resp, boolean isDataFromDb) {
        super.onRequestFinished(taskId, req, resp, isDataFromDb);
        if (req instanceof LoginReqModel){
            if (!isDataFromDb){
                ToastUtils.showToast(FillMobilAty.this,"登录成功",Toast.LENGTH_SHORT);
                LoginResModel loginResModel = (LoginResModel) resp;
                SettingsStore.saveLoginModel(loginResModel,FillMobilAty.this);
                sendBroadcast(new Intent(PersonCenterFragment.changeAction));
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Depends on onClick having set mobile first; it does not read the text field itself.
     */
    public boolean isMobileInvalid() {
        return AppHelper.isNotMobile(mobile);
    }

    /**
     * A NetAccessResult for the code request only resets the countdown. For a login request it
     * always ends the screen, after routing some status codes to a separate failure screen.
     */
    @Override
    public void onAccessResult(long taskId, RequestModel req, AccessResult accessResult) {
        super.onAccessResult(taskId, req, accessResult);
        if (accessResult instanceof NetAccessResult) {
            if (req instanceof SendMobileCodeReqModel){
                resetCountDown();
            }else if (req instanceof LoginReqModel){
                final LoginReqModel loginReqModel = (LoginReqModel) req;
                final int accessCode = accessResult.getStatusCode();
                // For codes 2, 3, 4 and 9, the response content is parsed as a LoginFailResModel
                // and handed on with the original request. Any other code only shows a toast.
                if (accessCode == 4
                        ||accessCode == 3
                        ||accessCode == 2
                        ||accessCode == 9
                ){
                    final LoginFailResModel loginFailResModel = JsonUtils.fromJson(accessResult.getContent().toString(), LoginFailResModel.class);
                    OfflineDownloadManager.openLoginFailActivity(accessCode,loginFailResModel,loginReqModel);
                }else{
                    ToastUtils.showToast(FillMobilAty.this, "保存手机号失败", Toast.LENGTH_SHORT);
                }
                // The close broadcast and finish run on both branches, so a failed login always
                // leaves this screen.
                sendBroadcast(new Intent("action_close_self"));
                finish();
            }
        }
    }

    /**
     * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity in
     * memory. Created in onCreate, it handles messages on that thread's looper.
     */
    private static class CountDownHandler extends Handler {
        private final WeakReference<FillMobilAty> activity;
        public CountDownHandler(FillMobilAty aty){
            super();
            activity = new WeakReference<>(aty);
        }
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // Message 1 restores 60 and the idle label. Message 0 subtracts one and shows the
            // remaining seconds, for example 60 becomes 59 after the first tick.
            switch (msg.what){
                case 1:
                    countdownSeconds = 60;
                    activity.get().getVerification.setText(activity.get().getString(R.string.send_code));
                    break;
                case 0:
                    --countdownSeconds;
                    activity.get().getVerification.setText("重新发送（" + countdownSeconds + "）");
                    break;
            }
        }
    }
}
