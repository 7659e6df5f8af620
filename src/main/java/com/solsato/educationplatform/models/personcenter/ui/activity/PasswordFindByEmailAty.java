/*
 * Runs a three-step password recovery by email. In step 0 the user enters an ID number, which is
 * looked up to find the bound email, and then requests and checks an email code. In step 1 the
 * user enters the new password twice, and step 2 shows the resulting username. Each button builds
 * a request model and sends it through trackRequest. onRequestFinished then picks the branch by
 * the request's model type, advances currentStep and calls showStep to switch panels and the step
 * indicator. The email, username and ID number from the lookup are reused by later requests, and
 * the static countdownSeconds is shared by sendEmailCode, the handler and resetCountDown.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import mode.UserType;
import app.codec.AppHelper;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.images.NavigationUtils;
import app.popup.PermissionDialog;
import request.RequestBuilder2;
import request.ResponseParser;
import app.util.AccountHelper;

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

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/****
 * 通过邮箱找回密码
 *
 */
public class PasswordFindByEmailAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.back_login_center_tv)
    @SuppressLint("NonConstantResourceId")
    TextView backLoginCenterTv;
    @BindView(R.id.back_login_left_tv)
    @SuppressLint("NonConstantResourceId")
    TextView backLoginLeftTv;
    @BindView(R.id.find_pwd_by_email_tv)
    @SuppressLint("NonConstantResourceId")
    TextView findPwdByEmailTv;
    @BindView(R.id.id_card_et)
    @SuppressLint("NonConstantResourceId")
    EditText idCardEt;
    @BindView(R.id.id_card_state_img)
    @SuppressLint("NonConstantResourceId")
    ImageView idCardStateImg;
    @BindView(R.id.get_verification_tv)
    @SuppressLint("NonConstantResourceId")
    TextView getVerificationTv;
    @BindView(R.id.code_et)
    @SuppressLint("NonConstantResourceId")
    EditText codeEt;
    @BindView(R.id.error_tv)
    @SuppressLint("NonConstantResourceId")
    TextView errorTv;
    @BindView(R.id.finsh_tv)
    @SuppressLint("NonConstantResourceId")
    TextView finshTv;
    @BindView(R.id.setpwd_image_view)
    @SuppressLint("NonConstantResourceId")
    ImageView setpwdImageView;
    @BindView(R.id.setpwd_line_tv)
    @SuppressLint("NonConstantResourceId")
    TextView setPwdLineTv;
    @BindView(R.id.setpwd_sure_image_view)
    @SuppressLint("NonConstantResourceId")
    ImageView setpwdSureImageView;
    @BindView(R.id.setpwd_sure_line_tv)
    @SuppressLint("NonConstantResourceId")
    TextView setpwdSureLineTv;
    @BindView(R.id.email_show_llyt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout emailShowLLyt;
    @BindView(R.id.email_tv)
    @SuppressLint("NonConstantResourceId")
    TextView emailTv;
    @BindView(R.id.email_image_view)
    @SuppressLint("NonConstantResourceId")
    ImageView emailImageView;
    @BindView(R.id.email_line_image_view)
    @SuppressLint("NonConstantResourceId")
    TextView emailLineImageView;
    @BindView(R.id.code_image_view)
    @SuppressLint("NonConstantResourceId")
    ImageView codeImageView;
    @BindView(R.id.code_line_tv)
    @SuppressLint("NonConstantResourceId")
    TextView codeLineTv;
    @BindView(R.id.password_et)
    @SuppressLint("NonConstantResourceId")
    EditText passwordEt;
    @BindView(R.id.password_sure_et)
    @SuppressLint("NonConstantResourceId")
    EditText passwordSureEt;

    @BindView(R.id.top_step1_tv)
    @SuppressLint("NonConstantResourceId")
    TextView topStep1Tv;
    @BindView(R.id.top_step2_tv)
    @SuppressLint("NonConstantResourceId")
    TextView topStep2Tv;
    @BindView(R.id.top_step3_tv)
    @SuppressLint("NonConstantResourceId")
    TextView topStep3Tv;
    @BindView(R.id.top_line1_tv)
    @SuppressLint("NonConstantResourceId")
    TextView topLine1Tv;
    @BindView(R.id.top_line2_tv)
    @SuppressLint("NonConstantResourceId")
    TextView topLine2Tv;
    @BindView(R.id.top_line3_tv)
    @SuppressLint("NonConstantResourceId")
    TextView topLine3Tv;
    @BindView(R.id.top_line4_tv)
    @SuppressLint("NonConstantResourceId")
    TextView topLine4Tv;
    @BindView(R.id.top_step1_img_tv)
    @SuppressLint("NonConstantResourceId")
    TextView topStep1ImgTv;
    @BindView(R.id.top_step2_img_tv)
    @SuppressLint("NonConstantResourceId")
    TextView topStep2ImgTv;
    @BindView(R.id.top_step3_img_tv)
    @SuppressLint("NonConstantResourceId")
    TextView topStep3ImgTv;
    @BindView(R.id.tip1_llyt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout tip1LLyt;
    @BindView(R.id.tip2_llyt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout tip2LLyt;
    @BindView(R.id.tip3_llyt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout tip3LLyt;
    @BindView(R.id.findpwd_finish_rlyt)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout findpwdFinishRLyt;
    /**
     * Set only from a successful lookup response, and stays null before that; sendEmailCode,
     * verifyEmailCode and submitNewPassword all read it.
     */
    String email;
    /**
     * Taken from the first entry of the lookup's account list; if the list is null or empty the
     * previous value (initially null) is kept and later shown and saved as is.
     */
    private String username;
    /**
     * Trimmed ID number captured when Next passes validation; submitNewPassword sends it again
     * after emoji removal.
     */
    private String idCardNumber;
    /**
     * Filled by the confirm button just before submitNewPassword reads it.
     */
    private String newPassword;
    /**
     * False by default, so initView starts the ID field masked; the eye icon flips it.
     */
    private boolean passwordVisible;
    /**
     * Step index 0 to 2 matching showStep; back navigation returns from 1 to 0 and finishes the
     * screen from 0 or 2.
     */
    private int currentStep;
    private CountDownTimer countDownTimer;
    private CountDownHandler countDownHandler;
    /**
     * 60 means no countdown is running, and sendEmailCode refuses to send at any other value;
     * being static, the value is shared by every instance of this screen.
     */
    private static int countdownSeconds = 60;
    /**
     * The three step arrays are built in initView; the line array holds four views, one more than
     * the steps, so index i + 1 stays in range.
     */
    private TextView[] stepImageViews;
    private TextView[] stepTextViews;
    private TextView[] stepLineViews;



    /**
     * The flag 0 passes no extra hide options; the token of the given view identifies the window
     * whose keyboard is closed.
     */
    private void hideKeyboard(View editText) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken() , 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_find_by_email;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    /**
     * Looks up accounts by ID number with type and find type "1" and no mobile number. The
     * ForgetPassWordReqModel branch of onRequestFinished reads the answer, existIdCard and the
     * bound email.
     */
    private void requestFindPassword(String idCardNumber) {
        setLoadingEnabled(true);
        setRefreshPending(false);
        ForgetPassWordReqModel reqModel = new ForgetPassWordReqModel();
        reqModel.setType("1");

        reqModel.setFindType("1");
        reqModel.setMobile(AppHelper.removeEmoji(null));
        reqModel.setTypeNumber(AppHelper.removeEmoji(idCardNumber));
        String url = MainApplication.baseUrl + getString(R.string.REQADDR_POST_FORGET_PASSWORD);
        trackRequest(RequestBuilder2.create(url, reqModel), ResponseParser.create(ForgetPassWordRespModel.class, null));
    }

    /**
     * Sends the typed code untrimmed together with the looked-up email; a finished response moves
     * the screen to step 1.
     */
    private void verifyEmailCode(String email, String vcode) {
        setLoadingEnabled(true);
        setRefreshPending(false);
        String url = MainApplication.baseUrl + getString(R.string.REQADDR_GET_MOBILE_VERIFY_EMAIL_VCODE);
        DoMobileCodeReqModel reqModel = new DoMobileCodeReqModel();
        reqModel.setEmail(email);
        reqModel.setType(1);
        reqModel.setVcode(vcode);
        trackRequest(RequestBuilder2.create(url, reqModel), ResponseParser.create(ResponseModel.class, null));
    }



    /****
     * 发送邮箱验证码并开始倒计时，倒计时未结束时不重复发送
     * @param email
     */
    @SuppressLint("SetTextI18n")
    private void sendEmailCode(String email) {
        // Any other value means a countdown is in progress; for example after three ticks the
        // counter is 57, so a second tap returns without sending.
        if (countdownSeconds != 60) {
            return;
        }
        // Unlike the other requests, this one switches loading off and marks a refresh pending.
        setLoadingEnabled(false);
        setRefreshPending(true);
            //发送验证码
            String url = MainApplication.baseUrl + getString(R.string.REQADDR_POST_MOBILE_SEND_EMAIL_VCODE);
            SendMobileCodeReqModel sendMobileCodeReqModel = new SendMobileCodeReqModel();
            sendMobileCodeReqModel.setEmail(email);
            sendMobileCodeReqModel.setType(1);
            trackRequest(RequestBuilder2.create(url, sendMobileCodeReqModel), ResponseParser.create(ResponseModel.class, null));
            // The label shows the starting value right away, before the first tick message
            // replaces it.
            getVerificationTv.setText("重新发送（" + countdownSeconds + "）");
            // countDownTimer must already exist, which onCreate ensures by calling
            // initCountDownTimer.
            countDownTimer.start();
    }

    /**
     * Builds a 60-second timer with one-second ticks. Ticks and the finish are relayed as messages
     * 0 and 1 to the handler, which changes the static counter and updates the label. The handler
     * is created here on the thread running onCreate.
     */
    private void initCountDownTimer(){
        countDownHandler = new CountDownHandler(this);

        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                countDownHandler.sendEmptyMessage(1);
            }
        };
    }


    /**
     * Stops the countdown and restores the idle state (60 and the default label), so sendEmailCode
     * will send again. It runs after a send-code access result and in onDestroy.
     */
    private void resetCountDown(){
        countDownTimer.cancel();
        countDownHandler.removeMessages(0); // a tick already queued would take the counter below 60 again
        countdownSeconds = 60;
        getVerificationTv.setText(getString(R.string.get_code));
    }



    /**
     * True shows the left back-to-login link and the switch-to-mobile link and hides the centred
     * back link; false does the reverse.
     */
    public void setLoginTitleVisible(boolean visible) {
        if (visible) {
            backLoginLeftTv.setVisibility(View.VISIBLE);
            findPwdByEmailTv.setVisibility(View.VISIBLE);
            backLoginCenterTv.setVisibility(View.GONE);
        }else {
            backLoginLeftTv.setVisibility(View.GONE);
            findPwdByEmailTv.setVisibility(View.GONE);
            backLoginCenterTv.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRequestFinished(long requestId, RequestModel model, ResponseModel response, boolean local) {
        // The base handling runs first, and the branches below dispatch by the concrete request
        // model type.
        super.onRequestFinished(requestId, model, response, local);
        if (model instanceof ForgetPassWordReqModel) {
            ForgetPassWordRespModel forgetPassWordRespModel = (ForgetPassWordRespModel) response;
            String existIdCard = forgetPassWordRespModel.isExistIdCard();
            // "0" shows the first error text with the login links.
            if (TextUtils.equals(existIdCard, "0")) {
                errorTv.setVisibility(View.VISIBLE);
                emailShowLLyt.setVisibility(View.GONE);
                setLoginTitleVisible(true);
                errorTv.setText(R.string.password_find_by_phone_err1);
            }else if (TextUtils.equals(existIdCard, "2")) {
                errorTv.setVisibility(View.VISIBLE);
                emailShowLLyt.setVisibility(View.GONE);
                errorTv.setText(R.string.password_find_by_phone_err2);
                AccountHelper.setSingleLink(this,errorTv.getText().toString(),errorTv );
            } else {
                // Any other existIdCard value still requires a bound email; without one the user
                // is told to try mobile recovery and the method stops here.
                if (TextUtils.isEmpty(forgetPassWordRespModel.getEmail())) {
                    errorTv.setVisibility(View.VISIBLE);
//                    如果不设置邮箱的提示
                    emailShowLLyt.setVisibility(View.GONE);
                    setLoginTitleVisible(true);
                    errorTv.setText("您输入的证件号没有绑定邮箱，请尝试选择手机找回");
                    return;
                }
                email = forgetPassWordRespModel.getEmail();
                // Only the first account name is kept when several are returned.
                if (forgetPassWordRespModel.getAccountList() != null && forgetPassWordRespModel.getAccountList().length > 0) {
                    username = forgetPassWordRespModel.getAccountList()[0];
                }

                // Showing the email row is what makes the next Next tap verify the code instead of
                // repeating the lookup; the ID field is locked so the number cannot change under
                // the shown email.
                emailShowLLyt.setVisibility(View.VISIBLE);
                idCardEt.setEnabled(false);
                idCardEt.clearFocus();
                errorTv.setVisibility(View.GONE);
                // Only a masked form of the email is displayed.
                emailTv.setText("绑定邮箱为:"+ NavigationUtils.maskEmail(email));
            }

        }
        // This chain is separate from the lookup branch above, so a lookup response also passes
        // through it without matching.
        if (model instanceof SendMobileCodeReqModel) {
            ToastUtils.showToast(this, "发送成功，请查收", Toast.LENGTH_SHORT);
        } else if (model instanceof DoMobileCodeReqModel) {
            // Code verified, so the password entry step follows.
            currentStep = 1;
            showStep(currentStep);
        } else if (model instanceof SubmitNewPasswordReqModel) {
            // Password changed: the username is shown and stored under the key "username".
            currentStep = 2;
            showStep(currentStep);
            finshTv.setText("当前你的用户名为："+username);
            SettingsStore.saveString(this,"username", username);
        }
    }

    /***
     * 切换到指定步骤的界面
     * @param step
     */
    public void showStep(int step){
        //这个是第一步
        if (step == 0){
            // Returning to step 0 re-enables the ID field and hides the email row, so the next
            // Next tap runs a fresh lookup. Step values other than 0 to 2 change nothing.
            updateStepIndicator(0);
            setLoginTitleVisible(false);
            tip1LLyt.setVisibility(View.VISIBLE);
            idCardEt.setEnabled(true);
            idCardEt.setFocusableInTouchMode(true);
            idCardEt.setFocusable(true);
            emailShowLLyt.setVisibility(View.GONE);

            tip2LLyt.setVisibility(View.GONE);
            tip3LLyt.setVisibility(View.GONE);

        }else if (step == 1){
            //第二步
            updateStepIndicator(1);
            setLoginTitleVisible(false);
            tip1LLyt.setVisibility(View.GONE);
            tip2LLyt.setVisibility(View.VISIBLE);
            tip3LLyt.setVisibility(View.GONE);
        }else if (step == 2){
            updateStepIndicator(2);
            setLoginTitleVisible(false);
            tip1LLyt.setVisibility(View.GONE);
            tip2LLyt.setVisibility(View.GONE);
            tip3LLyt.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 更新步骤指示器的状态
     * @param step 当前步骤索引
     */
    public void updateStepIndicator(int step) {
        for (int i = 0; i < stepImageViews.length; i++) {
            stepLineViews[0].setBackgroundColor(ContextCompat.getColor(this, R.color.THEME_COLOR));

            if (step == 0){

                stepLineViews[i + 1].setBackgroundColor(ContextCompat.getColor(this, R.color.xhdpi_color_c1c1c1));
            }else {
                //处理当前进度的情况
                if (step == stepImageViews.length - 1){
                    //处理最后一步的情况
                    stepLineViews[i + 1].setBackgroundColor(ContextCompat.getColor(this, R.color.THEME_COLOR));

                } else {
                    //处理当前进度的情况
                    stepLineViews[1].setBackgroundColor(ContextCompat.getColor(this, R.color.THEME_COLOR));
                    stepLineViews[2].setBackgroundColor(ContextCompat.getColor(this, R.color.THEME_COLOR));
                    stepLineViews[3].setBackgroundColor(ContextCompat.getColor(this, R.color.xhdpi_color_c1c1c1));
                }
            }
            if (i <= step) {
                stepImageViews[i].setBackgroundResource(R.drawable.circle_theme);
                stepImageViews[i].setTextColor(ContextCompat.getColor(this, R.color.white));
                stepTextViews[i].setTextColor(ContextCompat.getColor(this, R.color.THEME_COLOR));
            } else {
                stepImageViews[i].setBackgroundResource(R.drawable.circle_bg);
                stepImageViews[i].setTextColor(ContextCompat.getColor(this, R.color.white));
                stepTextViews[i].setTextColor(ContextCompat.getColor(this, R.color.the_color_main));
            }
            // The finish panel appears only on the last step.
            if (step == stepImageViews.length - 1){
                findpwdFinishRLyt.setVisibility(View.VISIBLE);
            }else {
                findpwdFinishRLyt.setVisibility(View.GONE);
            }
        }
    }




    /**
     * Sends the new password with the looked-up email, the cleaned ID number and region "DPT"; a
     * finished response moves to step 2.
     */
    public void submitNewPassword() {
        //修改密码
        setLoadingEnabled(true);
        SubmitNewPasswordReqModel model = new SubmitNewPasswordReqModel();
        model.setNewpwd(newPassword);
        model.setRegion("DPT");
        model.setEmail(email);
        model.setCertificateNum(AppHelper.removeEmoji(idCardNumber));
        String url = MainApplication.baseUrl + getString(R.string.REQADDR_POST_SUBMIT_NEW_PASSWORD);
        trackRequest(RequestBuilder2.create(url, model), ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * ButterKnife binding must happen before this runs. The indicator arrays must be built before
     * showStep at the end, because updateStepIndicator reads them.
     */
    public void initView() {
        titleView.setText("找回密码(通过邮箱验证)");
        topStep1Tv.setText(R.string.find_password_step1);
        topStep2Tv.setText(R.string.find_password_step2);
        topStep3Tv.setText(R.string.find_password_step3);
        findPwdByEmailTv.setText("手机短信找回密码");
        // The ID field starts masked like a password until the eye icon reveals it.
        if (!passwordVisible) {
            idCardEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        stepImageViews = new TextView[]{topStep1ImgTv, topStep2ImgTv, topStep3ImgTv};
        stepTextViews = new TextView[]{topStep1Tv, topStep2Tv, topStep3Tv};
        stepLineViews = new TextView[]{topLine1Tv, topLine2Tv, topLine3Tv, topLine4Tv};


        // The same filter from AppHelper is applied to all four inputs.
        idCardEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        codeEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        passwordEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        passwordSureEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});

        showStep(currentStep);
        // Each input is paired with its icon, underline and two drawables, which AccountHelper
        // switches on focus.
        AccountHelper.bindFocusToggle(idCardEt, emailImageView,emailLineImageView,
                R.drawable.phone_no_text_selector, R.drawable.xhdpi_email);
        AccountHelper.bindFocusToggle(codeEt, codeImageView,codeLineTv,
                R.drawable.code_text_selector, R.drawable.xhdpi_code);
        AccountHelper.bindFocusToggle(passwordEt, setpwdImageView,setPwdLineTv,
                R.drawable.input_pwd_selector, R.drawable.xhdpi_pwd);
        AccountHelper.bindFocusToggle(passwordSureEt, setpwdSureImageView,setpwdSureLineTv,
                R.drawable.input_pwd_selector, R.drawable.xhdpi_pwd);
    }


    /**
     * When the base class reports an access result for a send-code request, the countdown is reset
     * so the user can request a code again at once.
     */
    @Override
    public void onAccessResult(long taskId, RequestModel request, AccessResult result) {
        super.onAccessResult(taskId, request, result);
        if (request instanceof SendMobileCodeReqModel) {
            resetCountDown();
        }
    }

    @Override
    public void onBackPressed() {
        // From step 1 this goes back to step 0; from step 0 or step 2 it closes the screen.
        if (currentStep == 0 || currentStep == 2) {
            finish();
        }else {
            currentStep = 0;
            showStep(currentStep);
        }
    }

    @OnClick({R.id.next_rlyt_1, R.id.get_verification_tv, R.id.finish_tv, R.id.back_login_center_tv, R.id.back_login_left_tv, R.id.find_pwd_by_email_tv, R.id.title_left_iv, R.id.title_left_common_iv, R.id.id_card_state_img})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {

        switch (v.getId()) {
            // The common title back button behaves like the system back key.
            case R.id.title_left_common_iv://返回
                if (currentStep == 0 || currentStep == 2) {
                    finish();
                }else {
                    currentStep = 0;
                    showStep(currentStep);
                }
                break;
                //返回登录
            case R.id.back_login_center_tv:
            case R.id.back_login_left_tv:
            case R.id.title_left_iv:
                // The broadcast action "forget_pwd_finish_self" is sent to receivers of that
                // action before this screen closes.
                Intent finishIntent = new Intent("forget_pwd_finish_self");
                this.sendBroadcast(finishIntent);
                finish();
                break;
                //下一步按钮
            case R.id.next_rlyt_1:
                errorTv.setVisibility(View.GONE);
                setLoginTitleVisible(false);
                // The email row's visibility decides the phase: hidden means the ID number still
                // has to be looked up, shown means the code should be verified.
                if (emailShowLLyt.getVisibility() == View.GONE) {
                    // Clearing the code prevents an old code from being reused after a new lookup.
                    codeEt.setText("");
                    // The lookup is sent only when AccountHelper accepts the ID field.
                    if (AccountHelper.validateIdCard(this, idCardEt)) {
                        //去请求接口判断用户是否存在
                        idCardNumber = idCardEt.getText().toString().trim();
                        requestFindPassword(idCardNumber);
                    }

                } else {
                    //校验成功后，去验证邮箱
                    verifyEmailCode(email, codeEt.getText().toString());
                }
                break;

            //手机短信找回密码
            case R.id.find_pwd_by_email_tv:
                // Switches to mobile recovery and closes this screen instead of keeping it on the
                // back stack.
                startActivity(new Intent(this, PasswordFindByMobileAty.class));
                finish();
                break;

            //得到验证码的按钮
            case R.id.get_verification_tv:
                // Uses the email stored by the lookup; repeated taps are ignored while the
                // countdown runs.
                sendEmailCode(email);
                break;

            case R.id.id_card_state_img:
                // Toggles between the masked and the plain display of the ID number and swaps the
                // eye icon to match.
                if (passwordVisible) {
                    passwordVisible = false;
                    idCardStateImg.setImageResource(R.drawable.xhdpi_eyes_close);
                    idCardEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordVisible = true;
                    idCardStateImg.setImageResource(R.drawable.xhdpi_eyes_open);
                    idCardEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the display changes.
                idCardEt.setSelection(idCardEt.getText().length());
                break;

            //确定按钮
            case R.id.finish_tv:
                newPassword = passwordEt.getText().toString().trim();
                String newPasswordSure = passwordSureEt.getText().toString().trim();
                // Both fields must be non-empty after trimming, and they must match; for example
                // "abc" and "abd" trigger the mismatch toast and nothing is sent.
                if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPasswordSure)) {
                    ToastUtils.showToast(this, "请输入新密码", Toast.LENGTH_SHORT);
                    return;
                }
                if (!TextUtils.equals(newPassword, newPasswordSure)) {
                    ToastUtils.showToast(this, "两次密码不一致", Toast.LENGTH_SHORT);
                    return;
                }
                // The keyboard is hidden after the request is queued.
                submitNewPassword();
                hideKeyboard(passwordEt);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds lightStatusBarFlag to the existing flags before super.onCreate runs, without clearing bits
        // already set.
        uiMode |= lightStatusBarFlag;
        super.onCreate(savedInstanceState);
        // Views are bound before initView uses them, and the timer is built last, before any tap
        // can start it.
        ButterKnife.bind(this);
        initView();
        initCountDownTimer();
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request from the base class simply closes this screen.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reset happens only if onCreate got as far as building the timer; the shared static
        // counter is then back at 60 for the next instance.
        if (countDownTimer != null) {
            resetCountDown();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Request code 123 opens the call dialog; other granted codes do nothing.
        if (requestCode == 123) {
            NavigationUtils.showCallDialog(this);
            return;
        }


    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // The dialog receives the list of denied permissions.
        PermissionDialog permissionDialog = new PermissionDialog(this, perms);
        permissionDialog.show();
    }

    /**
     * Keeps the activity only through a weak reference, so queued countdown messages do not hold
     * the screen in memory.
     */
    private static class CountDownHandler extends Handler {
        private final WeakReference<PasswordFindByEmailAty> activityRef; // 弱引用持有Activity

        // 构造方法，传入Activity并初始化弱引用
        public CountDownHandler(PasswordFindByEmailAty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override public void handleMessage(Message msg) {
            // Message 0 is a tick: it decrements the counter and shows it, for example 60 becomes
            // 59 and shows "重新发送（59）". Message 1 is the finish: it restores 60 and the default
            // label.
            switch (msg.what) {
                case 0:
                    countdownSeconds--;
                    activityRef.get().getVerificationTv.setText("重新发送（" + countdownSeconds + "）");
                    break;
                case 1:
                    countdownSeconds = 60;
                    activityRef.get().getVerificationTv.setText(activityRef.get().getString(R.string.get_code));
                    break;
                default:
                    break;
            }
        }
    }
}
