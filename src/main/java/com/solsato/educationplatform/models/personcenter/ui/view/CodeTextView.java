/*
 * A TextView that asks the server to send a verification code to a phone number, then turns into a
 * 60-second countdown that cannot be clicked. Callers set the number with setPhone and then call
 * sendCode. sendCode builds a SendMobileCodeReqModel, passes it to MainApplication.sendRequest
 * with this view as the callback, and starts the timer. The network callbacks do the rest: a
 * loader on start, a toast and a shared counter increment when the request finishes, and an early
 * reset of the countdown on an access result.
 */
package com.solsato.educationplatform.models.personcenter.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.Toast;

import request.RequestBuilder2;
import app.network.NetworkCallback;
import request.ResponseParser;
import app.util.LogUtil;
import app.network.NetworkUtils;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import app.cachedb.DbCacheHandler;
import app.course2.ToastUtils;
import app.codec.SettingsStore;
import app.util.ActivityStack;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.LoadingController;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.OrderDetailsAty;

/**
 * 描述：验证码获取自定义控件
 */

public class CodeTextView extends TextView implements NetworkCallback {
    /**
     * Loading indicator shown in onRequestStart, with the request id, and dismissed in
     * onRequestFailed.
     */
    private final LoadingController loader = new LoadingController();
    /**
     * Built once by init in the constructor and reused for every send.
     */
    private CountDownTimer timer;
    private Context context;
    /**
     * Stays null until setPhone is called; sendCode passes whatever is stored here.
     */
    private String phone;
    public CodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void initTimer() {
        // 60000 ms in total, ticking every 1000 ms.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                CodeTextView.this.setClickable(false);
                // Subtracting one before the integer division shows whole seconds one lower: 60000
                // ms left gives 59999 / 1000 = 59, and 1000 ms left gives 0.
                CodeTextView.this.setText((millisUntilFinished - 1) / 1000 + "");
            }

            @Override
            public void onFinish() {
                // Same reset as stopCountdown: clickable again and the text cleared.
                CodeTextView.this.setClickable(true);
                CodeTextView.this.setText("");
            }
        };
    }
    private void init(Context context) {
        this.context = context;
        initTimer();
    }
    private void requestCode(String phone) {
        SendMobileCodeReqModel model = new SendMobileCodeReqModel();
        model.setMobile(phone);
        model.setType(1);
        // The code field is read from the stored "ACTION_code" setting.
        model.setCode(SettingsStore.getStringOrDefault(context, "ACTION_code"));
        String url = "" + context.getString(R.string.invoice_send_code_url);
        MainApplication.sendRequest(this, RequestBuilder2.create(url, model), ResponseParser.create(ResponseModel.class, null));
        // The countdown starts as soon as sendRequest returns, not when the server answers.
        timer.start();
    }
    public void sendCode() {
        requestCode(phone);
    }
    public void stopCountdown() {
        if (null != timer) {
            timer.cancel();
            this.setClickable(true);
            this.setText("");
        }
    }
    @Override
    public void onRequestStart(long reqID, String url, RequestModel reqModel) {
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity != null) {
            // Activity.isDestroyed exists only from API 17, so the destroyed/finishing check runs
            // only there; older devices show the loader without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!activity.isDestroyed() && !activity.isFinishing()){
                    loader.showLoading(activity, 0, reqID);
                }
                LogUtil.logInfo("zllog", "CodeTextView====");
            } else {
                loader.showLoading(activity, 0, reqID);
            }
        }
    }
    @Override
    public void onRequestFailed(long reqID, String url, RequestModel reqModel, boolean canceled, boolean failed) {
        String networkState = NetworkUtils.getNetworkType(context);
        // The loader stays up only when the request was canceled and the network type is known; a
        // canceled request on an "unknown" network still dismisses it.
        if ("unknown".equals(networkState) || !canceled) {
            loader.dismissLoading();
        }
    }
    @Override
    public void onDbQueryDone(long reqID, DbCacheHandler queryOption, DBAccessResult accessResult) {
    }
    @Override
    public void onDbUpdateDone(long reqID, DbCacheHandler queryOption, DBAccessResult accessResult) {
    }
    @Override
    public void onRequestFinished(long reqID, RequestModel reqModel, ResponseModel respModel, boolean cached) {
        // Only code-send requests count. The counter is static on OrderDetailsAty, so every
        // CodeTextView adds to the same total.
        if (reqModel instanceof SendMobileCodeReqModel) {
            OrderDetailsAty.codeSendCount++;
            ToastUtils.showToast(context, "验证码已发送至您的手机", Toast.LENGTH_SHORT);
        }
    }
    @Override
    public void onAccessResult(long reqID, RequestModel reqModel, AccessResult accessResult) {
        // An access result for a code request cancels the countdown, so the user can ask again at
        // once.
        if (reqModel instanceof SendMobileCodeReqModel) {
            stopCountdown();
        }
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
}
