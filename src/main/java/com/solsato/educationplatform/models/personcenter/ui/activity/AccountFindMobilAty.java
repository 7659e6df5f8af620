/*
 * Phone step of account recovery, opened with the earlier request, response and account type as
 * intent extras. The user picks a listed phone number, requests an SMS code, and submits the
 * number and code as a type-1 entry appended to the earlier parameters. onRequestFinished then
 * opens the email step or the username-modify page, or shows a notice. A 60-second timer posts
 * ticks to a static handler that updates the shared countdownSeconds, which also blocks new code
 * requests until it is back at 60. A local close broadcast finishes the screen.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapter.AccountFindListAdapter;
import app.base.BaseActivity;
import app.codec.AppHelper;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.images.NavigationUtils;
import app.popup.PermissionDialog;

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
import com.solsato.educationplatform.models.personcenter.network.respmodel.AccountFindListResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AccountFindResponseModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import pub.devrel.easypermissions.EasyPermissions;

import keyboard.KeyboardUtils;

/**
 * Implements the EasyPermissions callbacks, so permission results forwarded from
 * onRequestPermissionsResult reach onPermissionsGranted and onPermissionsDenied.
 */
public class AccountFindMobilAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.et_account_find_mobil)
    @SuppressLint("NonConstantResourceId")
    EditText etAccountFindMobil;

    @BindView(R.id.account_find_mobil_listview)
    @SuppressLint("NonConstantResourceId")
    ListView accountFindMobilListview;

    @BindView(R.id.et_account_find_mobil_vcode)
    @SuppressLint("NonConstantResourceId")
    EditText etAccountFindMobilVcode;

    @BindView(R.id.tv_get_verification)
    @SuppressLint("NonConstantResourceId")
    TextView getVerification;
    /**
     * Trimmed phone text, refreshed on each click of the code or next-step button and read by
     * submitAccountFind.
     */
    private String mobile;

    AccountFindListAdapter accountListAdapter;

    @BindView(R.id.ll_mobil_content)
    @SuppressLint("NonConstantResourceId")
    LinearLayout lLytMobilContent;

    @BindView(R.id.account_find_mobil_tip)
    @SuppressLint("NonConstantResourceId")
    TextView accountFindMobilTip;


    private CountDownTimer countDownTimer;
    /**
     * Static, so one value is shared by all instances and outlives a single activity. 60 means
     * idle; anything lower means a countdown is running and code requests are refused.
     */
    private static int countdownSeconds = 60;
    /**
     * Trimmed code from the code field, set on next-step and sent by submitAccountFind.
     */
    private String verifyCode;


    /**
     * Candidate entries from the earlier response; isValueInList matches the typed phone against
     * them.
     */
    List<AccountFindListResponseModel> accountList;
    AccountFindResponseModel responseModel;
    AccountFindReqModel reqModel;
    /**
     * Passed through unchanged to the next screen as curAccountType; it defaults to 0 when the
     * extra is absent.
     */
    private int accountType;

    /**
     * Created during field initialisation, so it already exists when the timer callbacks built in
     * onCreate post to it.
     */
    final VerificationHandler handler = new VerificationHandler(this);


    /**
     * Any refresh request simply closes this screen.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_find_mobil_aty;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText(getString(R.string.account_find_mobil_title));
        // Both fields get the same AppHelper input filter.
        etAccountFindMobil.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        etAccountFindMobilVcode.setFilters(new InputFilter[]{AppHelper.createInputFilter()});

        // 获取验证码读秒
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            // The timer callbacks only post message codes and the handler does the UI work: code 0
            // on each tick, code 1 when the 60 seconds end.
            @Override
            public void onTick(long millisUntilFinished) {
               handler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(1);
            }
        };

        Intent intent = getIntent();
        accountType = intent.getIntExtra("curAccountType", 0);
        // Both model extras are required: responseModel is dereferenced immediately, and
        // reqModel's query params are copied on submit.
        responseModel = (AccountFindResponseModel) intent.getSerializableExtra("accountFindResponseModel");
        reqModel = (AccountFindReqModel) intent.getSerializableExtra("accountFindReqModel");
        accountList = responseModel.getList();
        if (accountList != null && accountList.size() != 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lLytMobilContent.getLayoutParams();
            // More than five entries fix the container at the h400 dimension so the list scrolls
            // inside it; five or fewer wrap to content. For example, 6 numbers give a fixed height
            // and 3 numbers wrap.
            if (accountList.size() > 5){
                lp.height = (int) getResources().getDimension(R.dimen.h400);
            }else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            lLytMobilContent.setLayoutParams(lp);
            accountListAdapter = new AccountFindListAdapter(this, accountList);
            accountFindMobilListview.setDivider(null);
            accountFindMobilListview.setAdapter(accountListAdapter);
        }

        // The tip appears when the earlier response allows a blank entry, which matches the
        // blank-phone path in onClick.
        if (responseModel.isHaveNull()) {
            accountFindMobilTip.setVisibility(View.VISIBLE);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("account_find_success_action_close");
        // Not exported, so only broadcasts from this app with this action finish the screen. The
        // receiver is unregistered in onDestroy, and the two calls must stay paired.
        registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        searchButton.setOnClickListener(this::onHelpClick);
    }

    /**
     * The inherited search button is reused to show the back confirmation.
     */
    private void onHelpClick(View view) {
        AppHelper.showBackConfirm(this, searchButton);
    }

    /**
     * 验证码倒计时handler
     */
    private static class VerificationHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the activity strongly reachable.
         */
        private final WeakReference<AccountFindMobilAty> activityRef;

        public VerificationHandler(AccountFindMobilAty activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // A tick decrements before display, so after sendVerificationCode shows 60, the first
            // tick shows 59. The finish message restores 60, which reopens the gate in onClick and
            // sendVerificationCode.
            switch (msg.what) {
                // 0:倒计时每秒更新
                case 0:
                    activityRef.get().getVerification.setText("重新发送（" + --countdownSeconds + "）");
                    break;
                // 1:倒计时结束，恢复按钮文字
                case 1:
                    countdownSeconds = 60;
                    activityRef.get().getVerification.setText(activityRef.get().getString(R.string.account_find_get_verification));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only hides the soft keyboard before a code is requested.
     */
    private void releaseResources() {
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("AccountFind", "onPermissionsGranted:" + requestCode);
        // Only request code 123 opens the call dialog; other granted codes are just logged.
        if (requestCode == 123) {
            NavigationUtils.showCallDialog(this);
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("AccountFind", "onPermissionsDenied:" + requestCode);
        // Any denial, whatever its code, shows a dialog listing the denied permissions.
        PermissionDialog permissionDialog = new PermissionDialog(this, perms);
        permissionDialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * An access result for the send-code request cancels and resets the countdown so the user can
     * ask again at once; other requests go only to the superclass.
     */
    @Override
    public void onAccessResult(long ticketNo, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(ticketNo, requestModel, accessResult);
        if (requestModel instanceof SendMobileCodeReqModel) {
            resetCountdown();
        }
    }

    /**
     * Cancels the timer, then drops queued tick messages so none can decrement the counter after
     * it is set back to 60.
     */
    private void resetCountdown() {
        countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        countdownSeconds = 60;
        getVerification.setText(getString(R.string.account_find_get_verification));
    }

    /**
     * The reset matters because countdownSeconds is static. Without it, a later instance would
     * start below 60 and refuse to send codes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetCountdown();
        unregisterReceiver(closeReceiver);
    }

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Code button: the phone must pass AppHelper's mobile check and no countdown may be running.
     * Next step: a blank phone submits only when isHaveNull, and then no code is needed. A
     * non-blank phone must exactly match a listed value, and the code must be non-empty. The help
     * text opens customer service.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_account_find_mobil2, R.id.account_find_next_step, R.id.tv_get_verification})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verification:
                mobile = etAccountFindMobil.getText().toString().trim();
                if (AppHelper.isNotMobile(mobile)) {
                    ToastUtils.showToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                if (countdownSeconds < 60) {
                    return;
                }
                releaseResources();
                sendVerificationCode(mobile);
                break;

            case R.id.account_find_next_step:
                mobile = etAccountFindMobil.getText().toString().trim();
                verifyCode = etAccountFindMobilVcode.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) { //手机号为空时，按是否有填空项决定
                    if (responseModel.isHaveNull()) {
                        submitAccountFind();
                    } else {
                        ToastUtils.showToast(this, "您输入的与列表中的项不匹配，请重新输入", Toast.LENGTH_SHORT);
                    }
                    return;
                }
                if (!isValueInList(mobile)) { //手机号不在列表中
                    ToastUtils.showToast(this, "您输入的与列表中的项不匹配，请重新输入", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
                    return;
                }
                submitAccountFind();
                break;
            case R.id.tv_account_find_mobil2://帮助
                NavigationUtils.openCustomerService(this);
                break;
        }
    }

    /**
     * Same request shape as the email step, but with type 1 plus the code. The earlier query
     * entries are copied into a new list, the phone entry is appended, and the reply comes back
     * through onRequestFinished.
     */
    private void submitAccountFind() {
        setRefreshPending(true);
        setRequestEnabled(false);
        AccountFindReqModel accountFindReqModel = new AccountFindReqModel();
        List<AccountFindListReqModel> list = new ArrayList<>(reqModel.getQueryParams());
        AccountFindListReqModel listReqModel = new AccountFindListReqModel();
        listReqModel.setType(1); //type=1表示手机号
        listReqModel.setValue(mobile);
        listReqModel.setVcode(verifyCode);
        list.add(listReqModel);
        accountFindReqModel.setQueryParams(list);

        String url = MainApplication.baseUrl + getString(R.string.accountfind_confirm_url);
        trackRequest(RequestBuilder2.create(url,
                accountFindReqModel), ResponseParser.create(AccountFindResponseModel.class, null));
    }

    /**
     * Guarded again by countdownSeconds == 60, so a call during a countdown does nothing. It sends
     * the phone with type 6 and the stored ACTION_code setting, shows 60 on the button, and starts
     * the timer without waiting for the reply. An access result for this request resets the
     * countdown via onAccessResult.
     */
    @SuppressLint("SetTextI18n")
    private void sendVerificationCode(String mobile) {
        if (countdownSeconds == 60) {
            setRefreshPending(true);
            setRequestEnabled(true);
            SendMobileCodeReqModel model = new SendMobileCodeReqModel();
            model.setMobile(mobile);
            model.setType(6);
            model.setCode(SettingsStore.getStringOrDefault(this,"ACTION_code"));
            String url = MainApplication.baseUrl + getString(R.string.send_code_url);
            trackRequest(RequestBuilder2.create(url, model), ResponseParser.create(ResponseModel.class,null));
            getVerification.setText("重新发送（" + countdownSeconds + "）");
            countDownTimer.start();
        }
    }


    // accountList列表中是否有该项
    public boolean isValueInList(String value) {
        // An exact, null-safe string match. A null list shows a toast and returns false; an empty
        // list returns false silently.
        if (accountList != null) {
            for (AccountFindListResponseModel listModel : accountList) {
                if (TextUtils.equals(listModel.getValue(), value)) {
                    return true;
                }
            }
            return false;
        }else {
            ToastUtils.showToast(this,"list列表为空",Toast.LENGTH_SHORT);
        }
        return false;
    }


    //请求findRequest回调
    @Override
    public void onRequestFinished(long ticketNo, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(ticketNo, requestModel, responseModel, cached);
        if (!cached) {
            // Only fresh replies to the confirm request are routed. Result 0 opens the email step
            // and result 1 the username-modify page, both receiving the models and curAccountType
            // under the same keys this screen read in onCreate. Result 2 shows a notice, and other
            // codes do nothing.
            if (requestModel instanceof AccountFindReqModel) {
                AccountFindReqModel accountFindReqModel = (AccountFindReqModel) requestModel;
                AccountFindResponseModel accountFindResponseModel = (AccountFindResponseModel) responseModel;
                switch (accountFindResponseModel.isSuccess()) {
                    case 0: //进入AccountFindEmailAty
                        Intent intent = new Intent(AccountFindMobilAty.this, AccountFindEmailAty.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("accountFindResponseModel", accountFindResponseModel);
                        bundle.putSerializable("accountFindReqModel", accountFindReqModel);
                        intent.putExtra("curAccountType", accountType);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 1: //进入AccountFindModifyUnameAty
                        Intent modifyIntent = new Intent(AccountFindMobilAty.this, AccountFindModifyUnameAty.class);
                        Bundle modifyBundle = new Bundle();
                        modifyBundle.putSerializable("accountFindResponseModel", accountFindResponseModel);
                        modifyBundle.putSerializable("accountFindReqModel", accountFindReqModel);
                        modifyIntent.putExtra("curAccountType", accountType);
                        modifyIntent.putExtras(modifyBundle);
                        startActivity(modifyIntent);
                        break;
                    case 2:  //验证不通过
                        AppHelper.showNotice(this, shopCarButton);
                        break;
                }
            }
        }
    }
}
