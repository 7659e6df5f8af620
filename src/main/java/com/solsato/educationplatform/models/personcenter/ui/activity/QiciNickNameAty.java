/*
 * Screen that asks for a nickname and completes a login with it. The user name and password come
 * in as intent extras and are sent back with the trimmed, emoji-stripped nickname in a
 * LoginReqModel with login type "4". On a fresh, uncached response it stores the login state,
 * broadcasts changes, resets the offline download manager, sets RESULT_OK and closes. A network
 * failure with status 2, 3, 4 or 6 opens a login-failure screen and closes; any other failure
 * shows a toast and keeps the screen open for another try.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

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

import app.codec.AppHelper;
import app.codec.SettingsStore;

import app.course2.ToastUtils;

import app.network.JsonUtils;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

/**
 * 填写昵称
 */
public class QiciNickNameAty extends BaseActivity {

    /**
     * The nickname input, bound by ButterKnife.bind in onCreate; it is null until then.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.et_nickName)
    EditText newNickName;

    /**
     * Both credentials are read once in onCreate and sent unchanged in the request; each is null
     * if its extra is missing.
     */
    private String userName, password;

    /**
     * ButterKnife.bind must run before newNickName is used on the next line, or that field is
     * still null.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        // Replaces any filters the EditText already had with the single filter from AppHelper.
        newNickName.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        Intent intent = getIntent();
        userName = intent.getStringExtra("uname");
        password = intent.getStringExtra("upassword");
        titleView.setText("填写昵称");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_qici_nickname;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * Any refresh request for this screen just closes it; no data is reloaded.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    /**
     * iv_submit is the only id bound to this method, so the switch has a single case.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_submit://提交
                // The text is trimmed first, so input made only of whitespace counts as empty and
                // stops with a toast before any request is made.
                String nickname = newNickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showToast(this, "请输入昵称", Toast.LENGTH_SHORT);
                    return;
                }
                setRefreshPending(true);
                setLoadingEnabled(true);
                LoginReqModel requestModel = new LoginReqModel();
                requestModel.setUname(userName);
                requestModel.setUpassword(password);
                // The empty check runs before emoji removal, so input made only of emoji passes it
                // and is sent as whatever removeEmoji leaves.
                requestModel.setNickName(AppHelper.removeEmoji(nickname));
                requestModel.setLoginType("4");
                // The endpoint is the application base URL followed by the ver4_login_ac string
                // resource.
                RequestBuilder2 requestBuilder = RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.ver4_login_ac), requestModel);
                // The response is parsed into LoginResModel, and a UserInfoDbAccess is given to
                // the parser. The outcome comes back through onRequestFinished or onAccessResult
                // below.
                trackRequest(requestBuilder, ResponseParser.create(LoginResModel.class, new UserInfoDbAccess()));
                break;
        }
    }

    /**
     * Acts only on login responses that are not served from cache; a cached result runs only the
     * base class handling.
     */
    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(taskId, requestModel, responseModel, cached);
        if (requestModel instanceof LoginReqModel) {
            if (!cached) {//成功
                ToastUtils.showToast(this, "登录成功", Toast.LENGTH_SHORT);
                LoginResModel loginResModel = (LoginResModel) responseModel;
                // The global user ids are set before the model is saved and the change broadcast,
                // so receivers of the broadcast see the new ids.
                MainApplication.userIds = loginResModel.getUids();
                SettingsStore.saveLoginModel(loginResModel, this);
                SettingsStore.saveString(this, "username", ((LoginReqModel) requestModel).getUname());
                sendBroadcast(new Intent(PersonCenterFragment.changeAction));
                // Downloads are paused and cleared before the uids are requested again, so no
                // queued download keeps running under the previous login.
                OfflineDownloadManager.getInstance().pauseAndClear();
                OfflineDownloadManager.getInstance().requestCachedUids(OfflineDownloadManager.getInstance());
                OfflineDownloadManager.requestUids(OfflineDownloadManager.getInstance(), SettingsStore.getStringOrDefault(this, "uids"));
                setResult(RESULT_OK);
                // The "uids" setting is read after saveLoginModel, so the signin_action broadcast
                // with type "998" is sent only when that save left a non-empty value.
                if (!TextUtils.isEmpty(SettingsStore.getStringOrDefault(this, "uids"))) {//已登录
                    Intent intent = new Intent("signin_action");
                    intent.putExtra("type", "998");
                    sendBroadcast(intent);
                }
                finish();
            }
        }
    }

    /**
     * Handles failures of the login request. Results that are not NetAccessResult are ignored
     * after the base class handling.
     */
    @Override
    public void onAccessResult(long taskId, RequestModel model, AccessResult result) {
        super.onAccessResult(taskId, model, result);
        if (model instanceof LoginReqModel) {
            if (!(result instanceof NetAccessResult)) {
                return;
            }

            LoginReqModel requestModel = (LoginReqModel) model;
            int code = result.getStatusCode();
            // For these four status codes the response body is parsed as LoginFailResModel and
            // handed, with the original request, to openLoginFailActivity, and this screen closes.
            if (code == 4 || code == 3 || code == 2 || code == 6) {
                LoginFailResModel resModel = JsonUtils.fromJson(result.getContent().toString(), LoginFailResModel.class);
                OfflineDownloadManager.openLoginFailActivity(code, resModel, requestModel);
                finish();
            } else {
                // Every other status leaves the screen open with the nickname still entered, so
                // the user can submit again.
                ToastUtils.showToast(this, "昵称提交失败", Toast.LENGTH_SHORT);
            }
        }
    }
}
