/*
 * Runs a three-step password recovery by SMS: step 0 checks a phone number against a texted code,
 * step 1 takes a new password, and step 2 shows the resulting user name. Clicks build request
 * models and pass them to trackRequest, and replies come back through onRequestFinished or, on
 * failure, onAccessResult, which branch on the request model's class and either start the next
 * request or call setStep. When the server flags the number, a popup asks for an ID number or one
 * of the returned accounts and resends the forget-password request. A static sixty-second
 * countdown, fed by a CountDownTimer through a handler, gates resending the code, and a broadcast
 * receiver registered in initView and unregistered in onDestroy supplies an image-check code for
 * the send request.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.DoMobileCodeReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ForgetPassWordReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.SubmitNewPasswordReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ForgetPassWordRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.SendMobileCodeRespModel;

import app.util.AccountHelper;
import app.util.ActivityStack;

import java.lang.ref.WeakReference;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import app.dialog.BasePopupWindow;

import app.course2.ToastUtils;

import app.codec.TextLinkSpan;
import app.codec.AppHelper;
import app.codec.SettingsStore;

import app.network.NetworkUtils;

import keyboard.KeyboardUtils;

/**
 * 密码找回
 */
public class PasswordFindByMobileAty extends BaseActivity {
    /**
     * Seconds left before another code may be requested; 60 means no countdown is running, and
     * requestSendCode sends only at that value. Being static, the value is shared by every
     * instance of this activity, so it must be put back to 60 whenever a countdown ends or is
     * cancelled.
     */
    private static int countdownSeconds = 60;
    TextView idCardErrorTv;
    TextView accountErrorTv;
    BasePopupWindow confirmPopup;
    /**
     * Built in initView from the bound views in on-screen order; updateStepIndicators indexes
     * these arrays, so it must not run before initView fills them.
     */
    private TextView[] stepImgViews;
    private TextView[] stepTextViews;
    private TextView[] stepLineViews;
    /**
     * Sixty-second timer created in initCountdown; it only posts messages, and CountdownHandler
     * changes the counter and button text.
     */
    private CountDownTimer countDownTimer;
    private CountdownHandler countdownHandler;
    /**
     * Phone number confirmed by the SMS check; it is set only after the code-check request
     * succeeds, and later ID, account and new-password requests send this value.
     */
    private String mobileNumber;
    /**
     * Account names from the forget-password reply; getSelectedAccount and showAccountDialog use
     * its length as the number of radio buttons in the account group.
     */
    private String[] accountList;
    private String newPassword;
    /**
     * First account name returned when recovery may go ahead; shown and saved once the new
     * password is accepted.
     */
    private String username;
    /**
     * Reassigned for every radio button created, so after the dialog is built it holds the last
     * button, not the checked one.
     */
    private RadioButton selectedRadio;
    @BindView(R.id.topLine1Tv)
    @SuppressLint("NonConstantResourceId")
    TextView topLine1Tv;
    @BindView(R.id.topLine2Tv)
    @SuppressLint("NonConstantResourceId")
    TextView topLine2Tv;
    @BindView(R.id.topLine3Tv)
    @SuppressLint("NonConstantResourceId")
    TextView topLine3Tv;
    @BindView(R.id.topLine4Tv)
    @SuppressLint("NonConstantResourceId")
    TextView topLine4Tv;
    @BindView(R.id.topStep1Tv)
    @SuppressLint("NonConstantResourceId")
    TextView topStep1Tv;
    @BindView(R.id.topStep2Tv)
    @SuppressLint("NonConstantResourceId")
    TextView topStep2Tv;
    @BindView(R.id.topStep3Tv)
    @SuppressLint("NonConstantResourceId")
    TextView topStep3Tv;
    @BindView(R.id.backLoginCenterTv)
    @SuppressLint("NonConstantResourceId")
    TextView backLoginCenterTv;
    @BindView(R.id.backLoginLeftTv)
    @SuppressLint("NonConstantResourceId")
    TextView backLoginLeftTv;
    @BindView(R.id.findPwdByEmailTv)
    @SuppressLint("NonConstantResourceId")
    TextView findPwdByEmailTv;
    @BindView(R.id.topStep1ImgTv)
    @SuppressLint("NonConstantResourceId")
    TextView topStep1ImgTv;
    @BindView(R.id.topStep2ImgTv)
    @SuppressLint("NonConstantResourceId")
    TextView topStep2ImgTv;
    @BindView(R.id.topStep3ImgTv)
    @SuppressLint("NonConstantResourceId")
    TextView topStep3ImgTv;
    @BindView(R.id.error_tv)
    @SuppressLint("NonConstantResourceId")
    TextView errorTv;
    @BindView(R.id.findpwd_finish_rlyt)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout findpwdFinishRLyt;
    @BindView(R.id.finshTv)
    @SuppressLint("NonConstantResourceId")
    TextView finshTv;
    @BindView(R.id.tip1_lLyt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout tip1LLyt;
    @BindView(R.id.tip2_lLyt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout tip2LLyt;
    @BindView(R.id.tip3_lLyt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout tip3LLyt;
    @BindView(R.id.et_tel_number)
    @SuppressLint("NonConstantResourceId")
    EditText mTelEt;
    @BindView(R.id.codeTv)
    @SuppressLint("NonConstantResourceId")
    TextView codeTv;
    @BindView(R.id.verification_et)
    @SuppressLint("NonConstantResourceId")
    EditText verificationEt;
    @BindView(R.id.get_verification_btn)
    @SuppressLint("NonConstantResourceId")
    TextView getVerificationBtn;
    @BindView(R.id.mobileImageView)
    @SuppressLint("NonConstantResourceId")
    ImageView mobileImageView;
    @BindView(R.id.mobileLineTextView)
    @SuppressLint("NonConstantResourceId")
    TextView mobileLineTextView;
    @BindView(R.id.codeImageView)
    @SuppressLint("NonConstantResourceId")
    ImageView codeImageView;
    @BindView(R.id.codeLineTextView)
    @SuppressLint("NonConstantResourceId")
    TextView codeLineTextView;
    @BindView(R.id.setPwdLineTv)
    @SuppressLint("NonConstantResourceId")
    TextView setPwdLineTv;
    @BindView(R.id.setpwdImageView)
    @SuppressLint("NonConstantResourceId")
    ImageView setpwdImageView;
    @BindView(R.id.setpwdSureImageView)
    @SuppressLint("NonConstantResourceId")
    ImageView setpwdSureImageView;
    @BindView(R.id.setpwdSureLineTv)
    @SuppressLint("NonConstantResourceId")
    TextView setpwdSureLineTv;
    @BindView(R.id.passwordEt)
    @SuppressLint("NonConstantResourceId")
    EditText passwordEt;
    @BindView(R.id.passwordSureEt)
    @SuppressLint("NonConstantResourceId")
    EditText passwordSureEt;
    /**
     * Step of the flow shown on screen: 0 phone and code, 1 new password, 2 finished; the back
     * button and prevStepBtn read it to choose between stepping back and closing.
     */
    private int currentStep = 0;

    /**
     * Scans the first accountList.length children of the group and returns the text of the first
     * checked one, or null when none is checked; it assumes every child is a RadioButton added by
     * showAccountDialog.
     */
    private String getSelectedAccount(RadioGroup group) {
        for (int i = 0; i < accountList.length; i++) {
            RadioButton radioButton = (RadioButton) group.getChildAt(i);
            if (radioButton.isChecked()) {
                return radioButton.getText().toString();
            }
        }
        return null;
    }

    /**
     * Target of the link that setClickableLink adds to the dialog's error text: the account dialog
     * is hidden without dimming and a call-support dialog opens in its place. onCallDialogResult
     * shows the account dialog again afterwards.
     */
    private void onLoginLinkClicked(View v) {
        confirmPopup.setDimBackground(false);
        confirmPopup.dismissPopup();
        showCallPhoneDialog(this, titleView);
    }

    /**
     * Target of the link in the "no account" error: broadcasts the close action with type "1" so
     * listeners can tell this exit from the plain back path in onClick, which sends no extra.
     */
    private void onBackToLoginClicked(View v) {
        sendBroadcast(new Intent("forget_pwd_finish_self")
                .putExtra("type", "1"));
        finish();
    }

    /**
     * Runs the check only when isButton1 is false. Type 1 validates and sends the entered ID
     * number; any other type sends the chosen account name.
     */
    private void onVerifyResult(int verificationType, EditText idCardEt, RadioGroup accountRg, int which, boolean isButton1) {
        if (!isButton1) {
            // Type 1 is the ID-number form; showAccountDialog passes 2 for the account list.
            if (verificationType == 1) {
                // Earlier error text is hidden first, so a failed local check or a new server
                // reply decides what shows next.
                idCardErrorTv.setVisibility(View.GONE);
                if (AccountHelper.validateIdCard(PasswordFindByMobileAty.this, idCardEt)) {
                    requestForgetPassword("1", mobileNumber, idCardEt.getText().toString());
                }
            } else {
                accountErrorTv.setVisibility(View.GONE);
                if (TextUtils.isEmpty(getSelectedAccount(accountRg))) {
                    ToastUtils.showToast(PasswordFindByMobileAty.this, "请选择用户名", Toast.LENGTH_SHORT);
                } else {
                    // The account list was filled with the first entry checked, so this branch is
                    // normally taken unless the group is empty.
                    requestForgetPassword("2", mobileNumber, getSelectedAccount(accountRg));
                }
            }
        }
    }

    /**
     * Sends the forget-password lookup: type "0" follows the SMS check and repeats the mobile as
     * the extra value, "1" sends an ID number and "2" an account name. Emoji are stripped from
     * both values first, and the reply is handled in the ForgetPassWordReqModel branch of
     * onRequestFinished.
     */
    private void requestForgetPassword(String type, String mobileNumber, String extra) {
        setRefreshPending(true);
        setRequestEnabled(false);
        ForgetPassWordReqModel reqModel = new ForgetPassWordReqModel();
        reqModel.setType(type);
        reqModel.setFindType("0");
        reqModel.setMobile(AppHelper.removeEmoji(mobileNumber));
        reqModel.setTypeNumber(AppHelper.removeEmoji(extra));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl
                + getString(R.string.forget_password),
                reqModel), ResponseParser.create(ForgetPassWordRespModel.class, null));
    }

    /**
     * Asks the server to check the typed SMS code; codeTv holds any image-check code that
     * codeReceiver received. A success reply leads straight to requestForgetPassword with type
     * "0".
     */
    private void requestDoMobileCode(String mobile, String code) {
        setRefreshPending(true);
        setRequestEnabled(false);
        DoMobileCodeReqModel reqModel = new DoMobileCodeReqModel();
        reqModel.setMobile(mobile);
        reqModel.setType(1);
        reqModel.setVcode(code);
        reqModel.setCode(codeTv.getText().toString());
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl
                + getString(R.string.domobile_code),
                reqModel), ResponseParser.create(ResponseModel.class, null));
    }

    /**
     * Ignored while a countdown runs, since countdownSeconds equals 60 only when the timer is idle
     * or was reset. The optional first extra value is passed on as the test-success flag;
     * codeReceiver sends "1" after an image check, and the plain button sends none.
     */
    private void requestSendCode(String mobile, String... extra) {
        if (countdownSeconds == 60) {
            setRefreshPending(false);
            setRequestEnabled(true);
            SendMobileCodeReqModel reqModel = new SendMobileCodeReqModel();
            reqModel.setMobile(mobile);
            reqModel.setType(10);
            reqModel.setCode(codeTv.getText().toString());
            if (extra != null && extra.length > 0) {
                reqModel.setTestSuccess(extra[0]);
            }
            trackRequest(RequestBuilder2.create(MainApplication.baseUrl
                    + getString(R.string.send_mobile_code),
                    reqModel), ResponseParser.create(SendMobileCodeRespModel.class, null));

        }
    }

    /**
     * Turns the "no account" tip into text with a link over characters 13 to 17 of the string
     * resource; the link returns to login through onBackToLoginClicked. Those offsets depend on
     * the resource text, so editing the string means changing them too.
     */
    private void setupErrorLink(TextView textView) {
        SpannableString spannableString = new SpannableString(getString(R.string.noAcount_tipsTwo));
        spannableString.setSpan(new TextLinkSpan(this,
                        v -> onBackToLoginClicked(v)),
                13,    // start offset
                18,   // end offset
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // The way in which the intermediate characters interact with the span

        textView.setText(spannableString);
        // LinkMovementMethod lets the span receive taps, and the transparent highlight hides the
        // press colour.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
    }


    /**
     * Builds the handler before the timer, because each callback of the timer posts to it. Ticks
     * post message 0 about once a second, and the finish callback posts message 1, which restores
     * 60.
     */
    private void initCountdown() {
        countdownHandler = new CountdownHandler(this);
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            public void onFinish() {
                countdownHandler.sendEmptyMessage(1);
            }

            public void onTick(long millisUntilFinished) {
                countdownHandler.sendEmptyMessage(0);
            }
        };
    }


    /**
     * Builds the verification popup on each call. For type 1 it shows the ID-number field; for any
     * other type it fills the radio group from accountList and checks the first account, so one is
     * always chosen when the list is not empty. The confirm listener sends the form through
     * onVerifyResult, and keep-open is set so the popup stays up while the server replies;
     * onRequestFinished dismisses it on success or writes errors into its text views.
     */
    private void showAccountDialog(int verificationType) {
        confirmPopup = new BasePopupWindow(this);
        confirmPopup.setButtons("", "确认");
        View dialog = LayoutInflater.from(this).inflate(R.layout.verification_dialog_layout, null);
        dialog.setFocusable(true);
        LinearLayout idCardLLyt = dialog.findViewById(R.id.idCardLLyt);
        // These error views belong to the popup layout, so they exist only after this method has
        // run at least once; the reply handler writes into them.
        idCardErrorTv = dialog.findViewById(R.id.retrieveMobileErrTv);
        accountErrorTv = dialog.findViewById(R.id.retrieveMobileAccounteErrTv);
        LinearLayout accountLLyt = dialog.findViewById(R.id.accountLLyt);
        EditText idCardEt = dialog.findViewById(R.id.et_id_card_number);
        RadioGroup accountRg = dialog.findViewById(R.id.rg_account);
        idCardEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        if (verificationType != 1) {
            idCardLLyt.setVisibility(View.GONE);
            accountLLyt.setVisibility(View.VISIBLE);
            confirmPopup.setTitle("您的手机号码存在异常,请选择您的用户名");
            for (int i = 0; i < accountList.length; i++) {
                selectedRadio = this.createAccountRadio(accountList[i]);
                accountRg.addView(selectedRadio);
                if (i == 0) {
                    accountRg.check(selectedRadio.getId());
                }
            }
        } else {
            idCardLLyt.setVisibility(View.VISIBLE);
            accountLLyt.setVisibility(View.GONE);
            confirmPopup.setTitle("您的手机号码存在异常,请填写您的证件号");
        }
        confirmPopup.setClickListener((which, isButton1)
                -> onVerifyResult(verificationType, idCardEt, accountRg, which, isButton1));
        confirmPopup.setKeepOpenOnAction(true);
        confirmPopup.setCustomView(dialog);
        confirmPopup.setAutoCloseOnDismiss(true);
        confirmPopup.setTouchInterceptEnabled(true);
        // Anchored on a view from the base activity; with CENTER gravity the popup sits in the
        // middle of the window.
        confirmPopup.showAtLocation(shopCarButton, Gravity.CENTER, 0, 0);
    }

    /**
     * Creates one styled radio button labelled with an account name; showAccountDialog adds it to
     * the group, and the group's checked state is what getSelectedAccount reads.
     */
    @SuppressLint("UseCompatLoadingForColorStateLists")
    private RadioButton createAccountRadio(String account) {
        selectedRadio = new RadioButton(this);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        selectedRadio.setLayoutParams(layoutParams);
        selectedRadio.setText(account);
        selectedRadio.setTextSize(16.0f);
        selectedRadio.setGravity(Gravity.CENTER);
        selectedRadio.setButtonDrawable(R.drawable.retrieve_mobile_success_radiobox_select_style_two);
        selectedRadio.setPadding(16, 9, 10, 10);
        selectedRadio.setTextColor(getResources().getColorStateList(R.color.radiobutton_text_color_select_style_two));
        return selectedRadio;
    }


    /**
     * Stops a running countdown and removes tick messages already queued, so a late message 0
     * cannot lower the counter after it is put back to 60; that reset is what lets requestSendCode
     * send again.
     */
    private void resetCountdown() {
        countDownTimer.cancel();
        countdownHandler.removeMessages(0);
        countdownSeconds = 60;
        getVerificationBtn.setText("获取验证码");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRequestFinished(long requestId,
                                  RequestModel reqModel,
                                  ResponseModel respModel,
                                  boolean cached) {
        super.onRequestFinished(requestId, reqModel, respModel, cached);
        // The server may ask for an image check before texting the code; then the countdown is
        // reset and the check dialog opens, and its result returns through codeReceiver.
        if (reqModel instanceof SendMobileCodeReqModel) {
            if (TextUtils.equals(((SendMobileCodeRespModel) respModel).getShouImgCodeView(), "1")) {
                resetCountdown();
                AccountHelper.showVerifyCodeDialog(this);
            } else {
                ToastUtils.showToast(this, "验证码已发送到您的手机", Toast.LENGTH_SHORT);
                // Shows the full 60 before the first tick; each tick then lowers the number
                // through CountdownHandler.
                getVerificationBtn.setText("重新发送（" + countdownSeconds + "）");
                countDownTimer.start();
            }
        } else if (reqModel instanceof DoMobileCodeReqModel) {
            // The number is read from the field only now that the code check has passed, and it is
            // the value sent in every later request.
            mobileNumber = mTelEt.getText().toString();
            requestForgetPassword("0", mobileNumber, mobileNumber);
        } else if (reqModel instanceof ForgetPassWordReqModel) {
            ForgetPassWordRespModel forgetPassWordRespModel = (ForgetPassWordRespModel) respModel;
            String resultCode = forgetPassWordRespModel.getResultCode();
            // Result "0": no account matches, so the email fallback links are shown and the error
            // text gets a link back to login.
            if (TextUtils.equals("0", resultCode)) {
                errorTv.setVisibility(View.VISIBLE);
                toggleBackLoginViews(true);
                setupErrorLink(errorTv);
            } else if (TextUtils.equals("1", resultCode)) {
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(getString(R.string.noAcount_tipsOne));
                String existIdCard = forgetPassWordRespModel.isExistIdCard();
                if (TextUtils.equals("0", existIdCard)) {
                    // Stored before showAccountDialog runs, because that method sizes the radio
                    // list from this field.
                    accountList = forgetPassWordRespModel.getAccountList();
                    showAccountDialog(2);
                    return;
                } else if (TextUtils.equals("1", existIdCard)) {
                    showAccountDialog(1);
                    return;
                } else if (TextUtils.equals(existIdCard, "2")) {
                    idCardErrorTv.setText(getString(R.string.id_card_exist_error));
                    idCardErrorTv.setVisibility(View.VISIBLE);
                    // The error text from the string resource gets its last 12 characters turned
                    // into a call-support link.
                    setClickableLink(idCardErrorTv.getText().toString(), idCardErrorTv);
                    return;
                } else if (TextUtils.equals(existIdCard, "3")) {
                    idCardErrorTv.setVisibility(View.VISIBLE);
                    idCardErrorTv.setText("您输入的证件号有误，请重新输入");
                    return;
                } else {
                    // Any other value means recovery may go ahead, so the verification popup, if
                    // open, is closed and the first returned account becomes the name shown at the
                    // end.
                    if (confirmPopup != null && confirmPopup.isShowing()) {
                        confirmPopup.dismiss();
                    }
                    if (forgetPassWordRespModel.getAccountList() != null && forgetPassWordRespModel.getAccountList().length > 0) {
                        username = forgetPassWordRespModel.getAccountList()[0];
                    }
                    currentStep = 1;
                    setStep(1);
                }
            } else if (TextUtils.equals("3", resultCode)) {
                accountErrorTv.setVisibility(View.VISIBLE);
                accountErrorTv.setText(getString(R.string.user_exist_error));
                setClickableLink(accountErrorTv.getText().toString(), accountErrorTv);
            } else {
                // Other result codes still check the ID flag first; values "3" and "2" keep the
                // user on the form, and anything else moves on to the password step as above.
                if (TextUtils.equals(forgetPassWordRespModel.isExistIdCard(), "3")) {
                    idCardErrorTv.setVisibility(View.VISIBLE);
                    idCardErrorTv.setText("您输入的证件号有误，请重新输入");
                    return;
                } else if (TextUtils.equals(forgetPassWordRespModel.isExistIdCard(), "2")) {
                    idCardErrorTv.setVisibility(View.VISIBLE);
                    idCardErrorTv.setText(getString(R.string.id_card_exist_error));
                    setClickableLink(idCardErrorTv.getText().toString(), idCardErrorTv);
                    return;
                }
                if (confirmPopup != null && confirmPopup.isShowing()) {
                    confirmPopup.dismiss();
                }
                if (forgetPassWordRespModel.getAccountList() != null && forgetPassWordRespModel.getAccountList().length > 0) {
                    username = forgetPassWordRespModel.getAccountList()[0];
                }
                currentStep = 1;
                setStep(1);
            }
        } else if (reqModel instanceof SubmitNewPasswordReqModel) {
            currentStep = 2;
            setStep(2);
            finshTv.setText("当前你的用户名为：" + username);
            SettingsStore.saveString(this, "username", username);
        }
    }


    /**
     * true shows the left back-to-login link and the email-recovery link and hides the centred
     * back link; false does the reverse.
     */
    public void toggleBackLoginViews(boolean toggleOn) {
        if (toggleOn) {
            backLoginLeftTv.setVisibility(View.VISIBLE);
            findPwdByEmailTv.setVisibility(View.VISIBLE);
            backLoginCenterTv.setVisibility(View.GONE);
        } else {
            backLoginLeftTv.setVisibility(View.GONE);
            findPwdByEmailTv.setVisibility(View.GONE);
            backLoginCenterTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Asks whether to call the support number from SettingsStore; the first button confirms, and
     * the answer goes to onCallDialogResult together with this popup and its anchor.
     */
    public void showCallPhoneDialog(Context context, View trigger) {
        BasePopupWindow popup = new BasePopupWindow(this);
        popup.setButtons("确认", "取消");
        popup.setContent("确定要致电" + SettingsStore.getContactService(context) + "吗？");
        popup.setClickListener((which, isButton1)
                -> onCallDialogResult(popup, trigger, context, which, isButton1));
        popup.setAutoCloseOnDismiss(true);
        popup.setTouchInterceptEnabled(true);
        popup.showAtLocation(trigger, Gravity.CENTER, 0, 0);
    }

    /**
     * Either answer closes this dialog and shows the verification popup again with a dimmed
     * background; only the first button also starts a phone call to the support number.
     */
    private void onCallDialogResult(BasePopupWindow popup, View trigger, Context context, int which, boolean isButton1) {
        if (isButton1) {
            popup.setDimBackground(false);
            popup.dismissPopup();
            confirmPopup.setDimBackground(true);
            confirmPopup.showAtLocation(trigger, Gravity.CENTER, 0, 0);
            context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SettingsStore.getContactService(context))));
        } else {
            popup.setDimBackground(false);
            popup.dismissPopup();
            confirmPopup.setDimBackground(true);
            confirmPopup.showAtLocation(trigger, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Handles two actions: "action_CODE_SEND" resends the SMS request with the test-success flag
     * when this activity is on top of the ActivityStack, and any other delivered action copies the
     * "code" extra into codeTv for later requests. "action_code_get" is the only other action the
     * filter admits.
     */
    private final BroadcastReceiver codeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "action_CODE_SEND") && ActivityStack.getInstance().getCurrentActivity() instanceof PasswordFindByMobileAty) {
                KeyboardUtils.hideSoftInput(PasswordFindByMobileAty.this);
                requestSendCode(mTelEt.getText().toString(), "1");
            } else {
                codeTv.setText(intent.getStringExtra("code"));
            }
        }
    };

    public void initView() {
        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        // Both actions must be in the filter, or onReceive would never see them; the receiver is
        // not exported, so only this app can deliver them.
        filter.addAction("action_CODE_SEND");
        filter.addAction("action_code_get");
        registerReceiver(codeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        titleView.setText("找回密码(通过手机短信)");
        topStep1Tv.setText(R.string.retrieve_mobile_type);
        topStep2Tv.setText(R.string.reset_type);
        topStep3Tv.setText(R.string.success_type);
        findPwdByEmailTv.setText("邮箱找回密码");
        // Arrays follow screen order: three step icons, three labels and four connecting lines,
        // one more line than steps, which updateStepIndicators relies on.
        stepImgViews = new TextView[]{topStep1ImgTv, topStep2ImgTv, topStep3ImgTv};
        stepTextViews = new TextView[]{topStep1Tv, topStep2Tv, topStep3Tv};
        stepLineViews = new TextView[]{topLine1Tv, topLine2Tv, topLine3Tv, topLine4Tv};
        AccountHelper.setPhoneInput(mTelEt);
        AccountHelper.setSixDigitInput(verificationEt);
        passwordEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        passwordSureEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});

        // Needs the arrays above, because setStep draws the step indicators from them.
        setStep(currentStep);

        //输入框焦点样式
        AccountHelper.bindFocusToggle(mTelEt, mobileImageView, mobileLineTextView, R.drawable.change_phone_bind_press_btn, R.drawable.change_phone_bind_unable_btn);
        AccountHelper.bindFocusToggle(verificationEt, codeImageView, codeLineTextView, R.drawable.change_phone_bind_code_press_btn, R.drawable.change_phone_bind_code_unable_btn);
        AccountHelper.bindFocusToggle(passwordEt, setpwdImageView, setPwdLineTv, R.drawable.change_phone_bind_pwd_press_btn, R.drawable.change_phone_bind_pwd_unable_btn);
        AccountHelper.bindFocusToggle(passwordSureEt, setpwdSureImageView, setpwdSureLineTv, R.drawable.change_phone_bind_pwd_press_btn, R.drawable.change_phone_bind_pwd_unable_btn);
    }

    /**
     * Makes the last 12 characters of the given text a link to onLoginLinkClicked; for a
     * 40-character text the span covers offsets 28 to 39. The text must be at least 12 characters
     * long for the offsets to be valid.
     */
    public void setClickableLink(String text, TextView target) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new TextLinkSpan(this,
                        v -> onLoginLinkClicked(v)),
                text.length() - 12,    // start offset
                text.length(),   // end offset
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // The way in which the intermediate characters interact with the span

        target.setText(spannableString);
        target.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onAccessResult(long requestId, RequestModel reqModel, AccessResult accResult) {
        setRefreshPending(false);
        super.onAccessResult(requestId, reqModel, accResult);
        String errorMessage = (String) accResult.getContent();
        if (reqModel instanceof SendMobileCodeReqModel) {
            // A failed send resets the countdown so the user can ask for a new code at once.
            resetCountdown();
            // This one message text switches to the email fallback view instead of a toast, so a
            // server change to its wording would only show a toast.
            if (TextUtils.equals("您的手机号不存在，建议尝试使用邮箱找回", errorMessage)) {
                errorTv.setVisibility(View.VISIBLE);
                toggleBackLoginViews(true);
                setupErrorLink(errorTv);
            } else {
                ToastUtils.showToast(this, errorMessage, Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showToast(this, errorMessage, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onBackPressed() {
        // Only step 1 steps back to the phone form; step 0 and the finished step 2 close the
        // screen.
        if (currentStep != 0 && currentStep != 2) {
            currentStep = 0;
            setStep(0);
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.retrieve_mobile_layout;
    }

    /**
     * Left empty; the screen loads nothing at start and waits for user input.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.get_verification_btn, R.id.retrieveNextBtn, R.id.submitPwdBtn, R.id.backLoginCenterTv, R.id.backLoginLeftTv, R.id.findPwdByEmailTv, R.id.back_iv, R.id.prevStepBtn, R.id.country_code_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_login_center_tv:
            case R.id.back_login_left_tv:
            case R.id.back_iv:
                // Tells other screens listening for this action to close, then closes this one.
                sendBroadcast(new Intent("forget_pwd_finish_self"));
                finish();
                break;
            case R.id.country_code_tv:
                startActivity(new Intent(this, CountryCodeAty.class));
                overridePendingTransition(R.anim.aty_niu_push_right_in, R.anim.aty_niu_push_left_out);
                break;
            case R.id.find_pwd_by_email_tv:
                Intent intent = new Intent(this, PasswordFindByEmailAty.class);
                startActivity(intent);
                // The email screen replaces this one, so going back from there does not return
                // here.
                finish();
                break;
            case R.id.get_verification_btn:
                errorTv.setVisibility(View.GONE);
                // A code is requested only for a number that AccountHelper accepts;
                // requestSendCode also ignores the tap while a countdown runs.
                if (AccountHelper.validatePhone(this, mTelEt)) {
                    requestSendCode(mTelEt.getText().toString());
                }
                break;
            case R.id.prevStepBtn:
                if (currentStep != 0 && currentStep != 2) {
                    currentStep = 0;
                    setStep(0);
                } else {
                    finish();
                }
                break;
            case R.id.retrieveNextBtn:
                // Clears any error and fallback links left from the last attempt before checking
                // again.
                errorTv.setVisibility(View.GONE);
                toggleBackLoginViews(false);
                if (!AccountHelper.validatePhone(this, mTelEt)) {
                    return;
                }
                if (!AccountHelper.validateNewPassword(this, verificationEt)) {
                    return;
                }
                // getNetworkType reports "unknown" when no network is found; then only a toast is
                // shown and no request is sent.
                if (!NetworkUtils.getNetworkType(this).equals("unknown")) {
                    requestDoMobileCode(mTelEt.getText().toString(), verificationEt.getText().toString());
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.submitPwdBtn:
                newPassword = passwordEt.getText().toString().trim();
                String newPasswordAgain = passwordSureEt.getText().toString().trim();
                // Both fields are trimmed before checking, so input of spaces only counts as
                // empty.
                if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPasswordAgain)) {
                    ToastUtils.showToast(this, "请输入新密码", Toast.LENGTH_SHORT);
                    return;
                } else if (!TextUtils.equals(newPassword, newPasswordAgain)) {
                    ToastUtils.showToast(this, "您两次输入密码不一致，请重新输入", Toast.LENGTH_SHORT);
                    return;
                }
                submitNewPassword();
                hideKeyboard(passwordEt);
                break;

        }
    }

    private void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Static class with a weak reference, so queued countdown messages do not keep the activity
     * alive. Message 0 lowers the shared counter and shows it on the button; message 1 restores 60
     * and the starting label.
     */
    private static class CountdownHandler extends Handler {
        private final WeakReference<PasswordFindByMobileAty> activityRef;

        public CountdownHandler(PasswordFindByMobileAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message message) {

            int what = message.what;
            if (what == 0) {
                countdownSeconds--;
                activityRef.get().getVerificationBtn.setText("重新发送（" + countdownSeconds + "）");
            } else if (what == 1) {
                countdownSeconds = 60;
                activityRef.get().getVerificationBtn.setText("获取验证码");
            }
        }
    }

    /**
     * Switches the indicators and the visible panel to step 0, 1 or 2; any other value changes
     * nothing.
     */
    public void setStep(int step) {
        if (step == 0) {
            updateStepIndicators(0);
            toggleBackLoginViews(false);
            tip1LLyt.setVisibility(View.VISIBLE);
            tip2LLyt.setVisibility(View.GONE);
            tip3LLyt.setVisibility(View.GONE);
        } else if (step == 1) {
            updateStepIndicators(1);
            toggleBackLoginViews(false);
            tip1LLyt.setVisibility(View.GONE);
            tip2LLyt.setVisibility(View.VISIBLE);
            tip3LLyt.setVisibility(View.GONE);
        } else if (step == 2) {
            updateStepIndicators(2);
            toggleBackLoginViews(false);
            // Must follow the toggle, which has just made the centred back link visible; the
            // finished step keeps it hidden.
            backLoginCenterTv.setVisibility(View.GONE);
            tip1LLyt.setVisibility(View.GONE);
            tip2LLyt.setVisibility(View.GONE);
            tip3LLyt.setVisibility(View.VISIBLE);
        }

    }


    public void updateStepIndicators(int step) {
        for (int i = 0; i < stepImgViews.length; i++) {
            stepLineViews[0].setBackgroundColor(ContextCompat.getColor(this,R.color.greenColor));
            if (step == 0) {
                // i + 1 runs from 1 to 3, which fits because the line array holds one more view
                // than the icon array.
                stepLineViews[i + 1].setBackgroundColor(ContextCompat.getColor(this,R.color.color_BBBBBB));
            } else if (step == stepImgViews.length - 1) {
                stepLineViews[i + 1].setBackgroundColor(ContextCompat.getColor(this,R.color.greenColor));
            } else {
                stepLineViews[1].setBackgroundColor(ContextCompat.getColor(this,R.color.greenColor));
                stepLineViews[2].setBackgroundColor(ContextCompat.getColor(this,R.color.greenColor));
                stepLineViews[3].setBackgroundColor(ContextCompat.getColor(this,R.color.color_BBBBBB));
            }
            if (i <= step) {
                stepImgViews[i].setBackgroundResource(R.drawable.attestation_success);
                stepTextViews[i].setTextColor(ContextCompat.getColor(this,R.color.greenColor));
            } else {
                stepImgViews[i].setBackgroundResource(R.drawable.attestation_un_select);
                stepTextViews[i].setTextColor(ContextCompat.getColor(this,R.color.color_A8A8A8));
            }
            if (step == stepImgViews.length - 1) {
                findpwdFinishRLyt.setVisibility(View.VISIBLE);
            } else {
                findpwdFinishRLyt.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Sends the new password with emoji removed, for the mobile confirmed earlier; success returns
     * through the SubmitNewPasswordReqModel branch of onRequestFinished.
     */
    public void submitNewPassword() {
        setRefreshPending(true);
        SubmitNewPasswordReqModel reqModel = new SubmitNewPasswordReqModel();
        reqModel.setNewpwd(AppHelper.removeEmoji(newPassword));
        reqModel.setRegion("DPT");
        reqModel.setMobile(mobileNumber);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl
                + getString(R.string.submit_new_password),
                reqModel), ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The light status bar flag must be set before super.onCreate, which uses uiMode.
        uiMode |= lightStatusBarFlag;
        super.onCreate(savedInstanceState);
        // Views must be bound before initView, which uses them, and initCountdown must run before
        // any send-code reply starts the timer.
        ButterKnife.bind(this);
        initView();
        initCountdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a timer that initCountdown never created; resetting here stops the
        // timer and puts the shared counter back to 60 for the next instance.
        if (countDownTimer != null) {
            resetCountdown();
        }
        // Matches the registration in initView; leaving it out would leak the receiver after the
        // activity is gone.
        unregisterReceiver(codeReceiver);
    }
}
