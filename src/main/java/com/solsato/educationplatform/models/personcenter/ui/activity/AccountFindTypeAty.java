/*
 * First screen of account recovery: the user chooses recovery by username or by mobile number, and
 * in mobile mode requests an SMS code before submitting. The radio group sets findType and shows
 * or hides the code row, and onClick validates the input for the current mode. requestAccountFind
 * then sends one query parameter to the audit-application endpoint, and a reply opens
 * AccountFindCertificateAty with both the request and response models. The SMS resend countdown
 * lives in the static resendCountdown, which a CountDownTimer advances through CountdownHandler.
 * It is reset when the timer ends, on an access result for the SMS request, and in onDestroy.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AccountFindListReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AccountFindReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AccountFindResponseModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import pub.devrel.easypermissions.EasyPermissions;

import app.course2.ToastUtils;

import app.codec.AppHelper;
import app.codec.SettingsStore;

import app.images.NavigationUtils;

import app.popup.PermissionDialog;

import keyboard.KeyboardUtils;

/**
 * 用户账号申诉-账号申诉
 */
public class AccountFindTypeAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    // 默认验证码倒计时时间为60秒
    private static int resendCountdown = 60;
    @BindView(R.id.et_account_find_uname)
    @SuppressLint("NonConstantResourceId")
    EditText etAccountFindUname;
    @BindView(R.id.et_account_find_mobil_vcode)
    @SuppressLint("NonConstantResourceId")
    EditText et_account_find_mobil_vcode;
    @BindView(R.id.get_verification)
    @SuppressLint("NonConstantResourceId")
    TextView getVerification;
    @BindView(R.id.account_find_mobil_rel)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout accountFindMobilRel;
    @BindView(R.id.account_find_mobil_line)
    @SuppressLint("NonConstantResourceId")
    TextView accountFindMobilLine;
    @BindView(R.id.radio_account_find)
    @SuppressLint("NonConstantResourceId")
    RadioGroup radioAccountFind;

    /**
     * Stays 0 until the radio group reports a change, and requestAccountFind sends this same value
     * as the parameter type.
     */
    private int findType = 0;// 查找类型，0:按用户名查找，1:按手机号查找
    // 用户验证码
    private String verifyCode;

    // 用户输入的用户名或手机号
    private String accountName;

    // 验证码倒计时
    private CountDownTimer codeCountDownTimer;

    /**
     * The timer posts messages to this handler, which updates the label and the shared counter.
     */
    final CountdownHandler handler = new CountdownHandler(this);

    @OnClick({R.id.get_verification, R.id.tv_account_find_off, R.id.back})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verification:
                // The code is sent to whatever the account field holds; in mobile mode that field
                // holds the phone number.
                String mobile = etAccountFindUname.getText().toString().trim();
                if (AppHelper.isNotMobile(mobile)) {
                    ToastUtils.showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                // resendCountdown is 60 only while no countdown is running. Any lower value means
                // a code was sent less than a minute ago, so the tap is ignored; for example,
                // about 20 s after sending, the value is near 40 and nothing happens.
                if (resendCountdown < 60) {
                    return;
                }
                // Hides the soft keyboard before the code request goes out.
                checkSmsPermission();
                sendVerificationCode(mobile);
                break;
            case R.id.tv_account_find_off:

                // Both fields are read and trimmed even in username mode, but the code is checked
                // and sent only when findType is 1.
                accountName = etAccountFindUname.getText().toString().trim();
                verifyCode = et_account_find_mobil_vcode.getText().toString().trim();

                // In mobile mode the number format is checked first and then the code must be
                // non-empty. The first failing check shows a toast and stops the submit.
                if (findType == 0 && TextUtils.isEmpty(accountName)) {
                    ToastUtils.showToast(this, "用户名不能为空", Toast.LENGTH_SHORT);
                    return;
                }

                if (findType == 1 && AppHelper.isNotMobile(accountName)) {
                    ToastUtils.showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }

                if (findType == 1 && TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
                    return;
                }

                // 请求申请结果数据
                requestAccountFind();
                break;
            case R.id.back:

                NavigationUtils.openCustomerService(this);
                break;

            default:
                break;
        }
    }

    private void checkSmsPermission() {
        KeyboardUtils.hideSoftInput(this);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        titleView.setText(getString(R.string.account_find));
        et_account_find_mobil_vcode.setFilters(new InputFilter[]{AppHelper.createInputFilter()});

        radioAccountFind.setOnCheckedChangeListener((group, checkedId) -> onFindTypeChanged(group, checkedId));

        // Runs 60 s with 1 s ticks. Each tick posts message 0 and the end posts message 1 to
        // CountdownHandler, which moves the counter and the label.
        codeCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(1);
            }
        };

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("account_find_success_action_close");
        // Lets AccountFindSuccessAty close this screen through its close broadcast; the receiver
        // is unregistered in onDestroy.
        registerReceiver(closeReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
        searchButton.setOnClickListener(v -> onHelpClick(v));

    }

    private void onFindTypeChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_account_find_id:// 用户名找回
                findType = 0;
                // Switching back to username mode keeps any typed text; only the switch to mobile
                // mode clears the field.
                etAccountFindUname.setHint(getString(R.string.et_uname_hint));
                accountFindMobilRel.setVisibility(View.GONE);
                accountFindMobilLine.setVisibility(View.GONE);
                break;
            case R.id.radio_account_find_mobil:// 手机号找回
                findType = 1;
                etAccountFindUname.setHint(getString(R.string.et_mobil_hint));
                // Clears the field so text typed in username mode is not carried over into the
                // phone-number check.
                etAccountFindUname.setText("");
                accountFindMobilRel.setVisibility(View.VISIBLE);
                accountFindMobilLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    // 请求申请结果数据
    private void requestAccountFind() {
        setRefreshPending(true);

        setRequestEnabled(false);

        AccountFindReqModel accountFindReqModel = new AccountFindReqModel();

        List<AccountFindListReqModel> mQueryParams = new ArrayList<>();

        // 账号申诉，用户名
        AccountFindListReqModel queryParams = new AccountFindListReqModel();
        // The parameter type matches findType: 0 sends the username with emoji stripped, and 1
        // sends the unmodified mobile number together with its code.
        if (findType == 0) {
            queryParams.setType(0);
            queryParams.setValue(AppHelper.removeEmoji(accountName));
        } else {
            queryParams.setType(1);
            queryParams.setValue(accountName);
            queryParams.setVcode(verifyCode);
        }

        mQueryParams.add(queryParams);
        accountFindReqModel.setQueryParams(mQueryParams);

        // Goes to the same endpoint as the username-change screen; the reply is parsed into
        // AccountFindResponseModel.
        trackRequest(RequestBuilder2.create(
                MainApplication.baseUrl + getString(R.string.getAuditApplicat), accountFindReqModel),
                ResponseParser.create(AccountFindResponseModel.class, null));
    }

    @SuppressLint("SetTextI18n")
    private void sendVerificationCode(String mobile) {
        // Repeats the idle check from onClick; only an idle counter of 60 sends a request and
        // starts the timer.
        if (resendCountdown == 60) {
            setRefreshPending(true);

            setRequestEnabled(true);

            SendMobileCodeReqModel sendMobileCodeReqModel = new SendMobileCodeReqModel();

            sendMobileCodeReqModel.setMobile(mobile);
            sendMobileCodeReqModel.setType(5);

            // The value stored under "ACTION_code" in SettingsStore is attached to the request as
            // its code.
            String code = SettingsStore.getStringOrDefault(this, "ACTION_code");
            sendMobileCodeReqModel.setCode(code);

            trackRequest(RequestBuilder2.create(
                    MainApplication.baseUrl + getString(R.string.sendMobileCode), sendMobileCodeReqModel),
                    ResponseParser.create(ResponseModel.class, null));
            // The label shows 60 immediately. The first timer tick pre-decrements the counter so
            // the label reads 59, then 58, and so on until onFinish sets it back to 60.
            getVerification.setText("重新发送（" + resendCountdown + "）");
            codeCountDownTimer.start();
        }
    }

    private void resetVerificationCode() {
        // Cancelling stops further ticks before the counter returns to 60 and the label to its
        // default text.
        codeCountDownTimer.cancel();
        resendCountdown = 60;
        getVerification.setText(getString(R.string.get_verification_code));
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel,
                                  ResponseModel responseModel, boolean isFromCache) {
        super.onRequestFinished(requestId, requestModel, responseModel, isFromCache);
        if (!isFromCache) {
            if (requestModel instanceof AccountFindReqModel) {
                // The request model that was sent and the reply are both forwarded as serializable
                // extras, with findType passed as "curAccountType".
                AccountFindReqModel accountFindReqModel = (AccountFindReqModel) requestModel;
                AccountFindResponseModel accountFindResponseModel = (AccountFindResponseModel) responseModel;

                Intent mIntent = new Intent(AccountFindTypeAty.this,
                        AccountFindCertificateAty.class);

                Bundle mBundle = new Bundle();
                mBundle.putSerializable("accountFindResponseModel", accountFindResponseModel);
                mBundle.putSerializable("accountFindReqModel", accountFindReqModel);
                mIntent.putExtra("curAccountType", findType);
                mIntent.putExtras(mBundle);

                startActivity(mIntent);
            }
        }
    }

    @Override
    public void onAccessResult(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(requestId, requestModel, accessResult);
        // Any access result for the SMS request resets the countdown, so the user can ask for a
        // new code straight away.
        if (requestModel instanceof SendMobileCodeReqModel) {
            resetVerificationCode();
        }
    }

    private static class CountdownHandler extends Handler {
        /**
         * The weak reference keeps pending messages from holding the activity alive after it is
         * destroyed.
         */
        private final WeakReference<AccountFindTypeAty> activityRef;

        public CountdownHandler(AccountFindTypeAty activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Pre-decrement: the counter is lowered before it is shown, so starting from
                    // 60 the first tick displays 59.
                    activityRef.get().getVerification.setText("重新发送（" + (--resendCountdown) + "）");
                    break;
                case 1:
                    // Timer finished: the counter returns to 60, which lets onClick and
                    // sendVerificationCode send a code again.
                    resendCountdown = 60;
                    activityRef.get().getVerification.setText(activityRef.get().getString(R.string.get_verification_code));
                    break;
                default:
            }
        }
    }

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Finishes this screen when the success screen broadcasts the close action.
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.aty_account_find_type;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // resendCountdown is static and outlives this activity. Resetting it here keeps a new
        // instance from starting with a stale countdown that would block sending.
        resetVerificationCode();
        unregisterReceiver(closeReceiver);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        new PermissionDialog(this, perms).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        switch (requestCode) {
            // Only a grant for request code 123 opens the call dialog; grants for other codes are
            // only logged.
            case 123:
                NavigationUtils.showCallDialog(this);
                break;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches the result back to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void onHelpClick(View view) {
        AppHelper.showBackConfirm(this,searchButton);
    }
}
