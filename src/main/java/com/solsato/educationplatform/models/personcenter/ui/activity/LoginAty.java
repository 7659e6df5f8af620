/*
 * Runs the login screen, which offers SMS-code login, account-and-password login and WeChat
 * authorization, and routes every successful response through saveLoginInfo. saveLoginInfo stores
 * the session, resets offline downloads, broadcasts the login and then either finishes back to the
 * person center or waits for a pop to close. A single TextWatcher recomputes the font sizes and
 * the enabled state of the "next" buttons for all six inputs. A CountDownTimer drives the resend
 * label through a weakly held Handler, using the static timeCount as shared state. Broadcast
 * receivers let other screens clear the password, trigger or feed the SMS area code, switch tabs,
 * report a web-bound login or ask this screen to close. ButterKnife.bind must run before any view
 * is touched, and initViews must create the timer before sendSmsCode or cancelTimer can run.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import app.config.AnywherePopManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.util.AccountHelper;
import app.util.ActivityStack;
import app.course2.TimeUtils;
import app.course2.ToastUtils;
import app.codec.AppHelper;
import app.codec.CaptchaManager;
import app.codec.FieldStyles;
import app.codec.SettingsStore;
import app.network.JsonUtils;
import app.network.NetworkUtils;
import app.images.NavigationUtils;
import app.popup.PermissionDialog;
import mode.UserType;
import keyboard.KeyboardUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;
import com.solsato.educationplatform.models.personcenter.ui.fragment.PersonCenterFragment;
import com.solsato.educationplatform.models.personcenter.ui.view.ClearableEditText;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.req.PwdLoginRequest;
import com.solsato.educationplatform.net.req.UserSendCodeReqModel;
import com.solsato.educationplatform.net.req.WXLoginRequest;
import com.solsato.educationplatform.net.resp.LoginUserInfoResponse;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is the text watcher for every input, the EasyPermissions callback and the listener
 * for the login tab group. It switches between two login layouts using loginMode.
 */
public class LoginAty extends BaseActivity implements TextWatcher, EasyPermissions.PermissionCallbacks, RadioGroup.OnCheckedChangeListener {

    /**
     * Account field for password login, prefilled from the stored "username" in both initViews and
     * onResume.
     */
    @BindView(R.id.mTelEt)
    @SuppressLint("NonConstantResourceId")
    ClearableEditText mTelEt;
    /**
     * Holds the password in password mode; it is masked unless passwordVisible is set, and it is
     * emptied by the action_clean_pwd broadcast.
     */
    @BindView(R.id.mVerificationEt)
    @SuppressLint("NonConstantResourceId")
    ClearableEditText mVerificationEt;
    @BindView(R.id.forget_password)
    @SuppressLint("NonConstantResourceId")
    TextView forget_password;
    @BindView(R.id.pwd_btn_next)
    @SuppressLint("NonConstantResourceId")
    TextView pwd_btn_next;
    @BindView(R.id.jinkuTv)
    @SuppressLint("NonConstantResourceId")
    TextView jinkuTv;
    /**
     * Hidden on every resume and on every next-button click.
     */
    @BindView(R.id.lLyt_person_account)
    @SuppressLint("NonConstantResourceId")
    LinearLayout lLyt_person_account;
    @BindView(R.id.img_psd_state)
    @SuppressLint("NonConstantResourceId")
    ImageView img_psd_state;
    /**
     * Agreement checkbox; SMS login and WeChat login both refuse to proceed while it is unchecked,
     * and its state feeds the SMS button state.
     */
    @BindView(R.id.chooseCheckBox)
    @SuppressLint("NonConstantResourceId")
    CheckBox chooseCheckBox;
    /**
     * Area code without the plus sign, written by the action_code_get broadcast; when it is empty,
     * requests fall back to "+86".
     */
    @BindView(R.id.telCodeTv)
    @SuppressLint("NonConstantResourceId")
    TextView telCodeTv;
    @BindView(R.id.account_tv)
    @SuppressLint("NonConstantResourceId")
    TextView account_tv;
    /**
     * Graphic captcha input for SMS mode, checked only while verificationCodeLlyt is visible.
     */
    @BindView(R.id.vertification_codeEt)
    @SuppressLint("NonConstantResourceId")
    ClearableEditText vertification_codeEt;
    /**
     * Graphic captcha input for password mode, checked only while codeLlyt is visible.
     */
    @BindView(R.id.codeEt)
    @SuppressLint("NonConstantResourceId")
    ClearableEditText codeEt;
    @BindView(R.id.codeImg)
    @SuppressLint("NonConstantResourceId")
    ImageView codeImg;
    /**
     * Its visibility decides both whether the password captcha is enforced on submit and whether
     * codeEt counts toward enabling pwd_btn_next.
     */
    @BindView(R.id.codeLlyt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout codeLlyt;
    @BindView(R.id.codeLineTv)
    @SuppressLint("NonConstantResourceId")
    View codeLineTv;
    /**
     * Shows "获取验证码" when idle and "重新发送（n）" while the countdown runs.
     */
    @BindView(R.id.getVerificationCodeTv)
    @SuppressLint("NonConstantResourceId")
    TextView getVerificationCodeTv; //获取验证码

    /**
     * The two button flags cache the last result of FieldStyles.updateStateBackground, are passed
     * back into its next call and gate the next-button clicks; passwordVisible tracks the eye
     * toggle.
     */
    private boolean pwdButtonEnabled, verificationButtonEnabled, passwordVisible;
    /**
     * 1 means SMS login and 2 means password login; starting at 1 makes the SMS tab the one styled
     * as selected in onCreate.
     */
    private int loginMode = 1;
    /**
     * loginType comes from the "type" extra and is forwarded in the action_login broadcast by the
     * server login paths.
     */
    private String referer,loginType;
    /**
     * Static, so the last value read from the "EntryType" extra is shared by every instance; a
     * value of 6 adds module 3 to the person-center broadcast.
     */
    public static int entryType;
    public String intentFromKey;
    /**
     * Singleton whose getCode is compared case-insensitively with the typed captcha and whose
     * createBitmap draws a new one.
     */
    private CaptchaManager captchaManager;
    /**
     * Most recent captcha image, kept only so onDestroy can recycle it.
     */
    private Bitmap captchaBitmap;

    @BindView(R.id.titleTv)
    @SuppressLint("NonConstantResourceId")
    TextView titleTv;
    @BindView(R.id.verification_btn_next)
    @SuppressLint("NonConstantResourceId")
    TextView verification_btn_next; //短信登录-下一步
    @BindView(R.id.verificationTelEt)
    @SuppressLint("NonConstantResourceId")
    EditText verificationTelEt; //输入的手机号码
    @BindView(R.id.verificationCodeEt)
    @SuppressLint("NonConstantResourceId")
    EditText verificationCodeEt; //输入的验证码
    @BindView(R.id.verificationCodeImg)
    @SuppressLint("NonConstantResourceId")
    ImageView verificationCodeImg; // 图形验证码
    @BindView(R.id.verificationCodeLlyt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout verificationCodeLlyt; // 图形验证码控件
    @BindView(R.id.verificationCodeLineTv)
    @SuppressLint("NonConstantResourceId")
    View verificationCodeLineTv; // 图形验证码分割线控件
    @BindView(R.id.verificationLoginLayout)
    @SuppressLint("NonConstantResourceId")
    LinearLayout verificationLoginLayout;
    @BindView(R.id.loginRadioGroup)
    @SuppressLint("NonConstantResourceId")
    RadioGroup loginRadioGroup;

    @BindView(R.id.verificationRadioBtn)
    @SuppressLint("NonConstantResourceId")
    RadioButton verificationRadioBtn;
    @BindView(R.id.pwdRadioBtn)
    @SuppressLint("NonConstantResourceId")
    RadioButton pwdRadioBtn;
    @BindView(R.id.pwdLoginLayout)
    @SuppressLint("NonConstantResourceId")
    LinearLayout pwdLoginLayout;
    @BindView(R.id.verificationLoginTipTv)
    @SuppressLint("NonConstantResourceId")
    TextView verificationLoginTipTv;

    /**
     * Static countdown value where 60 means idle; sendSmsCode only sends when it equals 60, so a
     * countdown started by one instance blocks sends from another until it is reset.
     */
    private static int timeCount = 60;
    /**
     * Created in initViews with a 60000 ms span and 1000 ms ticks, so it cannot be used before
     * onCreate has run initViews.
     */
    private CountDownTimer timer;

    // Web登录通知广播
    private BroadcastReceiver webLoginBindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // This receiver is registered with the same filter as loginCompleteReceiver, so it
            // also hears login_complete_action and anywhere_pop_dismiss_action; this action check
            // ignores those.
            if ("action_web_login_Bind".equals(intent.getAction())) {
                String token = intent.getStringExtra("token");
                String user_id = intent.getStringExtra("user_id");
                String user_name = intent.getStringExtra("user_name");
                // Both token and user_id are required. A missing user_name is still accepted, and
                // String.valueOf turns it into the text "null".
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(user_id)) {
                    return;
                }
                // 2. 解析Json
                String sessionJson = "{\n" +
                        "  \"token\": " + JSONObject.quote(token) + ",\n" +
                        "  \"user\": {\n" +
                        "    \"user_id\": " + JSONObject.quote(user_id) + ",\n" +
                        "    \"user_name\": " + JSONObject.quote(String.valueOf(user_name)) + "\n" +
                        "  }\n" +
                        "}";
                // The JSON is built with JSONObject.quote so quotes or backslashes in the extras
                // are escaped; for example, a token a"b becomes "a\"b". Parsing into
                // LoginUserInfoResponse lets the same saveLoginInfo used by server logins handle a
                // web-bound login.
                LoginUserInfoResponse bean = JsonUtils.fromJson(sessionJson, LoginUserInfoResponse.class);
                if (bean != null) {
                    // 3. 保存登录信息
                    saveLoginInfo(bean);
                    // 4. 发送登录广播通知
                    Intent loginIntent = new Intent("action_login");
                    // Unlike the other login paths, which forward loginType, this broadcast always
                    // carries type "1".
                    loginIntent.putExtra(getString(R.string.user_id), user_id);
                    loginIntent.putExtra("type", "1");
                    sendBroadcast(loginIntent);
                }
            }

        }
    };

    /**
     * 登录完成更新个人中心广播
     */
    private final BroadcastReceiver loginCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for both login_complete_action and anywhere_pop_dismiss_action and does the
            // same work as returnToPersonCenter: it asks the person center to refresh, switches to
            // module 3 when entryType is 6, and closes.
            Intent change = new Intent(PersonCenterFragment.changeAction);
            if (entryType == 6) {
                change.putExtra("module", 3);
            }
            sendBroadcast(change);
            finish();
        }
    };

    /**
     * 忘记密码完成广播，切换到短信登录
     */
    private final BroadcastReceiver forgetPwdFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only type "1" switches to SMS login. The direct onCheckedChanged call makes the
            // layout reset happen even when the SMS button is already checked and setChecked
            // raises no change event.
            if (intent.getStringExtra("type") != null
                    && TextUtils.equals(intent.getStringExtra("type"), "1")) {
                verificationRadioBtn.setChecked(true);
                onCheckedChanged(loginRadioGroup, R.id.verificationRadioBtn);
            }

        }
    };

    /**
     * 清除密码
     */
    private final BroadcastReceiver cleanPwdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mVerificationEt.setText("");
        }
    };

    private final BroadcastReceiver codeSendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A code-send request is acted on only when this login screen is the current activity.
            // In that case the phone number typed in SMS mode is sent. Any other delivery,
            // including action_code_get, writes the intent's "code" extra into the area code.
            if (TextUtils.equals(intent.getAction(), "action_CODE_SEND")
                    && ActivityStack.getInstance().getCurrentActivity() instanceof LoginAty) {
                KeyboardUtils.hideSoftInput(LoginAty.this);
                sendSmsCode(verificationTelEt.getText().toString(), "1");
            } else {
                telCodeTv.setText(intent.getStringExtra("code"));
            }

        }
    };

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
    }

    /**
     * Starts only from an Activity context; any other context is silently ignored.
     */
    public static void startLoginActivity(Context packageContext) {
        if (packageContext instanceof Activity) {
            Intent intent = new Intent(packageContext, LoginAty.class);
            packageContext.startActivity(intent);
        }
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        uiMode |= lightStatusBarFlag;
        super.onCreate(savedInstanceState);

        // On API 28 and above, the decor view keeps a stable layout in immersive sticky mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // Looks up Window.setSwipeToDismiss(boolean) by reflection and calls it with false. Any
        // failure, such as the method being absent on a device, is caught and printed so creation
        // continues.
        try {
            Class windowClass = Class.forName("android.view.Window");
            Method setSwipeToDismiss = windowClass.getDeclaredMethod("setSwipeToDismiss", Boolean.TYPE);
            setSwipeToDismiss.setAccessible(true);
            setSwipeToDismiss.invoke(getWindow(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        referer = getIntent().getStringExtra("Referer");
        // A missing "EntryType" extra gives 0, which leaves the person-center broadcast without a
        // module.
        entryType = getIntent().getIntExtra("EntryType", 0);
        intentFromKey = getIntent().getStringExtra("IntentFromkey");


        // Binding must come first, because updateLoginTabStyle, initViews and setListener all
        // dereference bound views.
        ButterKnife.bind(this);
        updateLoginTabStyle(loginMode);

        titleTv.setTextColor(ContextCompat.getColor(LoginAty.this, R.color.color_FDFDFDFF));
        String tips = getString(R.string.agreement_tips);
        AccountHelper.setAgreementLinks(LoginAty.this, tips, jinkuTv);
        initViews();
        setListener();

        // These three receivers, plus the two registered in initViews, are all unregistered in
        // onDestroy. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from them.
        registerReceiver(cleanPwdReceiver, new IntentFilter("action_clean_pwd"),
                Context.RECEIVER_NOT_EXPORTED);
        IntentFilter codeFilter = new IntentFilter();
        codeFilter.addAction("action_CODE_SEND");
        codeFilter.addAction("action_code_get");
        registerReceiver(codeSendReceiver, codeFilter, Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(forgetPwdFinishReceiver, new IntentFilter("forget_pwd_finish_self"),
                Context.RECEIVER_NOT_EXPORTED);
        captchaManager = CaptchaManager.getInstance();
        // The password tab is shown only when AccountHelper reports password login as allowed;
        // otherwise only SMS and WeChat remain.
        if (AccountHelper.getPwdLoginState()) {
            pwdRadioBtn.setVisibility(View.VISIBLE);
        } else {
            pwdRadioBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Each receiver is unregistered exactly once, matching its single registration in onCreate
        // or initViews.
        unregisterReceiver(loginCompleteReceiver);
        unregisterReceiver(cleanPwdReceiver);
        unregisterReceiver(codeSendReceiver);
        unregisterReceiver(forgetPwdFinishReceiver);
        unregisterReceiver(webLoginBindReceiver);
        // Cancelling also resets the shared static timeCount to 60, so a later login screen can
        // send a code again.
        if (timer != null) cancelTimer();

        // Frees the pixel memory of the last captcha drawn by refreshCaptcha.
        if (captchaBitmap != null && !captchaBitmap.isRecycled()) {
            captchaBitmap.recycle();
            captchaBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets EasyPermissions dispatch to onPermissionsGranted or onPermissionsDenied
        // below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial opens a dialog built from the denied permission names.
        new PermissionDialog(LoginAty.this, perms).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so a username saved while another screen was on top, for
        // example by saveLoginInfo, shows up when this screen returns.
        if (!TextUtils.equals(SettingsStore.getStringOrDefault(LoginAty.this, "username"), "")) {
            mTelEt.setText(SettingsStore.getStringOrDefault(LoginAty.this, "username"));
        }
        lLyt_person_account.setVisibility(View.GONE);
        mTelEt.setFocusable(true);
        mTelEt.setFocusableInTouchMode(true);
        mTelEt.requestFocus();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit to any of the six watched fields recomputes all six font sizes and the current
        // mode's button state; count is the number of characters just inserted.
        updateTextSize(mTelEt);
        updateTextSize(mVerificationEt);
        updateTextSize(verificationTelEt);
        updateTextSize(verificationCodeEt);
        updateTextSize(codeEt);
        updateTextSize(vertification_codeEt);
        updateNextButtonState(count);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void initViews() {
        updateTextSize(mTelEt); //输入的手机号码
        updateTextSize(mVerificationEt);          //输入的密码
        updateTextSize(verificationTelEt); //输入的手机号码
        updateTextSize(verificationCodeEt); //输入的验证码
        updateTextSize(codeEt); //输入的密码图形验证码
        updateTextSize(vertification_codeEt); // 手机号图形验证码

        IntentFilter filter = new IntentFilter();
        // Read here rather than in onCreate, but before any login can run, so the server login
        // paths can forward it.
        loginType = getIntent().getStringExtra("type");
        // 登录或切换账号成功之后发送广播返回个人中心页面
        filter.addAction("login_complete_action");
        filter.addAction("anywhere_pop_dismiss_action");
        filter.addAction("action_web_login_Bind");
        // One filter feeds both receivers; each one's own logic decides which actions it handles.
        registerReceiver(loginCompleteReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(webLoginBindReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        img_psd_state.setVisibility(View.VISIBLE);

        // passwordVisible starts false, so the password field opens masked and the eye toggle
        // starts from the hidden state.
        if (!passwordVisible) {
            mVerificationEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hides any soft keyboard attached to the four main inputs when the screen is set up.
        imm.hideSoftInputFromWindow(mTelEt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mVerificationEt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(verificationCodeEt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(verificationTelEt.getWindowToken(), 0);


        // Password-mode fields get the AppHelper input filter, while the SMS fields get
        // AccountHelper's phone and six-digit restrictions.
        mTelEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        mVerificationEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        AccountHelper.setPhoneInput(verificationTelEt);
        AccountHelper.setSixDigitInput(verificationCodeEt);
        mTelEt.setText(SettingsStore.getStringOrDefault(LoginAty.this, "username"));
        // Timer callbacks post messages to the weakly held handler instead of touching views
        // directly: 0 on each tick and 1 on finish.
        MyHandler handler = new MyHandler(this);
        // Over a 60000 ms span with 1000 ms ticks, each tick lowers timeCount by one; for example,
        // the first tick shows 59. onFinish restores 60 and the idle label.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(1);
            }
        };
    }

    /**
     * 控制EditText内字体的大小
     *
     * @param editText 要控制的EdiText
     */
    private void updateTextSize(EditText editText) {
        // Empty fields use 16sp, presumably for the hint text, and any content switches to 18sp.
        if (editText.length() == 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }

    /**
     * 更改radioBtn中的字体粗细
     *
     * @param position 登录方式
     */
    private void updateLoginTabStyle(int position) {
        // The selected tab is 20dip and fake-bold, and the other tab is 18dip and normal; position
        // 1 selects SMS and any other value selects password.
        if (position == 1) {
            verificationRadioBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            pwdRadioBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            verificationRadioBtn.getPaint().setFakeBoldText(true);
            pwdRadioBtn.getPaint().setFakeBoldText(false);
        } else {
            pwdRadioBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            verificationRadioBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            verificationRadioBtn.getPaint().setFakeBoldText(false);
            pwdRadioBtn.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Shared success path for server, WeChat and web-bound logins. It sets the global user id,
     * persists the response, registers the user name as the customer-service user id, and saves it
     * as "username" for prefilling.
     */
    private void saveLoginInfo(LoginUserInfoResponse bean) {
        MainApplication.userIds = bean.getUser().getUser_id();
        SettingsStore.saveLoginUserInfo(bean, LoginAty.this);
        String mobile = bean.getUser().getUser_name();
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = mobile;
        userInfo.data = ""; //设置用户信息
        Unicorn.setUserInfo(userInfo);
        SettingsStore.saveString(LoginAty.this, "username", mobile);
        // Pending offline downloads are paused and cleared for the new account, then requested
        // again from cached uids and from the stored "uids" setting.
        OfflineDownloadManager.getInstance().pauseAndClear();
        OfflineDownloadManager.getInstance().requestCachedUids(OfflineDownloadManager.getInstance());
        OfflineDownloadManager.requestUids(OfflineDownloadManager.getInstance(), SettingsStore.getStringOrDefault(LoginAty.this, "uids"));
        setResult(RESULT_OK);
        // login_complete_action, which makes loginCompleteReceiver close this screen, and the
        // sign-in broadcast with type 998 are sent only when the stored uids are non-empty.
        if (!TextUtils.isEmpty(SettingsStore.getStringOrDefault(LoginAty.this, "uids"))) {
            sendBroadcast(new Intent("login_complete_action"));
            Intent intentSign = new Intent("signin_action");
            intentSign.putExtra("type", "998");
            sendBroadcast(intentSign);
        }

        // showNext is asked for a pop for key "9". The screen returns at once when the result is
        // empty, lacks "_" or has a prefix of -1 or 0; for example, "3_a" keeps it open while
        // "-1_a" returns. Posting the return delays it until the caller has sent its action_login
        // broadcast.
        String anywhereResId = AnywherePopManager.getInstance(LoginAty.this).showNext(LoginAty.this, "9", "");
        if (TimeUtils.isEmpty(anywhereResId)||!anywhereResId.contains("_")
                ||TextUtils.equals(anywhereResId.split("_")[0], "-1")||TextUtils.equals(anywhereResId.split("_")[0], "0")
        ) {
            //登陆成功直接返回原来的页面
            new Handler().post(this::returnToPersonCenter);
        }
    }

    private void setListener() {
        // The activity itself watches every input, so onTextChanged fires for edits in either
        // mode.
        mTelEt.addTextChangedListener(this);
        mVerificationEt.addTextChangedListener(this);
        verificationTelEt.addTextChangedListener(this);
        verificationCodeEt.addTextChangedListener(this);
        codeEt.addTextChangedListener(this);
        vertification_codeEt.addTextChangedListener(this);
        // Tab changes go to onCheckedChanged, which sets loginMode and swaps layouts.
        loginRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Each call passes the previous enabled flag and stores the new one. SMS mode includes the
     * agreement checkbox state, while password mode passes true in its place. A third field, the
     * captcha, is included only while that mode's captcha row is visible.
     */
    private void updateNextButtonState(int count) {
        //在输入时变化按钮颜色
        if (loginMode == 1) {//短信登录
            if (verificationCodeLlyt.getVisibility() == View.GONE) {
                verificationButtonEnabled = FieldStyles.updateStateBackground(verification_btn_next, this,
                        count, verificationButtonEnabled, chooseCheckBox.isChecked(),
                        verificationTelEt.getText().toString(), verificationCodeEt.getText().toString());
            } else {
                verificationButtonEnabled = FieldStyles.updateStateBackground(verification_btn_next, this,
                        count, verificationButtonEnabled, chooseCheckBox.isChecked(), verificationTelEt.getText().toString(),
                        verificationCodeEt.getText().toString(), vertification_codeEt.getText().toString());
            }
        } else {//账号密码登录
            if (codeLlyt.getVisibility() == View.GONE) {
                pwdButtonEnabled = FieldStyles.updateStateBackground(pwd_btn_next, this,
                        count, pwdButtonEnabled, true, mTelEt.getText().toString(),
                        mVerificationEt.getText().toString());
            } else {
                pwdButtonEnabled = FieldStyles.updateStateBackground(pwd_btn_next, this,
                        count, pwdButtonEnabled, true, mTelEt.getText().toString(),
                        mVerificationEt.getText().toString(), codeEt.getText().toString());
            }
        }
    }

    /**
     * Static, with a weak reference, so queued countdown messages do not keep a finished activity
     * reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LoginAty> mActivity;

        public MyHandler(LoginAty activity) {
            mActivity = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //倒计时
                    // The value is lowered before display, so the label counts 59, 58 and so on
                    // after the initial 60 set in sendSmsCode.
                    timeCount--;
                    mActivity.get().getVerificationCodeTv.setText("重新发送（" + timeCount + "）");
                    break;
                case 1: //停止计时器
                    // Restores the idle value that sendSmsCode requires before it will send again.
                    timeCount = 60;
                    mActivity.get().getVerificationCodeTv.setText("获取验证码");
                    break;
            }
        }
    }

    private void loginWithPassword(String mobile, String pwd, String areaCode) {
        // The base-class request flags are set before the call; the response is handled only in
        // success, and a null body leaves the screen unchanged.
        setRefreshPending(true);
        setRequestEnabled(false);
        setLoadingEnabled(true);
        PwdLoginRequest req = new PwdLoginRequest();
        req.setUser_name(mobile);
        req.setPassword(pwd);
        BaseNetRepository.getInstance().pwdLogin(this, req, new BaseCallBack<LoginUserInfoResponse>() {
            @Override
            public void success(LoginUserInfoResponse loginBean, boolean isCache) {
                if (loginBean != null) {
                    saveLoginInfo(loginBean);
                    Intent loginIntent = new Intent("action_login");
                    loginIntent.putExtra(getString(R.string.user_id), loginBean.getUser().getUser_id());
                    // Unlike the web-bound path, the broadcast carries the "type" extra this
                    // screen was opened with.
                    loginIntent.putExtra("type", loginType);
                    sendBroadcast(loginIntent);
                }
            }

            @Override
            public void fail(int errCode, String errMsg) {

            }
        });
    }

    private void loginWithSmsCode(String mobile, String smsCode, String areaCode) {
        setRefreshPending(true);
        setRequestEnabled(false);
        setLoadingEnabled(true);
        UserSendCodeReqModel req = new UserSendCodeReqModel();
        req.setUser_mobile(mobile);
        // An empty area code becomes "+86"; any other value gets a plus prefix, so "852" is sent
        // as "+852".
        req.setArea_code(TextUtils.isEmpty(areaCode) ? "+86" : "+" + areaCode);
        req.setSms_code(smsCode);
        BaseNetRepository.getInstance().smsCodeLogin(this, req, new BaseCallBack<LoginUserInfoResponse>() {
            @Override
            public void success(LoginUserInfoResponse loginBean, boolean isCache) {
                if (loginBean != null) {
                    saveLoginInfo(loginBean);
                    Intent loginIntent = new Intent("action_login");
                    loginIntent.putExtra(getString(R.string.user_id), loginBean.getUser().getUser_id());
                    loginIntent.putExtra("type", loginType);
                    sendBroadcast(loginIntent);
                }
            }

            @Override
            public void fail(int errCode, String errMsg) {

            }
        });
    }

    private void sendSmsCode(String mobile, String... currentPage) {
        // A tap while the countdown runs, when timeCount is below 60, does nothing and shows no
        // message.
        if (timeCount == 60) {
            setRefreshPending(true);
            setRequestEnabled(true);
            UserSendCodeReqModel req = new UserSendCodeReqModel();
            req.setUser_mobile(mobile);
            String telCode = telCodeTv.getText().toString();
            // Reads the area code directly from telCodeTv rather than from a parameter, so the
            // receiver path and the button path use the same source.
            req.setArea_code(TextUtils.isEmpty(telCode) ? "+86" : "+" + telCode);
            req.setCode_source(1);
            // Resets the label and any running timer before the request; the countdown restarts
            // only after the server accepts it.
            cancelTimer();
            LoginAty activity = LoginAty.this;
            BaseNetRepository.getInstance().sendUserMobileCode(LoginAty.this, req, new BaseCallBack<Object>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void success(Object codeBean, boolean isCache) {
                    // A null body is treated like a failure, so no toast and no countdown follow;
                    // otherwise the label shows 60 and the timer takes over.
                    if (codeBean != null) {
                        ToastUtils.showToast(activity, "验证码已发送到您的手机", Toast.LENGTH_SHORT);
                        getVerificationCodeTv.setText("重新发送（" + timeCount + "）");
                        timer.start();
                    }
                }

                @Override
                public void fail(int errCode, String errMsg) {
                }
            });
        }
    }

    /**
     * Requires timer to be non-null, which holds once initViews has run.
     */
    private void cancelTimer() {
        timer.cancel();
        timeCount = 60;
        getVerificationCodeTv.setText("获取验证码");
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.personcenter_back_login, R.id.verification_btn_next, R.id.pwd_btn_next, R.id.img_psd_state,
            R.id.forget_password, R.id.account_tv, R.id.tel_imgview, R.id.chooseCheckBox,
            R.id.getVerificationCodeTv, R.id.tel_code_rLyt, R.id.codeImg, R.id.verificationCodeImg, R.id.iv_weixin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personcenter_back_login:
                AccountHelper.hideKeyboardAndFinish(LoginAty.this, mTelEt);
                break;
            case R.id.pwd_btn_next:
            case R.id.verification_btn_next:
                // Ignores submits that arrive while the activity is being torn down.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                KeyboardUtils.hideSoftInput(LoginAty.this);
                lLyt_person_account.setVisibility(View.GONE);
                if (loginMode == 1) {//短信登录  还需判断是否同意复选框按钮
                    // SMS submit requires both the cached enabled state and the agreement; either
                    // missing ends the click silently.
                    if (!verificationButtonEnabled || !chooseCheckBox.isChecked()) {
                        return;
                    }
                    // validateNewPassword is applied to the SMS code field here, alongside the
                    // region-aware phone check.
                    if (AccountHelper.validatePhoneWithRegion(LoginAty.this, verificationTelEt,
                            telCodeTv.getText().toString()) && AccountHelper.validateNewPassword(LoginAty.this, verificationCodeEt)) {
                        if (verificationCodeLlyt.getVisibility() == View.VISIBLE) {
                            String code = vertification_codeEt.getText().toString().trim();
                            if (TextUtils.isEmpty(code)) {
                                ToastUtils.showToast(LoginAty.this, "请输入图形验证码", Toast.LENGTH_SHORT);
                                return;
                            }
                            // Comparison ignores case. After a wrong answer, a fresh captcha is
                            // drawn and the field cleared one second later.
                            if (!captchaManager.getCode().equalsIgnoreCase(code)) {
                                ToastUtils.showToast(LoginAty.this, "您输入的图形验证码有误", Toast.LENGTH_SHORT);
                                new Handler().postDelayed(LoginAty.this::refreshVerificationCaptcha, 1000);
                                return;
                            }
                        }
                        String mobile = verificationTelEt.getText().toString().trim();
                        String smsCode = verificationCodeEt.getText().toString().trim();
                        String telCode = telCodeTv.getText().toString();
                        // A network type of "unknown" is treated as offline and only shows the
                        // network-error toast.
                        boolean noNetwork = NetworkUtils.getNetworkType(this).equals("unknown");
                        if (noNetwork) {
                            ToastUtils.showToast(this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT);
                        } else {
                            loginWithSmsCode(mobile, smsCode, telCode);
                        }
                    }
                } else {//账号密码登录
                    // Password mode does not check the agreement box on submit; only the cached
                    // button state and the field validators gate it.
                    if (!pwdButtonEnabled) {
                        return;
                    }
                    if (AccountHelper.checkUsername(LoginAty.this, mTelEt) &&
                            AccountHelper.validatePassword(LoginAty.this, mVerificationEt)) {
                        if (codeLlyt.getVisibility() == View.VISIBLE) {
                            String code = codeEt.getText().toString().trim();
                            if (TextUtils.isEmpty(code)) {
                                ToastUtils.showToast(LoginAty.this, "请输入图形验证码", Toast.LENGTH_SHORT);
                                return;
                            }
                            if (!captchaManager.getCode().equalsIgnoreCase(code)) {
                                ToastUtils.showToast(LoginAty.this, "您输入的图形验证码有误", Toast.LENGTH_SHORT);
                                new Handler().postDelayed(LoginAty.this::refreshPwdCaptcha, 1000);
                                return;
                            }
                        }
                        String mobile = mTelEt.getText().toString().trim();
                        String pwd = mVerificationEt.getText().toString().trim();
                        boolean noNetwork = NetworkUtils.getNetworkType(this).equals("unknown");
                        if (noNetwork) {
                            ToastUtils.showToast(this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT);
                        } else {
                            // No area code is passed for password login.
                            loginWithPassword(mobile, pwd, null);
                        }
                    }
                }
                break;
            case R.id.account_tv:
                startActivity(new Intent(LoginAty.this, AccountFindTypeAty.class));
                break;
            case R.id.img_psd_state://点击显示或是隐藏密码
                // Switches between the masked and plain transformations and swaps the eye icon to
                // match.
                if (passwordVisible) {
                    passwordVisible = false;
                    img_psd_state.setImageResource(R.drawable.hide_pwd_ico);
                    mVerificationEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordVisible = true;
                    img_psd_state.setImageResource(R.drawable.openpwd);
                    mVerificationEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end after the transformation swap.
                mVerificationEt.setSelection(mVerificationEt.getText().length());
                break;
            case R.id.forget_password:
                // Forwards entryType so the forgot-password flow knows how this screen was
                // entered.
                startActivity(new Intent(LoginAty.this, ForgetPasswordBaseAty.class)
                        .putExtra("EntryType", entryType));
                break;
            case R.id.getVerificationCodeTv://获取验证码
                // The area code is trimmed here before validation, while sendSmsCode reads it
                // untrimmed.
                if (AccountHelper.validatePhoneWithRegion(LoginAty.this, verificationTelEt,
                        telCodeTv.getText().toString().trim())) {
                    String mobile = verificationTelEt.getText().toString();
                    sendSmsCode(mobile);
                }
                break;
            case R.id.tel_code_rLyt:
                startActivity(new Intent(LoginAty.this, CountryCodeAty.class));
                overridePendingTransition(R.anim.slide_in_up, R.anim.start_anim1);
                break;
            case R.id.chooseCheckBox:
                // Runs the watcher with a count of 1 so the SMS button state is recomputed with
                // the new checkbox state.
                onTextChanged("协议", 0, 0, 1);
                break;
            case R.id.iv_weixin:
                // WeChat login is refused until the agreement is checked.
                if (!chooseCheckBox.isChecked()) {
                    ToastUtils.showToast(this, "请先阅读并同意示例平台用户协议", Toast.LENGTH_SHORT);
                    return;
                }
                loginWithWechat();
                break;
            // Tapping a captcha image draws a new code and clears the matching input so a stale
            // answer cannot be submitted.
            case R.id.verificationCodeImg:
                refreshCaptcha(verificationCodeImg);
                vertification_codeEt.setText("");
                break;
            case R.id.codeImg:
                refreshCaptcha(codeImg);
                codeEt.setText("");
                break;
            default:
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            // Choosing SMS hides the graphic captcha row, so the next check needs only the phone
            // and code fields.
            case R.id.verificationRadioBtn: //选中短信登录
                loginMode = 1;
                //默认不显示图形验证码
                verificationCodeLlyt.setVisibility(View.GONE);
                updateLoginTabStyle(loginMode);
                verificationLoginLayout.setVisibility(View.VISIBLE);
                pwdLoginLayout.setVisibility(View.GONE);
                forget_password.setVisibility(View.GONE);
                verificationLoginTipTv.setVisibility(View.VISIBLE);
                break;
            case R.id.pwdRadioBtn: //选中账号密码登陆
                loginMode = 2;
                updateLoginTabStyle(loginMode);
                // Choosing password also hides its captcha row and shows the forgot-password link,
                // which SMS mode hides.
                codeLlyt.setVisibility(View.GONE);
                verificationLoginLayout.setVisibility(View.GONE);
                pwdLoginLayout.setVisibility(View.VISIBLE);
                forget_password.setVisibility(View.VISIBLE);
                verificationLoginTipTv.setVisibility(View.GONE);
                break;
        }
    }

    private boolean isWxInstalled() {
        // The API is created with a null app id only to ask whether the WeChat client is
        // installed.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);//检测是否安装微信客户端
        return wxApi.isWXAppInstalled();
    }

    private void refreshVerificationCaptcha() {
        refreshCaptcha(verificationCodeImg);
        vertification_codeEt.setText("");
    }

    private void refreshPwdCaptcha() {
        refreshCaptcha(codeImg);
        codeEt.setText("");
    }

    /**
     * Each call draws a new code's bitmap and keeps the latest one in captchaBitmap for release in
     * onDestroy.
     */
    public void refreshCaptcha(ImageView img) {
        captchaBitmap = captchaManager.createBitmap();
        img.setImageBitmap(captchaBitmap);
    }

    private void returnToPersonCenter() {
        // Repeats loginCompleteReceiver's work for the path where saveLoginInfo decides to return
        // directly.
        Intent change = new Intent(PersonCenterFragment.changeAction);
        if (entryType == 6) {
            change.putExtra("module", 3);
        }
        sendBroadcast(change);
        finish();
    }

    /**
     * 微信授权以及获取安全信息，获取OPEN ID
     */
    private void loginWithWechat() {
        // Authorization runs only when the WeChat client is installed. Its completion reads
        // unionid and openid from the platform's stored data and passes them to loginWithWxIds,
        // while errors and cancellation only show a toast.
        if (isWxInstalled()) {
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.i("WeChat登陆：", "onComplete: i=" + i + "，arg2=" + hashMap);

                    platform.getDb().exportData();
                    String unionID = platform.getDb().get("unionid");
                    String openID = platform.getDb().get("openid");
                    loginWithWxIds(unionID, openID);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    ToastUtils.showToast(LoginAty.this, "登陆失败", Toast.LENGTH_SHORT);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    ToastUtils.showToast(LoginAty.this, "登陆取消", Toast.LENGTH_SHORT);
                }
            });
            wechat.authorize();//单独授权
        } else {
            ToastUtils.showToast(this, "系统检查到您未安装微信客户端。", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 微信登录
     *
     * @param unionID 微信ID
     * @param openID  微信ID
     */
    private void loginWithWxIds(String unionID, String openID) {
        // Sends the WeChat ids to the server; the response decides between a full login and the
        // account-binding page.
        setRefreshPending(true);
        setRequestEnabled(false);
        setLoadingEnabled(true);
        WXLoginRequest req = new WXLoginRequest();
        req.setOpen_id(openID);
        req.setUnion_id(unionID);
        BaseNetRepository.getInstance().wxLogin(this, req, new BaseCallBack<LoginUserInfoResponse>() {
            @Override
            public void success(LoginUserInfoResponse loginBean, boolean isCache) {
                if (loginBean != null) {
                    // An isBind of "1" completes the login like the other paths. Any other value
                    // opens the returned bind URL in a web view, and a login completed there can
                    // come back through webLoginBindReceiver.
                    if (TextUtils.equals(loginBean.isBind(), "1")) {
                        saveLoginInfo(loginBean);
                        Intent loginIntent = new Intent("action_login");
                        loginIntent.putExtra(getString(R.string.user_id), loginBean.getUser().getUser_id());
                        loginIntent.putExtra("type", loginType);
                        sendBroadcast(loginIntent);
                    } else {
                        String bind_url = loginBean.getBindUrl();
                        NavigationUtils.openWebview(LoginAty.this, bind_url, "");
                    }
                }
            }

            @Override
            public void fail(int errCode, String errMsg) {

            }
        });
    }
}
