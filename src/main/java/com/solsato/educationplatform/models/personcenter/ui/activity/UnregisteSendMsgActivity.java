/*
 * Identity check before account cancellation: on open it requests an SMS code, shows the phone
 * number the server returns, and runs a 60-second countdown before the send button works again.
 * Once the code input is complete and a number is known, it verifies the code with the server. On
 * success it moves to UnRegisteVerifyActivity with that number. The views are injected by
 * ButterKnife, and mobile is the shared state that links a successful send to the check.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import mode.UserType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CancelAccountCodeResponse;
import com.wynsbin.vciv.VerificationCodeInputView;

/**
 * 注销账号
 */
public class UnregisteSendMsgActivity extends BaseActivity {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.vet_code)
    VerificationCodeInputView vet_code;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_send)
    TextView tv_send;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_info)
    TextView tv_info;

    /**
     * Set only by a successful code request; while it is empty, completed input is ignored.
     */
    String mobile;

    private void sendCode() {
        // Disabled before the request so repeated taps cannot send more codes while one is
        // pending. Only the fail path or the end of the countdown enables it again.
        tv_send.setEnabled(false);
        BaseNetRepository.getInstance().cancelAccountCode(this, new BaseCallBack<CancelAccountCodeResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(CancelAccountCodeResponse resp, boolean isFromCache) {
                mobile=resp.getMobile();
                tv_info.setText("我们已向"+resp.getMobile()+"发送验证码,请查看短信并输入验证码");
                tv_send.setEnabled(false);
                tv_send.setText("60秒后重新获取验证码");
                tv_send.setTextColor(ContextCompat.getColor(
                        UnregisteSendMsgActivity.this, R.color.colorPrimary_new));
                // Starts the countdown that keeps the button disabled for 60 seconds.
                countDownTimer.start();
            }

            @Override
            public void fail(int code, String msg) {
                tv_send.setText("获取验证码");
                tv_send.setTextColor(ContextCompat.getColor(
                        UnregisteSendMsgActivity.this, R.color.colorAccent));
                tv_send.setEnabled(true);
            }
        });
    }

    /**
     * Runs for 60 seconds with a tick each second. The tick text uses integer division, so 59,500
     * ms left shows as 59 seconds.
     */
    final CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            tv_send.setText(millisUntilFinished / 1000 + "秒后重新获取验证码");
        }

        @Override
        public void onFinish() {
            // Only here, or after a failed request, can the user ask for a new code.
            tv_send.setEnabled(true);
            tv_send.setText("重新获取验证码");
            tv_send.setTextColor(ContextCompat.getColor(
                    UnregisteSendMsgActivity.this, R.color.colorAccent));
        }
    };

    @OnClick({R.id.tv_send})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_send) {
            sendCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("身份验证");

        vet_code.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String content) {
                // Verification waits until a send has succeeded and stored a number.
                if(TextUtils.isEmpty(mobile)){
                    return;
                }
                checkCode(content);
            }

            @Override
            public void onInput() {

            }
        });
        // The first code is sent automatically when the screen opens.
        sendCode();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from updating views after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void checkCode(String code) {
        BaseNetRepository.getInstance().checkCancelAccountCode(this, code, new BaseCallBack<Object>() {
            @Override
            public void success(Object resp, boolean isFromCache) {
                Intent intent = new Intent(UnregisteSendMsgActivity.this, UnRegisteVerifyActivity.class);
                intent.putExtra("mobile_key", mobile);
                startActivity(intent);
                // Finishing removes this screen, so going back does not return to code entry.
                finish();
            }

            // A failed check leaves the screen unchanged, so the user can enter the code again.
            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregiste_sendmsg;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }
}
