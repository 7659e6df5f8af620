/*
 * Shows a bottom sheet for signing in with a phone number and SMS code, and carries a successful
 * login through a token fetch to local session setup. The send-code and login buttons validate
 * input and post requests through BaseApplication with this sheet as the NetworkCallback.
 * onRequestFinished handles parsed responses, while onAccessResult handles status results and
 * error text. A login response goes to onLoginSuccess, which fetches a token and only then saves
 * the session and closes. The sheet is subscribed to EventBus for area-code updates from
 * construction until dismiss, and dismiss also stops any running resend countdown.
 */
package app.course3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.cachedb.DbCacheHandler;
import app.codec.AppHelper;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import app.event.TitleHolder;
import app.images.SessionManager;
import app.localdb.tasks.UserInfoDbAccess;
import app.network.JsonUtils;
import app.util.DeviceUtils;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.SendMobileCodeRespModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.CountryCodeAty;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetTokenResponseModel;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import app.network.NetworkCallback;
import app.request.ParamFlags;
import request.RequestBuilder2;
import request.ResponseParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPopup extends BasePopupWindow implements NetworkCallback {
    Context context;
    /**
     * Passed unchanged into every login request as its page entry.
     */
    private final String pageEntry;
    EditText phoneInput;
    EditText codeInput;
    CheckBox agreeCheckBox;
    LinearLayout countryCodeLayout;
    TextView areaCodeView;
    TextView sendCodeButton;
    TextView loginButton;
    /**
     * Set by startCountDown and stays null until a code has been sent, which is why dismiss checks
     * it before cancelling.
     */
    CountDownTimer countDownTimer;

    public LoginPopup(Context context, String pageEntry) {
        super(context);
        // Paired with EventBus.getDefault().unregister(this) in dismiss, so every path that closes
        // the sheet has to go through dismiss.
        EventBus.getDefault().register(this);
        this.context = context;
        this.pageEntry = pageEntry;
        initViews();
        bindListeners();
    }

    /**
     * Disables the send button for 60 seconds. The first tick fires at start, so the label counts
     * down from about 60s in one-second steps. onFinish restores the resend label and re-enables
     * the button. Each successful send creates a new timer and overwrites the field.
     */
    private void startCountDown() {
        sendCodeButton.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                sendCodeButton.setText("重新发送验证码");
                sendCodeButton.setEnabled(true);
            }
        }.start();
    }

    /**
     * A null or empty uids ends the flow silently with the sheet still open. Otherwise the token
     * request is sent with an empty first argument and the uids. Only its success saves the
     * session, so a failed token fetch leaves nothing saved and the sheet open.
     */
    private void onLoginSuccess(LoginResModel response, LoginReqModel reqModel) {
        String uids = response.getUids();
        if (TextUtils.isEmpty(uids)) {
            return;
        } else {
            BaseNetRepository.getInstance().getToken(context, "", uids, new BaseCallBack<GetTokenResponseModel>() {
                @Override
                public void success(GetTokenResponseModel getTokenResponseModel, boolean isCache) {
                    // The application's initialized flag is cleared, then the login is saved and
                    // the response's need-pop value is stored as hidden popup ids, all before the
                    // sheet closes.
                    MainApplication.isInitialized = false;
                    saveLoginInfo(response, reqModel.getUname());
                    MainApplication.setHiddenPopupIds(response.getNeedPop());
                    dismiss();
                }

                @Override
                public void fail(int errorCode, String msg) {

                }
            });
        }
    }

    /**
     * The cast requires an Activity context; the sheet spans the screen width.
     */
    private void initViews() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.lyt_login_quick, null);
        phoneInput = inflate.findViewById(R.id.et_mobile_number);
        codeInput = inflate.findViewById(R.id.et_msg_code);
        areaCodeView = inflate.findViewById(R.id.tv_consult_phone_number_pre);
        sendCodeButton = inflate.findViewById(R.id.tv_send_code);
        loginButton = inflate.findViewById(R.id.btn_login);
        agreeCheckBox = inflate.findViewById(R.id.findPwdCheckBox);
        countryCodeLayout = inflate.findViewById(R.id.lly_dialog_msg);
        setCustomView(inflate);
        showCloseButton();
        hideButtonContainer();
        setAutoCloseOnDismiss(true);
        setTitle("登录示例学堂一键购买课程");
        setWidth(DeviceUtils.getScreenWidth((Activity) context));
    }

    /**
     * Opens the country code screen with a custom transition, which also needs an Activity
     * context. This sheet reads no activity result; in this class the area code view changes only
     * through onMessage.
     */
    private void openCountryCode(View v) {
        Intent intent = new Intent(context, CountryCodeAty.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.animator.activity_open_enter, R.animator.activity_toast_exit);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty phone, invalid phone,
     * empty code, then the unchecked agreement box. Only when all pass is the request sent. The
     * area code is taken from the view text as it stands.
     */
    private void onLoginClick() {
        String areaCode = areaCodeView.getText().toString();
        String phone = this.phoneInput.getText().toString().trim();
        String code = this.codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(context,"请输入手机号码", Toast.LENGTH_SHORT);
            return;
        } else if (AppHelper.isNotMobile(phone)) {
            ToastUtils.showToast(context,"手机号码不合法", Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(context,"请输入短信验证码", Toast.LENGTH_SHORT);
            return;
        } else if (!this.agreeCheckBox.isChecked()) {
            ToastUtils.showToast(context,"请勾选同意用户与隐私协议", Toast.LENGTH_SHORT);
            return;
        } else {
            LoginReqModel loginReqModel = new LoginReqModel();
            // Emoji are stripped from phone and code before sending, and the username saved after
            // login comes from this cleaned value.
            loginReqModel.setUname(AppHelper.removeEmoji(phone));
            loginReqModel.setVcode(AppHelper.removeEmoji(code));
            loginReqModel.setLoginType("8");
            loginReqModel.setCode(areaCode);
            loginReqModel.setPageEntry(pageEntry);
            // The response is parsed into LoginResModel with UserInfoDbAccess and comes back
            // through onRequestFinished; status failures come through onAccessResult.
            BaseApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + context.getString(R.string.personcenter_login), loginReqModel), ResponseParser.create(LoginResModel.class, new UserInfoDbAccess()));
        }
    }

    /**
     * username is the entered phone number, stored under "username".
     */
    private void saveLoginInfo(LoginResModel loginResModel, String username) {
        // The uids go into MainApplication and the login model into settings before the chat user
        // info and username are set. Offline downloads are then paused and cleared, and the
        // manager re-requests uids, the last call reading them from the uids setting.
        MainApplication.userIds = loginResModel.getUids();
        SettingsStore.saveLoginModel(loginResModel, context);
        YSFUserInfo userInfo = new YSFUserInfo();
        // The support-chat user id is set to the account id, not the nickname.
        userInfo.userId = loginResModel.getUids();
        userInfo.data = "";
        Unicorn.setUserInfo(userInfo);
        SettingsStore.saveString(context, "username", username);
        OfflineDownloadManager.getInstance().pauseAndClear();
        OfflineDownloadManager.getInstance().requestCachedUids(OfflineDownloadManager.getInstance());
        OfflineDownloadManager.requestUids(OfflineDownloadManager.getInstance(), SettingsStore.getStringOrDefault(context, "uids"));
    }

    /**
     * The optional varargs value, when given, is sent as the test-success field; the send button
     * passes none. The area code is read from the view at send time, so a later change affects
     * only later requests.
     */
    private void sendSmsCode(String phone, String... strs) {
        SendMobileCodeReqModel sendMobileCodeReqModel = new SendMobileCodeReqModel();
        sendMobileCodeReqModel.setMobile(phone);
        sendMobileCodeReqModel.setType(9);
        String areaCode = this.areaCodeView.getText().toString();
        sendMobileCodeReqModel.setCode(areaCode);
        if (strs != null && strs.length > 0) {
            sendMobileCodeReqModel.setTestSuccess(strs[0]);
        }
        ParamFlags paramFlags = new ParamFlags();
        BaseApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + context.getString(R.string.personcenter_sendsmscode), sendMobileCodeReqModel, paramFlags), ResponseParser.create(SendMobileCodeRespModel.class, null));
    }

    /**
     * There is no empty check of its own: an empty phone is left to AppHelper.isNotMobile, and
     * only that check guards the send.
     */
    private void onSendCodeClick() {
        String phone = phoneInput.getText().toString().trim();
        if (AppHelper.isNotMobile(phone)) {
            ToastUtils.showToast(context,"请输入正确的手机号码", Toast.LENGTH_SHORT);
            return;
        }
        sendSmsCode(phone);
    }

    public void showAtBottom() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Delivered on the main thread while the sheet is registered. Any posted TitleHolder replaces
     * the area code text that both the send-code and the login requests read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TitleHolder titleHolder) {
        areaCodeView.setText(titleHolder.getTitle());
    }

    /**
     * Must run after initViews, which assigns the views these listeners are set on.
     */
    private void bindListeners() {
        countryCodeLayout.setOnClickListener(this::openCountryCode);
        sendCodeButton.setOnClickListener(this::onSendClick);
        loginButton.setOnClickListener(this::onLoginButtonClick);
    }

    private void onLoginButtonClick(View v) {
        onLoginClick();
    }

    private void onSendClick(View v) {
        onSendCodeClick();
    }

    @Override
    public void onRequestFailed(long taskId, String tag, RequestModel requestModel, boolean canceled, boolean failed) {

    }

    @Override
    public void onRequestStart(long taskId, String tag, RequestModel requestModel) {

    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        // When cached is true the login branch is skipped entirely and the sheet stays open.
        if (requestModel instanceof LoginReqModel) {
            if (!cached) {
                // The login flag is reset for every fresh login response, before the null check,
                // so a null response resets it too.
                SessionManager.loginFlag = 0;
                LoginReqModel reqModel = (LoginReqModel) requestModel;
                LoginResModel loginResModel = (LoginResModel) responseModel;
                if (loginResModel == null) {
                    return;
                }
                // A certificate with an empty number stores the id-card flag as 0. A missing
                // certificate or a non-empty number leaves the stored value untouched.
                if (null != loginResModel.getCertificate()) {
                    if (TextUtils.isEmpty(loginResModel.getCertificate().getNum())) {
                        SettingsStore.saveIdcardExist(context, "0");
                    }
                }
                onLoginSuccess(loginResModel, reqModel);
            }
        } else if (requestModel instanceof SendMobileCodeReqModel) {
            // When getShouImgCodeView returns 1, the toast and countdown are skipped and the send
            // button stays enabled; any other value counts as a sent code.
            SendMobileCodeRespModel mod = (SendMobileCodeRespModel) responseModel;
            if (TextUtils.equals(mod.getShouImgCodeView(), "1")) {
                return;
            } else {
                ToastUtils.showToast(context,"验证码已发送到您的手机", Toast.LENGTH_SHORT);
                startCountDown();
            }
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        // Only network results are handled for login; any other result type for a login request is
        // ignored.
        if (requestModel instanceof LoginReqModel) {
            if (accessResult instanceof NetAccessResult) {
                LoginReqModel reqModel = (LoginReqModel) requestModel;
                NetAccessResult netResult = (NetAccessResult) accessResult;
                int statusCode = netResult.getStatusCode();
                // Codes 2 to 4 and 6 to 9 pass the parsed failure content to
                // OfflineDownloadManager.openLoginFailActivity and close the sheet. Code 5 returns
                // without feedback. Code 20 and any other code show the content as a toast, which
                // requires the content to be a String.
                switch (statusCode) {
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        OfflineDownloadManager.openLoginFailActivity(statusCode, JsonUtils.fromJson(accessResult.getContent().toString(), LoginFailResModel.class), reqModel);
                        this.dismiss();
                        return;
                    case 5:
                        return;
                    case 20:
                        ToastUtils.showToast(context, (String) accessResult.getContent(), Toast.LENGTH_SHORT);
                        return;
                    default:
                        ToastUtils.showToast(context, (String) accessResult.getContent(), Toast.LENGTH_SHORT);
                        return;
                }
            }
        } else if (requestModel instanceof SendMobileCodeReqModel) {
            // Any access result for a send-code request is shown as a toast, with the same String
            // cast on its content.
            ToastUtils.showToast(context, (String) accessResult.getContent(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDbUpdateDone(long taskId, DbCacheHandler dbCacheHandler, DBAccessResult dBAccessResult) {

    }

    @Override
    public void onDbQueryDone(long taskId, DbCacheHandler dbCacheHandler, DBAccessResult dBAccessResult) {

    }

    /**
     * Unregisters before super.dismiss, and cancels the countdown so its callbacks stop changing
     * the button after the sheet is gone.
     */
    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }
}
