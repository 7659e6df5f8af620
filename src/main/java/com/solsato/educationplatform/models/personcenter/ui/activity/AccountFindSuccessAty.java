/*
 * Confirmation screen shown after an account-recovery request is submitted; it counts down on
 * screen and then closes itself and the earlier recovery screens. onCreate starts a CountDownTimer
 * whose ticks rewrite the countdown text. When the timer ends, or when the user taps the finish
 * view, the screen broadcasts "account_find_success_action_close", cancels the timer and finishes.
 * AccountFindTypeAty and AccountFindModifyUnameAty listen for that action and finish as well.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;

import java.util.List;

import app.popup.PermissionDialog;

import mode.UserType;

import pub.devrel.easypermissions.EasyPermissions;

import app.images.NavigationUtils;

/**
 * 用户账号申诉-申诉提交成功
 */
public class AccountFindSuccessAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.account_find_success_time)
    @SuppressLint("NonConstantResourceId")
    TextView accountFindSuccessTime;

    /**
     * Holds the number shown on the next tick. It is displayed first and decremented afterwards,
     * so the first tick shows 5, the second 4, and so on.
     */
    private int remainingSeconds = 5;
    private CountDownTimer countDownTimer;

    @OnClick({R.id.back, R.id.tv_account_find_success_connect_qq_qun})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.back:

                NavigationUtils.openCustomerService(this);
                break;

            case R.id.tv_account_find_success_connect_qq_qun:
                //发送关闭申诉界面广播
                sendBroadcast(new Intent("account_find_success_action_close"));
                // Cancelling before finish stops any further tick from writing to the view and
                // keeps onFinish from sending a second close broadcast.
                cancelCountDown();
                finish();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A 6000 ms span with 1000 ms ticks gives roughly one tick per second for about six
        // seconds before onFinish runs.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String format = getString(R.string.account_find_after_success_time_string);
                // The string resource is a format pattern containing HTML. The seconds value is
                // inserted as text, and the result is rendered through Html.fromHtml.
                accountFindSuccessTime.setText(Html.fromHtml(String.format(format, remainingSeconds + "")));
                remainingSeconds--;
            }

            @Override
            public void onFinish() {
                // Sends the same close action as the finish button, so timing out also dismisses
                // the earlier recovery screens that are still open.
                sendBroadcast(new Intent("account_find_success_action_close"));
                cancelCountDown();
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer when the screen is destroyed some other way, such as back navigation, so
        // no tick runs after destruction.
        cancelCountDown();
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
            case 123:
                NavigationUtils.showCallDialog(this);
                break;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void cancelCountDown() {
        countDownTimer.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_account_find_success;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request from the base class simply closes this screen.
        finish();
    }
}
