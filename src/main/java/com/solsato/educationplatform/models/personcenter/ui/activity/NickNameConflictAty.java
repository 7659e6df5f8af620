/*
 * Collects a new nickname after a login stopped on a nickname conflict, then retries the login
 * with it. onCreate binds the views, adds an emoji input filter and reads the failure model, user
 * name and password passed in the intent. The next button checks the trimmed nickname and sends a
 * LoginReqModel through trackRequest. The reply arrives in one of two places. onRequestFinished
 * saves the login, broadcasts a change to PersonCenterFragment and closes with RESULT_OK.
 * onAccessResult sends statuses 2, 3, 4 and 9 back to the login-failure flow and shows a toast for
 * the rest.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import mode.UserType;

import app.codec.AppHelper;
import app.codec.SettingsStore;

import app.course2.ToastUtils;

import app.localdb.tasks.UserInfoDbAccess;

import app.network.JsonUtils;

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

import request.RequestBuilder2;
import request.ResponseParser;

public class NickNameConflictAty extends BaseActivity {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.new_nick_name_txt)
    EditText newNickName;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.nick_name_special_txt)
    TextView nick_name_special_txt;
    /**
     * Received from the intent; its content is sent as the mobile number of the retried login.
     */
    LoginFailResModel failResModel;
    private String userName;
    /**
     * User name and password come from the intent extras uname and upassword and are reused
     * unchanged for the retry.
     */
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_nick_name_conflict;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request closes this screen.
        finish();
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(requestId, requestModel, responseModel, cached);
        if (requestModel instanceof LoginReqModel) {
            // Cached results are ignored. Only a network result saves the login, broadcasts,
            // returns RESULT_OK and closes.
            if (!cached) {
                ToastUtils.showToast(NickNameConflictAty.this, "登录成功", Toast.LENGTH_SHORT);
                SettingsStore.saveLoginModel((LoginResModel) responseModel, NickNameConflictAty.this);
                sendBroadcast(new Intent(PersonCenterFragment.changeAction));
                setResult(RESULT_OK);
                finish();
            }
        }


    }

    @Override
    public void onAccessResult(long requestId, RequestModel requestModel, AccessResult accessResult) {
        // Clears the pending flag set in onClick before the base class handles the result.
        setRefreshPending(false);
        super.onAccessResult(requestId, requestModel, accessResult);
        // Only network results for a login request are handled here; other results go only to the
        // base class.
        if (accessResult instanceof NetAccessResult && requestModel instanceof LoginReqModel) {
            LoginReqModel loginReqModel = (LoginReqModel) requestModel;
            int statusCode = accessResult.getStatusCode();
            // These four statuses carry a failure body. It is parsed as a LoginFailResModel and
            // handed, with the original request, to OfflineDownloadManager.openLoginFailActivity
            // before this screen closes. Any other status, say 5, only shows the failure toast and
            // keeps the screen open.
            if (statusCode == 4
                    || statusCode == 3
                    || statusCode == 2
                    || statusCode == 9) {
                LoginFailResModel loginFailResModel = JsonUtils.fromJson(accessResult.getContent().toString(), LoginFailResModel.class);
                OfflineDownloadManager.openLoginFailActivity(statusCode, loginFailResModel, loginReqModel);
                finish();
            } else {
                ToastUtils.showToast(NickNameConflictAty.this, "昵称修改失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.next_step_btn})
    public void onClick(View v) {
        if (v.getId() == R.id.next_step_btn) {
            // Trimming first means input of only spaces counts as empty and sends nothing.
            String nickName = newNickName.getText().toString().trim();
            if (TextUtils.isEmpty(nickName)) {
                ToastUtils.showToast(NickNameConflictAty.this, "请输入新的昵称", Toast.LENGTH_SHORT);
            } else {
                setRefreshPending(true);
                setLoadingEnabled(false);
                LoginReqModel requestModel = new LoginReqModel();
                requestModel.setUname(userName);
                requestModel.setUpassword(password);
                // Emoji are stripped again before sending, on top of the input filter.
                requestModel.setNickName(AppHelper.removeEmoji(nickName));
                // failResModel.getContent() is used as the mobile number, so the intent must carry
                // loginFailResModel.
                requestModel.setMobile(failResModel.getContent());
                requestModel.setLoginType(String.valueOf(1));
                RequestBuilder2 builder = RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.cn_login), requestModel);
                // The response is parsed into a LoginResModel with UserInfoDbAccess. The outcome
                // comes back through onRequestFinished or onAccessResult.
                this.trackRequest(builder, ResponseParser.create(LoginResModel.class, new UserInfoDbAccess()));
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //添加一个emoji表情过滤器
        InputFilter[] filters = {AppHelper.createInputFilter()};
        newNickName.setFilters(filters);
        Intent intent = getIntent();
        failResModel = (LoginFailResModel) intent.getSerializableExtra("loginFailResModel");
        userName = intent.getStringExtra("uname");
        password = intent.getStringExtra("upassword");
        titleView.setText("账号信息合并");
        String nick_name_special = getString(R.string.cn_nick_name_special_txt);
        // Html.fromHtml renders the markup held in the string resource.
        nick_name_special_txt.setText(Html.fromHtml(nick_name_special));

    }
}
