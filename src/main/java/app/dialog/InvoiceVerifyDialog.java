/*
 * Asks the user to confirm their phone with an SMS code and hands back an invoice token on
 * success. The constructor puts a code-entry layout into the base popup and sets a single "下一步"
 * button whose clicks reach onConfirmClick. The send-code button requests an SMS and then counts
 * down 60 seconds before it can be used again. The confirm path checks the code locally, verifies
 * it with the server, then closes the dialog and passes the token to the InvoiceTokenCallback.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CheckInvoiceCodeResponse;

import app.util.AccountHelper;

import app.course2.ToastUtils;

/**
 * 发票验证弹框
 */
public class InvoiceVerifyDialog extends BasePopupWindow {

    /**
     * Holds the same Context as the base class; show() casts it to Activity.
     */
    private final Context context;
    private TextView messageView2;
    private EditText codeInput;
    private TextView sendCodeButton;
    InvoiceTokenCallback callback;

    public interface InvoiceTokenCallback {
        void onTokenReceived(String token);
    }

    public InvoiceVerifyDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        @SuppressLint("InflateParams")
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_invoice_verify, null);
        messageView2 = rootView.findViewById(R.id.popupMessage2);
        codeInput = rootView.findViewById(R.id.verification_code_input);
        sendCodeButton = rootView.findViewById(R.id.send_code_button);
        setCustomView(rootView);
        messageView2.setText("使用手机(" + AccountHelper.getActionCode() + ")" + AccountHelper.getMobile() + "进行验证");
        setTitle("验证手机号");
        showCloseButton();
        // Needed so the dismiss() call after a successful check really closes the popup, while
        // keepOpenOnAction stops the next button from closing it before then.
        setAutoCloseOnDismiss(true);
        sendCodeButton.setOnClickListener(this::onSendCodeClick);
        setKeepOpenOnAction(true);
        setButtons("下一步", "");
        setClickListener(this::onConfirmClick);
    }

    private void onSendCodeClick(View v) {
        // Disabled at once so further taps send no second request; it is enabled again on failure
        // or when the countdown ends.
        sendCodeButton.setEnabled(false);
        BaseNetRepository.getInstance().smsInvoiceSend(context, new BaseCallBack<Object>() {
            @Override
            public void success(Object object, boolean isFromCache) {
                // 开始倒计时
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left, truncated by integer division: 42500 ms shows "42s".
                        sendCodeButton.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        sendCodeButton.setText("获取");
                        sendCodeButton.setEnabled(true);
                    }
                }.start();
            }

            @Override
            public void fail(int code, String message) {
                sendCodeButton.setEnabled(true);
            }
        });
    }

    /**
     * Only positive clicks (isYes true) do anything; an empty code or one shorter than six
     * characters is rejected with a toast before any request, while longer codes are sent as
     * typed.
     */
    private void onConfirmClick(int actionCode, boolean isYes) {
        if (isYes) {
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(context, "请输入短信验证码", Toast.LENGTH_SHORT);
                return;
            }
            // 验证验证码的有效性
            if (code.length() < 6) {
                ToastUtils.showToast(context, "请输入完整的短信验证码", Toast.LENGTH_SHORT);
                return;
            }
            // 校验短信验证码
            BaseNetRepository.getInstance().checkInvoiceCode(context, code, new BaseCallBack<CheckInvoiceCodeResponse>() {
                @Override
                public void success(CheckInvoiceCodeResponse locResp, boolean isFromCache) {
                    dismiss();
                    if (callback != null) {
                        callback.onTokenReceived(locResp.getInvoice_token());
                    }
                }

                // On failure nothing changes, so the dialog stays open for another try.
                @Override
                public void fail(int code, String message) {
                }
            });
        }
    }

    public void setCallback(InvoiceTokenCallback callback) {
        this.callback = callback;
    }

    /**
     * Requires an Activity context; centers the popup over the decor view and still goes through
     * the base class's show checks.
     */
    public void show() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
