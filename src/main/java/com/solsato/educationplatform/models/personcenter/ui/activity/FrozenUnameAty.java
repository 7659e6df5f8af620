/*
 * Lets a user submit a new user name for the account whose name and password arrive as intent
 * extras. The confirm button checks that the trimmed name is not empty, then changeUsername sends
 * it as a LoginReqModel. A fresh reply saves the returned login and closes the screen. A
 * NetAccessResult for that request routes status 2, 3, 4 or 9 to the login-fail screen, shows a
 * toast for any other status, then broadcasts "action_close_self" and closes. Permission results
 * run through EasyPermissions: code 123 opens the call dialog and denials show PermissionDialog.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.educationplatform.models.personcenter.ui.fragment.PersonCenterFragment;

import app.localdb.tasks.UserInfoDbAccess;

import app.popup.PermissionDialog;

import java.util.List;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import pub.devrel.easypermissions.EasyPermissions;

import app.course2.ToastUtils;

import app.codec.AppHelper;
import app.codec.SettingsStore;

import app.network.JsonUtils;

import app.images.NavigationUtils;

import keyboard.KeyboardUtils;

public class FrozenUnameAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.etAccountFindModifyUname)
    @SuppressLint("NonConstantResourceId")
    EditText etAccountFindModifyUname;
    @BindView(R.id.butAccountFindNext)
    @SuppressLint("NonConstantResourceId")
    TextView accountFindNext;
    /**
     * Filled from the "uname" and "upassword" extras, null when absent, and sent with the change
     * request.
     */
    private String uName,uPassword;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        etAccountFindModifyUname.setFilters(new InputFilter[]{AppHelper.createInputFilter()});

        Intent intent = getIntent();
        uName = intent.getStringExtra("uname");
        uPassword = intent.getStringExtra("upassword");
        titleView.setText("修改用户名");
        accountFindNext.setText("确定");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_account_find_modify_uname_view;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }
    /**修改用户名*/
    private void changeUsername(String name){
        // Uses login type "6" with the new name in name_new on the same user-modify endpoint as
        // the mobile binding, parsing the reply as LoginResModel with a UserInfoDbAccess.
        setRequestEnabled(true);
        setRefreshPending(false);
        LoginReqModel loginReqModel = new LoginReqModel();
        loginReqModel.setUname(uName);
        loginReqModel.setUpassword(uPassword);
        // Emoji are stripped by AppHelper.removeEmoji here, after onClick's emptiness check, so
        // the name sent can be shorter than the name typed.
        loginReqModel.setName_new(AppHelper.removeEmoji(name));
        loginReqModel.setLoginType("6");
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.network_url_user_modify),loginReqModel),ResponseParser.create(LoginResModel.class, new UserInfoDbAccess()));
    }

    @OnClick({R.id.butAccountFindNext,R.id.ivFindAccountBack})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Read and trimmed on every click, so a name of only spaces counts as empty.
        String name = etAccountFindModifyUname.getText().toString().trim();
        switch (view.getId()) {
            case R.id.butAccountFindNext:
                if (TextUtils.isEmpty(name)){
                    ToastUtils.showToast(this, "请输入正确的用户名", Toast.LENGTH_SHORT);
                    return;
                }
                hideKeyboard();
                changeUsername(name);
                break;
            case R.id.ivFindAccountBack:
                // Calls NavigationUtils.openCustomerService; the activity is not finished.
                NavigationUtils.openCustomerService(this);
                break;
        }
    }
    @Override
    public void onRequestFinished(long requestId, RequestModel request, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(requestId, request, responseModel, cached);
        // Only a fresh, not cached, reply counts: the login model is saved,
        // PersonCenterFragment.changeAction is broadcast, RESULT_OK is set and the screen closes.
        if (request instanceof LoginReqModel&&!cached){
            ToastUtils.showToast(this,"登录成功",Toast.LENGTH_SHORT);
            SettingsStore.saveLoginModel((LoginResModel) responseModel,this);
            sendBroadcast(new Intent(PersonCenterFragment.changeAction));
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onAccessResult(long requestId, RequestModel request, AccessResult result) {
        setRequestEnabled(false);
        super.onAccessResult(requestId, request, result);
        // Only NetAccessResult values for the change request are handled; other results stop at
        // the base class.
        if (result instanceof NetAccessResult){
            if (request instanceof LoginReqModel){
                LoginReqModel loginModel = (LoginReqModel) request;
                int code = result.getStatusCode();
                // Status 2, 3, 4 or 9: the content is parsed as JSON into LoginFailResModel and
                // passed with the request to OfflineDownloadManager.openLoginFailActivity.
                if (code==4||code==3||
                        code==2||code==9){
                    LoginFailResModel loginFailResModel = JsonUtils.fromJson(result.getContent().toString(), LoginFailResModel.class);
                    OfflineDownloadManager.openLoginFailActivity(code,loginFailResModel,loginModel);
                }else {
                    ToastUtils.showToast(this,"保存手机号失败",Toast.LENGTH_SHORT);
                }
                // Whichever branch ran, "action_close_self" is broadcast and this screen finishes.
                sendBroadcast(new Intent("action_close_self"));
                finish();
            }
        }
    }
    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("jdoe","onPermissionsGranted:"+requestCode);
        // 123 is the only request code acted on here.
        if (requestCode == 123){
            NavigationUtils.showCallDialog(this);
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("jdoe","onPermissionsDenied:"+requestCode);
        PermissionDialog dialog = new PermissionDialog(this,perms);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
