/*
 * Lets a user enter a mobile number, request an SMS code for it, and submit both to bind the
 * number to the account whose name and password arrive as intent extras. A click on the code
 * button runs sendVerifyCode. That method posts the request and starts a 60-second CountDownTimer.
 * The timer posts messages to CountdownHandler, which counts the static countdownSeconds down on
 * the button label and puts it back to 60 at the end. Submit sends a LoginReqModel through
 * trackRequest: a fresh reply reaches onRequestFinished, while a NetAccessResult reaches
 * onAccessResult, where a code-request result undoes the countdown and a bind result closes the
 * screen.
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

import app.popup.PermissionDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import pub.devrel.easypermissions.EasyPermissions;

import app.course2.ToastUtils;

import app.codec.AppHelper;
import app.codec.SettingsStore;

import app.network.JsonUtils;

import app.images.NavigationUtils;

import keyboard.KeyboardUtils;

/**
 * Also receives EasyPermissions results: only request code 123 leads to the call dialog, and any
 * denial shows PermissionDialog with the denied permissions.
 */
public class FrozenMobilAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.getVerification)
    @SuppressLint("NonConstantResourceId")
    TextView getVerification;
    @BindView(R.id.etFillMobil)
    @SuppressLint("NonConstantResourceId")
    EditText etFillMobil;
    @BindView(R.id.etFillMobilVcode)
    @SuppressLint("NonConstantResourceId")
    EditText etFillMobilVcode;

    /**
     * mobile is refreshed from the text box on every click and is what isMobileInvalid checks;
     * uName and uPassword come from the "uname" and "upassword" extras, stay null when those are
     * absent, and go out with the bind request.
     */
    private String mobile, uName, uPassword;
    /**
     * Static, so one counter is shared by every instance of this screen; 60 means no countdown is
     * running and is the only value that lets a new code be requested, which is why onDestroy puts
     * it back.
     */
    private static int countdownSeconds = 60;
    private CountDownTimer countdownTimer;
    private CountdownHandler countdownHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        etFillMobil.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        etFillMobilVcode.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        Intent intent = getIntent();
        uName = intent.getStringExtra("uname");
        uPassword = intent.getStringExtra("upassword");
        titleView.setText("填写手机号");
        countdownHandler = new FrozenMobilAty.CountdownHandler(this);
        // 60000 ms in 1000 ms steps: each tick only posts message 0 and the end posts message 1,
        // leaving all label and counter changes to the handler.
        countdownTimer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                //倒计时结束
                countdownHandler.sendEmptyMessage(1);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetCountdown();
    }

    /**
     * Reaches the activity through a WeakReference so queued messages do not keep it reachable;
     * message 0 lowers the shared counter and shows it, message 1 restores 60 and the default
     * label.
     */
    private static class CountdownHandler extends Handler {
        private final WeakReference<FrozenMobilAty> activityRef;

        public CountdownHandler(FrozenMobilAty frozenMobilAty){
            activityRef = new WeakReference<>(frozenMobilAty);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Example: sendVerifyCode shows 60, the first tick makes the counter 59 and
                    // the label reads 重新发送（59）, and so on down.
                    countdownSeconds--;
                    activityRef.get().getVerification.setText("重新发送（"+countdownSeconds+"）");
                    break;
                case 1:
                    //倒计时结束
                    countdownSeconds = 60;
                    activityRef.get().getVerification.setText(activityRef.get().getString(R.string.get_verification_code_text));
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frozen_mobil_view;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {}

    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    /**
     * Checks the mobile field, not the text box, so callers must set mobile first, as onClick does
     * on every click.
     */
    public boolean isMobileInvalid() {
        return AppHelper.isNotMobile(mobile);
    }

    /**绑定手机号*/
    private void bindMobile(String mobil,String vcode){
        // Sends the stored name and password with vcode, the new number in mobile_new and login
        // type "5" to the user-modify endpoint, parsing the reply as LoginResModel with a
        // UserInfoDbAccess.
        setRequestEnabled(true);
        setRefreshPending(false);
        LoginReqModel loginReqModel = new LoginReqModel();
        loginReqModel.setUname(uName);
        loginReqModel.setUpassword(uPassword);
        loginReqModel.setVcode(vcode);
        loginReqModel.setMobile_new(mobil);
        loginReqModel.setLoginType("5");
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.network_url_user_modify),loginReqModel),ResponseParser.create(LoginResModel.class, new UserInfoDbAccess()));
    }

    @SuppressLint("SetTextI18n")
    private void sendVerifyCode(String number) {
        // Any value other than 60 means a countdown is running, so the call is ignored; onClick
        // checks the same thing before calling.
        if (countdownSeconds!=60) return;
        setRequestEnabled(true);
        setRefreshPending(true);
        SendMobileCodeReqModel securityCodeReqModel = new SendMobileCodeReqModel();
        securityCodeReqModel.setMobile(number);
        // Type 7 and the value stored under "ACTION_code" go with the number; the reply is parsed
        // only as a plain ResponseModel, and onRequestFinished ignores it.
        securityCodeReqModel.setType(7);
        securityCodeReqModel.setCode(SettingsStore.getStringOrDefault(this,"ACTION_code"));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.network_url_get_mobile_code), securityCodeReqModel),
                ResponseParser.create(ResponseModel.class, null));
        // The label shows 60 at once and the timer starts as soon as the request is queued, not
        // when it is answered, so onAccessResult must undo it through resetCountdown.
        getVerification.setText("重新发送（" + countdownSeconds + "）");
        countdownTimer.start();
    }

    /**
     * Cancels the timer, drops queued ticks, restores the counter and label; runs on destroy and
     * on a code-request access result so a new code can be asked for at once.
     */
    private void resetCountdown() {
        countdownTimer.cancel();
        countdownHandler.removeMessages(0); // a tick already queued would take the counter below 60 again
        countdownSeconds = 60;
        getVerification.setText(getString(R.string.get_verification_code_text));
    }

    @OnClick({R.id.butSubmit,R.id.getVerification,R.id.ivFillBack})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Both boxes are read and trimmed on every click, whichever view was pressed.
        String vcode = etFillMobilVcode.getText().toString().trim();
        mobile = etFillMobil.getText().toString().trim();
        switch (view.getId()) {
            case R.id.getVerification:
                mobile = etFillMobil.getText().toString().trim();
                if (isMobileInvalid()){
                    ToastUtils.showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                // The number is checked first, so an invalid number still gets its toast even
                // while a countdown runs.
                if (countdownSeconds<60){return;}
                hideKeyboard();
                sendVerifyCode(mobile);
                break;
            case R.id.butSubmit:
                // Submit needs a valid number and a non-empty code; the code's format is not
                // checked here.
                if (isMobileInvalid()){
                    ToastUtils.showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(vcode)){
                    ToastUtils.showToast(this, "请输入正确的验证码", Toast.LENGTH_SHORT);
                    return;
                }
                hideKeyboard();
                bindMobile(mobile,vcode);
                break;
            case R.id.ivFillBack:
                // Calls NavigationUtils.openCustomerService; the activity is not finished.
                NavigationUtils.openCustomerService(this);
                break;
        }
    }
    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);

    }
    @Override
    public void onRequestFinished(long requestId, RequestModel request, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(requestId, request, responseModel, cached);
        // Only a fresh, not cached, reply to the bind request counts: the login model is saved,
        // PersonCenterFragment.changeAction is broadcast, RESULT_OK is set and the screen closes.
        if (request instanceof LoginReqModel&&!cached){
            ToastUtils.showToast(this,"登录成功",Toast.LENGTH_SHORT);
            SettingsStore.saveLoginModel((LoginResModel) responseModel,this);
            sendBroadcast(new Intent(PersonCenterFragment.changeAction));
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onAccessResult(long requestId, RequestModel request, AccessResult result) {
        setRequestEnabled(false);
        super.onAccessResult(requestId, request, result);
        // Only NetAccessResult values are handled; a code-request result resets the countdown and
        // leaves the screen open.
        if (result instanceof NetAccessResult){
            if (request instanceof SendMobileCodeReqModel){
                resetCountdown();
            }else if (request instanceof LoginReqModel){
                LoginReqModel loginModel = (LoginReqModel) request;
                int code = result.getStatusCode();
                // Status 2, 3, 4 or 9: the content is parsed as JSON into LoginFailResModel and
                // passed with the request to OfflineDownloadManager.openLoginFailActivity; any
                // other status only shows a toast.
                if (code==4||code==3||
                        code==2||code==9){
                    LoginFailResModel loginFailResModel = JsonUtils.fromJson(result.getContent().toString(), LoginFailResModel.class);
                    OfflineDownloadManager.openLoginFailActivity(code,loginFailResModel,loginModel);
                }else {
                    ToastUtils.showToast(this,"保存手机号失败",Toast.LENGTH_SHORT);
                }
                // Whichever branch ran, "action_close_self" is broadcast and this screen finishes.
                sendBroadcast(new Intent("action_close_self"));
                finish();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("jdoe","onPermissionsGranted:"+requestCode);
        // 123 is the only request code acted on here.
        if (requestCode == 123){
            NavigationUtils.showCallDialog(this);
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("jdoe","onPermissionsDenied:"+requestCode);
        PermissionDialog dialog = new PermissionDialog(this,perms);
        dialog.show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
