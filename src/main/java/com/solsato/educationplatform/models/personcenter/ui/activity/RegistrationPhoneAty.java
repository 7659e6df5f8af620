/*
 * Runs phone-number registration: the user enters a phone number, an SMS verification code and a
 * password, agrees to the terms, and submits. Every edit in the three fields goes through
 * onTextChanged, which restyles the fields and asks SubmitStateChecker for the submit-button state
 * kept in subBtnState. Requesting a code starts a 60-second CountDownTimer whose ticks reach
 * CountdownHandler and change the static countdown shown on the code button. Registration and code
 * requests go through trackRequest, and their results come back in onRequestFinished and
 * onAccessResult. A global-layout listener detects the soft keyboard and has ScrollHandler animate
 * the root layout up or back down.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import screen.ScreenUtils;
import app.network.NetworkUtils;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import app.request.ParamFlags;
import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import app.cachedb.DbCacheHandler;
import app.util.AccountHelper;
import app.codec.AppHelper;
import app.images.SessionManager;
import com.solsato.educationplatform.common.account.util.CommonUtils;
import app.codec.SettingsStore;
import com.solsato.educationplatform.common.account.util.SubmitStateChecker;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.course2.ToastUtils;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.RegisterReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;

import java.lang.ref.WeakReference;

/**
 * 注册界面
 *
 */
public class RegistrationPhoneAty extends BaseActivity implements TextWatcher, ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.jinku_tv)
    TextView jinkuTv;
    @BindView(R.id.phoneNumberEt)
    EditText mTelEt;
    @BindView(R.id.verificationEt)
    EditText mVerificationEt;
    @BindView(R.id.getVerificationTv)
    TextView mGetVerificationTv;
    @BindView(R.id.passwordEt)
    EditText mPwdEt;
    @BindView(R.id.psd_state_img)
    ImageView psdStateImg;

    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.personcenter_back_login)
    ImageButton personcenter_back_login;
    @BindView(R.id.registration_edit)
    CheckBox chooseCheckBox;
    @BindView(R.id.registration_btn)
    Button btn_next;
    @BindView(R.id.fragment_root)
    LinearLayout registerlLyt;

    /**
     * 密码显示状态
     */
    private boolean passwordVisible = false;

    /**
     * Created in initViews; its callbacks only post messages to handler, which updates the code
     * button on the main thread.
     */
    private CountDownTimer timer;
    private CountdownHandler handler;

    /**
     * Static, so one value is shared by every instance for the life of the process; 60 means no
     * countdown is running, and requestVerificationCode only sends a code request in that state.
     */
    private static int countdown = 60; // 倒计时长

    /**
     * 提交按钮状态
     */
    private boolean subBtnState;

    /**
     * Filled when the user leaves for the login screen and read back in setListener by the next
     * instance, so both fields can be restored.
     */
    public static String savedPhone;
    public static String savedVerifyCode;

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registration_phone;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request closes the screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        setListener();

        // Paired with the removal in onDestroy so the listener does not outlive the activity's
        // views.
        registerlLyt.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because countdown is static, leaving it mid-count would make the next instance see a
        // value other than 60 and refuse to request a code; resetting restores 60.
        if (timer != null) {
            resetCountdown();
        }
        registerlLyt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * 注册请求
     *
     * @param tel 手机号
     * @param vCode 验证码
     * @param pwd 密码
     */
    private void requestRegister(String tel, String vCode, String pwd) {
        // Sends the phone number, the code and CommonUtils.encryptPassword(pwd) rather than the
        // raw password; the reply is parsed into LoginResModel and handled in onRequestFinished.
        setRefreshPending(true);
        setRequestEnabled(false);
        RegisterReqModel reqModel = new RegisterReqModel();
        reqModel.setMobile(tel);
        reqModel.setVcode(vCode);
        reqModel.setUpassword(CommonUtils.encryptPassword(pwd));
        trackRequest(RequestBuilder2.create("" + getString(R.string.personcenter_register_url), reqModel), ResponseParser.create(LoginResModel.class, new DbCacheHandler()));
    }

    /**
     * 获取验证码
     *
     * @param mobile 用户手机号
     */
    private void requestVerificationCode(String mobile) {
        // Any value other than 60 means a countdown is in progress, so repeated taps during the 60
        // seconds send nothing.
        if (countdown == 60) {
            setRefreshPending(true);
            setRequestEnabled(true);
            SendMobileCodeReqModel reqModel = new SendMobileCodeReqModel();
            reqModel.setMobile(mobile);
            reqModel.setType(0);
            ParamFlags encryptionTool = new ParamFlags();
            trackRequest(RequestBuilder2.create("" + getString(R.string.personcenter_send_vcode_url), reqModel, encryptionTool), ResponseParser.create(ResponseModel.class, null));
            // Shows 60 at once; the timer's ticks then lower the number one step per second.
            mGetVerificationTv.setText("" + countdown + "");
            timer.start();
        }
    }

    private void initViews() {
        AccountHelper.setSingleLink(this, getString(R.string.registration_jinku_str), jinkuTv);
        topTitle.setVisibility(View.VISIBLE);
        loginTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        personcenter_back_login.setImageResource(R.mipmap.personcenter_back_login_icon);
        mTelEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerificationEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Both fields use a numeric keyboard; the phone number is capped at 11 characters and the
        // code at 6, and each field also gets the filter from AppHelper.
        mTelEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), AppHelper.createInputFilter()});
        mVerificationEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), AppHelper.createInputFilter()});

        if (!passwordVisible) {
            mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        mPwdEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        handler = new RegistrationPhoneAty.CountdownHandler(RegistrationPhoneAty.this);
        // Runs for 60000 ms with a tick every 1000 ms. Message 0 decrements the counter and
        // message 1 resets it, both in CountdownHandler.
        timer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onFinish() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                handler.sendEmptyMessage(0);
            }
        };

        // Sets the initial size and weight to match whatever text the fields already hold.
        updateTextStyle(mTelEt);
        updateTextStyle(mVerificationEt);
        updateTextStyle(mPwdEt);
    }

    /**
     * 根据内容更新文本样式
     *
     * @param et 文本编辑框
     */
    private void updateTextStyle(EditText et) {
        // An empty field shows its hint at 16sp in normal weight. Once it has text, it switches to
        // 20sp with fake bold, so the style flips on the first and last character.
        if (et.length() == 0) {
            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            et.getPaint().setFakeBoldText(false);
        } else {
            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            et.getPaint().setFakeBoldText(true);
        }
    }

    private void setListener() {
        mTelEt.addTextChangedListener(this);
        mVerificationEt.addTextChangedListener(this);
        mPwdEt.addTextChangedListener(this);

        // Restores values saved when the user went to the login screen. The extra onTextChanged
        // call re-evaluates styles and submit state with the restored text.
        if (!TextUtils.isEmpty(savedPhone)) {
            mTelEt.setText(savedPhone);
            onTextChanged(savedPhone, 0, 0, 1);
        }
        if (!TextUtils.isEmpty(savedVerifyCode)) {
            mVerificationEt.setText(savedVerifyCode);
            onTextChanged(savedVerifyCode, 0, 0, 1);
        }
    }

    @OnClick({R.id.getVerificationTv, R.id.personcenter_back_login, R.id.registration_btn, R.id.login_tv,
            R.id.registration_edit, R.id.psd_state_img,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getVerificationTv:
                PageStatistics.onEvent(this, null, "click_registration_verificationCode");
                // A code is only requested after AccountHelper accepts the phone number.
                if (AccountHelper.validatePhone(this, mTelEt)) {
                    requestVerificationCode(mTelEt.getText().toString());
                }
                break;
            case R.id.personcenter_back_login:
                AccountHelper.hideKeyboardAndFinish(this, mTelEt);
                break;
            case R.id.registration_btn:
                PageStatistics.onEvent(this, null, "click_registration_go");
                // The tap does nothing unless the checker enabled submit and the agreement box is
                // ticked. Then phone, code and password are validated in that order, stopping at
                // the first failure.
                if (subBtnState && chooseCheckBox.isChecked()) {
                    if (!AccountHelper.validatePhone(this, mTelEt)) {
                        return;
                    }
                    if (!CommonUtils.checkVerificationCode(this, mVerificationEt)) {
                        return;
                    }
                    if (!AccountHelper.validatePassword(this, mPwdEt)) {
                        return;
                    }
                    // A network type of "unknown" is treated as no connection: a toast is shown
                    // and no request is sent.
                    if (!NetworkUtils.getNetworkType(this).equals("unknown")) {
                        PageStatistics.onEvent(this, null, "personcenter_set_nickname");
                        requestRegister(mTelEt.getText().toString(), mVerificationEt.getText().toString(), mPwdEt.getText().toString());
                    } else {
                        ToastUtils.showToast(this, getResources().getString(R.string.common_network_badline_str), Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.login_tv:
                PageStatistics.onEvent(this, null, "click_registration_toLogin");
                // Keeps the typed phone number and code in the static fields so a later
                // registration screen can restore them, then replaces this screen with login.
                savedPhone = mTelEt.getText().toString();
                savedVerifyCode = mVerificationEt.getText().toString();
                SessionManager.getInstance(this).openLogin(this);
                finish();
                break;
            case R.id.registration_edit:
                PageStatistics.onEvent(this, null, "click_registration_userAgreement");
                // Toggling the agreement box changes no text, so the submit state is re-evaluated
                // by hand with the new checkbox value.
                onTextChanged("", 0, 0, 1);
                break;
            case R.id.psd_state_img:
                PageStatistics.onEvent(this, null, "click_registration_cleartext");
                // Switches between masked and plain display of the password and updates the eye
                // icon to match.
                if (passwordVisible) {
                    passwordVisible = false;
                    psdStateImg.setImageResource(R.mipmap.personcenter_psd_true_normal);
                    mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordVisible = true;
                    psdStateImg.setImageResource(R.mipmap.personcenter_psd_true_light);
                    mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                mPwdEt.setSelection(mPwdEt.getText().length()); // 移动输入框光标至文本末尾
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateTextStyle(mTelEt);
        updateTextStyle(mVerificationEt);
        updateTextStyle(mPwdEt);

        // The previous subBtnState and the checkbox state are passed in, and the returned value
        // becomes the new state that the submit click checks.
        subBtnState = SubmitStateChecker.check(btn_next, mTelEt.getText().toString(), mVerificationEt.getText().toString(),
                mPwdEt.getText().toString(), s.toString(), count, subBtnState, chooseCheckBox.isChecked());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel response, boolean cached) {
        super.onRequestFinished(requestId, requestModel, response, cached);
        // A successful code request only shows a toast; the countdown keeps running.
        if (requestModel instanceof SendMobileCodeReqModel) {
            ToastUtils.showToast(this, "验证码已发送到您的手机", Toast.LENGTH_SHORT);
        } else if (requestModel instanceof RegisterReqModel) { // 注册
            // Only a live, non-cached reply completes registration. It broadcasts
            // "login_complete_action", stores the login model and the nickname as "username",
            // passes the popup ids to MainApplication, and closes the screen.
            if (!cached) {
                PageStatistics.onEvent(this, null, "event_registration_success");
                sendBroadcast(new Intent("login_complete_action"));
                LoginResModel resModel = (LoginResModel) response;
                SettingsStore.saveLoginModel(resModel, this);
                SettingsStore.saveString(this, "username", resModel.getNickName());
                MainApplication.setHiddenPopupIds(resModel.getNeedPop());
                finish();
            }
        }
    }

    @Override
    public void onAccessResult(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(requestId, requestModel, accessResult);
        // When an access result arrives for a code request, the countdown is reset so the user can
        // ask for a new code right away.
        if (requestModel instanceof SendMobileCodeReqModel) {
            resetCountdown();
        }
    }

    /**
     * 复位倒计时
     */
    private void resetCountdown() {
        // Stops further ticks and restores the idle value 60 along with the button label.
        timer.cancel();
        handler.removeMessages(0); // a tick already queued would take the counter below 60 again
        countdown = 60;
        mGetVerificationTv.setText(getString(R.string.register_getverification));
    }

    @Override
    public void onGlobalLayout() {
        // Estimates keyboard height as screen height minus the bottom of the visible window frame.
        // Example with density 2: screen 1920, visible bottom 1100 gives 820 px, above the 50dp
        // (100 px) threshold. With a 96 px navigation bar, 820 − (96 + 20) = 704, and the scroll
        // amount is 704 − 170 = 534 px.
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int height = ScreenUtils.getScreenHeight(this, true) - r.bottom;
        int navBarMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        int keyboardMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics());
        if (height > TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics())) {
            if (CommonUtils.hasNavigationBar(this)) {
                height -= CommonUtils.getNavigationBarHeight(this) + navBarMargin;
            }
            Message scrollMsg = Message.obtain(scrollHandler);
            scrollMsg.what = 0;
            scrollMsg.arg1 = height - keyboardMargin;
            scrollMsg.sendToTarget();
        } else {
            int shiftY = registerlLyt.getScrollY();
            if (shiftY > 0) {
                Message scrollMsg = Message.obtain(scrollHandler);
                scrollMsg.what = 0;
                scrollMsg.arg1 = shiftY * -1;
                scrollMsg.sendToTarget();
            }
        }
    }

    /**
     * Holds the activity only through a WeakReference. Scroll state lives in the handler between
     * step messages.
     */
    private final ScrollHandler scrollHandler = new ScrollHandler(this);

    // 解决内存泄漏的方法：写一个Handler的静态内部类，然后持有Activity的弱引用
    private static class ScrollHandler extends Handler {
        private final WeakReference<RegistrationPhoneAty> activityRef;

        private Scroller scroller;
        private int targetScrollY;

        private ScrollHandler(RegistrationPhoneAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the activity was collected are dropped.
            RegistrationPhoneAty act = activityRef.get();
            if (act == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    // Message 0 starts a 300 ms scroll from the current scrollY by arg1 pixels,
                    // then begins the step loop with message 1.
                    scroller = new Scroller(act);
                    targetScrollY = msg.arg1;
                    scroller.startScroll(0, act.registerlLyt.getScrollY(), 0, targetScrollY, 300);
                    sendEmptyMessage(1);
                    break;
                case 1:
                    // Each step moves the layout to the scroller's current Y and reposts itself 1
                    // ms later. It continues while the animation runs and either a positive target
                    // is not yet reached or a negative one has not brought scrollY back to 0. A
                    // target of 0 stops at the first step.
                    if (scroller.computeScrollOffset() &&
                            ((targetScrollY > 0 && act.registerlLyt.getScrollY() < targetScrollY)
                                    || targetScrollY < 0 && act.registerlLyt.getScrollY() > 0)) {
                        act.registerlLyt.scrollTo(0, scroller.getCurrY());
                        sendEmptyMessageDelayed(1, 1);
                    } else {
                        scroller.abortAnimation();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 解决内存泄漏的方法：写一个Handler的静态内部类，然后持有Activity的弱引用
    private static class CountdownHandler extends Handler {
        private final WeakReference<RegistrationPhoneAty> activityRef;

        public CountdownHandler(RegistrationPhoneAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 0 pre-decrements the shared static counter and shows the new value. Message
            // 1 comes from the timer finishing; it restores 60 and the "get code" label.
            switch (msg.what) {
                case 0: // 倒计时中
                    activityRef.get().mGetVerificationTv.setText("" + --countdown + "");
                    break;
                case 1: // 倒计时结束
                    countdown = 60;
                    activityRef.get().mGetVerificationTv.setText(activityRef.get().getString(R.string.register_getverification));
                    break;
            }
        }
    }
}
