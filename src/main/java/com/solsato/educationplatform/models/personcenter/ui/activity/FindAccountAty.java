/*
 * Lets a user recover a forgotten user name by entering an ID-card number and a picture captcha.
 * onCreate binds the views, applies input filters, masks the ID field and draws the first captcha.
 * The submit click checks the ID, compares the typed code case-insensitively with the captcha
 * manager's code, and only then sends a find-account request through trackRequest.
 * onRequestFinished reads the reply's status and either shows an error under the ID field or
 * stores the first returned account name and shows it in a popup. Choosing the popup's second
 * button saves that name and broadcasts the finish action that ForgetPasswordBaseAty listens for,
 * so both screens close.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseActivity;

import app.codec.AppHelper;
import app.codec.CaptchaManager;
import app.codec.SettingsStore;

import app.course2.ToastUtils;

import app.dialog.BasePopupWindow;

import app.images.NavigationUtils;

import request.RequestBuilder2;
import request.ResponseParser;

import app.popup.PermissionDialog;

import mode.UserType;

import app.util.AccountHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ForgetPassWordReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ForgetPassWordRespModel;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that results forwarded from
 * onRequestPermissionsResult come back to this activity.
 */
public class FindAccountAty extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    @BindView(R.id.idCard_edit)
    @SuppressLint("NonConstantResourceId")
    EditText idCardEt;
    @BindView(R.id.idCard_layout_logo)
    @SuppressLint("NonConstantResourceId")
    ImageView idCardImageView;
    @BindView(R.id.idCard_layout_line)
    @SuppressLint("NonConstantResourceId")
    TextView idCardLineTv;
    @BindView(R.id.idCard_error_textview)
    @SuppressLint("NonConstantResourceId")
    TextView idCardErrorTv;

    @BindView(R.id.input_captcha1)
    @SuppressLint("NonConstantResourceId")
    EditText vertificationEt;
    @BindView(R.id.re_check_image)
    @SuppressLint("NonConstantResourceId")
    ImageView imageView;
    @BindView(R.id.vertificationLeftImg)
    @SuppressLint("NonConstantResourceId")
    ImageView codeImageView;
    @BindView(R.id.input_captcha_line)
    @SuppressLint("NonConstantResourceId")
    TextView codeLineTv;

    @BindView(R.id.vertification_error_textview)
    @SuppressLint("NonConstantResourceId")
    TextView vertificationError;

    /**
     * This eye-style toggle flips passwordVisible and swaps the mask on idCardEt when clicked.
     */
    @BindView(R.id.state_idcard_textview)
    @SuppressLint("NonConstantResourceId")
    ImageView idCardstateImg;//密码显示隐藏

    /**
     * Starts false, so onCreate always masks the ID field; it changes only in the toggle branch of
     * onClick.
     */
    private boolean passwordVisible;

    /**
     * Holds the latest captcha image; each refresh replaces it, and onDestroy recycles the one
     * left.
     */
    private Bitmap captchaBitmap;
    private CaptchaManager captchaManager;
    //查找到的用户名
    private String userName;

    /**
     * A refresh request simply closes this screen.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        this.finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_account;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Or-ing keeps any flags already in uiMode and adds the light status bar flag before
        // super.onCreate runs.
        uiMode |= lightStatusBarFlag;
        super.onCreate(savedInstanceState);
        // Binding must come before the field uses below, since every bound field is null until
        // then.
        ButterKnife.bind(this);
        idCardEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        vertificationEt.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        titleView.setText("找回用户名");
        // passwordVisible is always false on a fresh creation, so the ID number starts hidden.
        if (!passwordVisible){
            idCardEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Each call swaps the icon and line drawables of one input between focused and normal
        // states as its focus changes.
        AccountHelper.bindFocusToggle(idCardEt, idCardImageView, idCardLineTv, R.drawable.user_info_idcard_focus, R.drawable.user_info_idcard);
        AccountHelper.bindFocusToggle(vertificationEt, codeImageView, codeLineTv, R.drawable.vertification_code_focus, R.drawable.vertification_code);
        // The manager must be set before refreshCaptcha, which draws the image through it.
        captchaManager = CaptchaManager.getInstance();
        refreshCaptcha();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling releases the bitmap's pixel memory; the null check and isRecycled guard avoid
        // a second recycle.
        if(captchaBitmap != null && !captchaBitmap.isRecycled()){
            captchaBitmap.recycle();
            captchaBitmap = null;
        }
    }

    @OnClick({R.id.re_check_image,R.id.state_idcard_textview,R.id.forget_idcard_submit,R.id.back})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch(view.getId()){
            // Switches between the masking and plain transformation methods and updates the toggle
            // icon to match the new state.
            case R.id.state_idcard_textview://显示密码
                if (passwordVisible){
                    passwordVisible= false;
                    idCardstateImg.setImageResource(R.drawable.remember_normal);
                    idCardEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏
                }else {
                    passwordVisible=true;
                    idCardstateImg.setImageResource(R.drawable.remember_chose);
                    idCardEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示
                }
                 // Places the cursor after the last character once the mask has been switched.
                 idCardEt.setSelection(idCardEt.getText().length());
                break;
            case R.id.back:
                // ForgetPasswordBaseAty registers for this action and finishes on it, so going
                // back also closes the hub screen.
                sendBroadcast(new Intent("forget_pwd_finish_self"));
                finish();
                break;
            case R.id.re_check_image:
                refreshCaptcha();
                break;
            case R.id.forget_idcard_submit:
                // Earlier error texts are hidden before a new check, so only the current attempt's
                // errors show.
                idCardErrorTv.setVisibility(View.GONE);
                vertificationError.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the window token of a view on this screen.
                inputMethodManager.hideSoftInputFromWindow(idCardErrorTv.getWindowToken(), 0);
                if(!AccountHelper.validateIdCard(this, idCardEt)){
                    return;
                }
                String verCode =vertificationEt.getText().toString().trim();
                // An empty or all-space code stops here with a toast, and no request is sent.
                if(TextUtils.isEmpty(verCode)){
                    ToastUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
                    return;
                }
                String realCode = captchaManager.getCode();
                // The comparison ignores case, so a typed "ab3k" matches a code of "AB3K". On a
                // mismatch no request is sent and the same captcha stays on screen.
                if(realCode.equalsIgnoreCase(verCode)){
                    String idCardStr = idCardEt.getText().toString();
                    requestFindAccount(idCardStr);
                }else{
                    vertificationError.setVisibility(View.VISIBLE);
                    vertificationError.setText("你输入的验证码有误，请仔细核对后再次进行输入");
                }
                break;
        }
    }

    private void requestFindAccount(String idCard) {
        // Marks a refresh as pending and blocks further requests while this one runs.
        setRefreshPending(true);
        setRequestEnabled(false);
        ForgetPassWordReqModel reqModel = new ForgetPassWordReqModel();
        reqModel.setType("1");
        reqModel.setFindType("2");
        reqModel.setMobile(null);
        // The ID number is sent with emoji removed; mobile is left null because this lookup goes
        // by ID number.
        reqModel.setTypeNumber(AppHelper.removeEmoji(idCard));

        // The URL is the application's base URL plus a string resource. The reply is parsed as a
        // ForgetPassWordRespModel and arrives in onRequestFinished.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl+getString(R.string.fogetPasswordByIdCard),reqModel),
                ResponseParser.create(ForgetPassWordRespModel.class, null));
    }

    /**
     * 显示查找到的用户名
     */
    public void showAccountDialog(Context context, View rootView) {
       // The popup shows userName in red; its first button label is empty and the second returns
       // to login.
       BasePopupWindow dialog= new BasePopupWindow(this);
       dialog.setTitle("已查找到您的用户名为：");
       dialog.setButtons("", "返回登录");
       dialog.setContent(userName, R.color.cod_red);
       // Routes every button click to onAccountDialogResult with the context passed in here.
       dialog.setClickListener((int which, boolean isButton1)-> {
            onAccountDialogResult(context, which, isButton1);
       });
       dialog.setAutoCloseOnDismiss(true);
       dialog.setTouchInterceptEnabled(true);
       // Centers the popup in the window that holds rootView.
       dialog.showAtLocation(rootView, Gravity.CENTER,0,0);
    }

    private  void  onAccountDialogResult(Context context, int which, boolean isButton1){
        // Only the second button acts: it stores userName under the "username" key, broadcasts the
        // finish action and closes this screen.
        if(!isButton1){
            SettingsStore.saveString(context,"username",userName);
            Intent intent = new Intent("forget_pwd_finish_self");
            sendBroadcast(intent);
            finish();

        }
    }

    public void refreshCaptcha(){
        // Each refresh draws a new code image from the manager, and the code checked on submit
        // comes from the same manager.
        captchaBitmap = captchaManager.createBitmap();
        imageView.setImageBitmap(captchaBitmap);
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel request, ResponseModel response, boolean isCache) {
        super.onRequestFinished(taskId, request, response, isCache);
        // Only find-account replies are handled here; the base class sees every reply first.
        if(request instanceof ForgetPassWordReqModel){
            ForgetPassWordRespModel resp = (ForgetPassWordRespModel)response;
            String strStatus = resp.isExistIdCard();
            // Status "0" shows a not-found message, and "2" shows the error_code_49 string turned
            // into a link. Any other status, including null, falls through to the popup.
            if(TextUtils.equals(strStatus, "0")){
                idCardErrorTv.setVisibility(View.VISIBLE);
                idCardErrorTv.setText("您输入的证件号不存在，请仔细核对后再次进行输入");
            }
            else if (TextUtils.equals(strStatus, "2")){
                idCardErrorTv.setVisibility(View.VISIBLE);
                idCardErrorTv.setText(R.string.error_code_49);
                AccountHelper.setSingleLink(this, idCardErrorTv.getText().toString(), idCardErrorTv);
            }
            else {
                // If the list is null or empty, userName keeps its earlier value, which may still
                // be null.
                if(resp.getAccountList()!=null&&resp.getAccountList().length > 0){
                    userName = resp.getAccountList()[0];
                }
                showAccountDialog(this, idCardErrorTv);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode , @NonNull List<String> perms) {
        Log.d("PermLog", "onPermissionsGranted:" + requestCode);
        // Only request code 123 opens the call dialog; a grant for any other code only gets
        // logged.
        if (requestCode == 123) {
            NavigationUtils.showCallDialog(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode , @NonNull List<String> perms) {
        Log.d("PermLog", "onPermissionsDenied:" + requestCode);
        // Any denial, whatever its code, shows a dialog listing the denied permissions.
        PermissionDialog permissionDialog = new PermissionDialog(this, perms);
        permissionDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the two callbacks above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
