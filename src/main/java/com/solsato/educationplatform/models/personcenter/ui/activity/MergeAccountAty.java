/*
 * Lets a user whose login returned a LoginFailResModel merge the account with one on another site
 * by typing that site's password. onCreate reads the failure details and the original credentials
 * from the intent, names the other site in the explanation text, and shows the contact as a masked
 * phone number or as a full email. The merge button sends a login request that carries a
 * MergeAccountReqModel. A fresh success stores the login, broadcasts
 * PersonCenterFragment.changeAction and closes with RESULT_OK. Failure codes 2, 3, 4 and 9 hand
 * off to openLoginFailActivity, and any other failure only shows a toast.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.codec.AppHelper;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.images.NavigationUtils;
import app.localdb.tasks.UserInfoDbAccess;
import app.network.JsonUtils;
import request.RequestBuilder2;
import request.ResponseParser;
import mode.UserType;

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
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MergeAccountReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.educationplatform.models.personcenter.ui.fragment.PersonCenterFragment;

public class MergeAccountAty extends BaseActivity {
    @BindView(R.id.merge_account_str)
    @SuppressLint("NonConstantResourceId")
    TextView merge_account_str;
    @BindView(R.id.mobileText)
    @SuppressLint("NonConstantResourceId")
    TextView mobileText;
    @BindView(R.id.otherSitesPassword)
    @SuppressLint("NonConstantResourceId")
    EditText otherSitesPassword;

    /**
     * Must be present in the launching intent: onCreate and the merge click both read it directly.
     */
    LoginFailResModel loginFailInfo;

    private String uname;
    /**
     * The original login credentials from the intent, resent unchanged in the merge login request.
     */
    private String password;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        otherSitesPassword.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        Intent intent = getIntent();
        loginFailInfo = (LoginFailResModel) intent.getSerializableExtra("loginFailResModel");
        uname = intent.getStringExtra("uname");
        password = intent.getStringExtra("upassword");
        titleView.setText("账号信息合并");
        String mergeAccountStr = getString(R.string.merge_account_str);
        // Sets the LCW wording first, so a combine_website code other than the four checked below
        // still gets that text; the LCW branch then repeats it.
        merge_account_str.setText(Html.fromHtml(String.format(mergeAccountStr, "理财网")));
        if ("LCW".equals(loginFailInfo.getCombine_website())) {
            merge_account_str.setText(Html.fromHtml(String.format(mergeAccountStr, "理财网")));
        } else if ("FXQ".equals(loginFailInfo.getCombine_website())) {
            merge_account_str.setText(Html.fromHtml(String.format(mergeAccountStr, "反洗钱")));
        } else if ("JKW".equals(loginFailInfo.getCombine_website())) {
            merge_account_str.setText(Html.fromHtml(String.format(mergeAccountStr, "金库网")));
        } else if ("DPT".equals(loginFailInfo.getCombine_website())) {
            merge_account_str.setText(Html.fromHtml(String.format(mergeAccountStr, "大平台")));
        }
        merge_account_str.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Type "0" shows the content as a masked phone number; any other type shows it unmasked as
        // an email.
        if ("0".equals(loginFailInfo.getType())) {  // 手机
            mobileText.setText("手机号 : " + NavigationUtils.maskMiddle(loginFailInfo.getContent()));
        } else {
            mobileText.setText("邮箱 : " + loginFailInfo.getContent());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_merge_account;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel response, boolean cached) {
        super.onRequestFinished(taskId, requestModel, response, cached);
        if (requestModel instanceof LoginReqModel) {
            if (!cached) {
                ToastUtils.showToast(this, "登录成功", Toast.LENGTH_SHORT);
                LoginResModel model = (LoginResModel) response;
                SettingsStore.saveLoginModel(model, this);
                sendBroadcast(new Intent(PersonCenterFragment.changeAction));
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult requestResult) {
        // Clears the pending flag that the merge click set, before the base handler runs.
        setRefreshPending(false);
        super.onAccessResult(taskId, requestModel, requestResult);
        if (requestResult instanceof NetAccessResult) {
            if (requestModel instanceof LoginReqModel) {
                LoginReqModel loginReqModel = (LoginReqModel) requestModel;
                int statusCode = requestResult.getStatusCode();
                // For these four codes the response body is parsed into a LoginFailResModel and
                // passed, with the request and code, to openLoginFailActivity before this screen
                // closes. Any other network failure shows a toast and keeps the screen open for
                // another try.
                if (statusCode == 4 || statusCode == 3 || statusCode == 2 || statusCode == 9) {
                    String content = requestResult.getContent().toString();
                    LoginFailResModel loginFailResModel = JsonUtils.fromJson(content, LoginFailResModel.class);
                    OfflineDownloadManager.openLoginFailActivity(statusCode, loginFailResModel, loginReqModel);
                    finish();
                } else {
                    ToastUtils.showToast(this, "合并账号失败", Toast.LENGTH_SHORT);
                }
            }

        }
    }

    @OnClick({R.id.merge_account_tv, R.id.forget_password})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.merge_account_tv://合并账号
                // The merge target comes from loginFailInfo, and only the password is typed. It is
                // trimmed and passed through AppHelper.removeEmoji, and an empty password stops
                // with a toast before any request is sent.
                MergeAccountReqModel commitModel = new MergeAccountReqModel();
                commitModel.setWebsite(loginFailInfo.getCombine_website());
                commitModel.setType(loginFailInfo.getType());
                commitModel.setContent(loginFailInfo.getContent());
                String pwd = otherSitesPassword.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
                    return;
                } else {
                    commitModel.setPassword(AppHelper.removeEmoji(pwd));
                }
                // 登录账号
                setRefreshPending(true);
                setRequestEnabled(false);
                // Logs in again with the original credentials and loginType "2", carrying the
                // merge details and the loginFailInfo contact as mobile; the reply is handled by
                // the LoginReqModel branches above.
                LoginReqModel loginReqModel = new LoginReqModel();
                loginReqModel.setUname(uname);
                loginReqModel.setUpassword(password);
                loginReqModel.setMergeAccount(commitModel);
                loginReqModel.setMobile(loginFailInfo.getContent());
                loginReqModel.setLoginType("2");
                // The reply is parsed as LoginResModel, with UserInfoDbAccess attached.
                trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.APPCustomerAction_login), loginReqModel),
                        ResponseParser.create(LoginResModel.class, new UserInfoDbAccess()));
                break;
            case R.id.forget_password://忘记密码
                Intent intent = new Intent(this, ForgetPasswordBaseAty.class);
                startActivity(intent);
                break;
        }
    }
}
