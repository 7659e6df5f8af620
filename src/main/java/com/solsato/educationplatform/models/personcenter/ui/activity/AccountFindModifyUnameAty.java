/*
 * Last step of recovery by username. The user types a new username, and the screen sends the query
 * parameters it was given, plus that name, to the audit-application endpoint. onCreate reads the
 * "accountFindReqModel" and "curAccountType" extras. onClick validates the field, and
 * requestAccountFind builds a fresh request from a copy of the received parameters.
 * onRequestFinished then opens AccountFindSuccessAty with the reply. A receiver for
 * "account_find_success_action_close" lets the success screen close this one; it is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AccountFindListReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AccountFindReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AccountFindResponseModel;

import app.codec.AppHelper;
import app.course2.ToastUtils;
import app.images.NavigationUtils;
import app.popup.PermissionDialog;

import java.util.ArrayList;
import java.util.List;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 用户账号申诉-账号申诉（用户名找回）
 */
public class AccountFindModifyUnameAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Filled by AccountFindModifyUnameAty_ViewBinding when ButterKnife.bind runs in onCreate, so
     * it is null before that call.
     */
    @BindView(R.id.et_account_find_modify_uname)
    @SuppressLint("NonConstantResourceId")
    EditText etAccountFindModifyUname;
    // 用户改的用户名
    private String accountName;
    /**
     * Request model handed over by the launching screen. requestAccountFind only reads its query
     * parameters and never changes this instance, so each submit starts again from the same
     * original list.
     */
    AccountFindReqModel accountFindReqModel;
    /**
     * Read from the intent extra, defaulting to 0 when absent, and passed on unchanged to the
     * success screen.
     */
    private int curAccountType;

    @OnClick({R.id.tv_account_find_off, R.id.back})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_account_find_off:


                // The value is trimmed, so input made only of spaces counts as empty and is
                // rejected below without any request being sent.
                accountName = etAccountFindModifyUname.getText().toString().trim();

                if (TextUtils.isEmpty(accountName)) {
                    ToastUtils.showToast(this, "用户名不能为空", Toast.LENGTH_SHORT);
                    return;
                }

                // 请求申请结果数据
                requestAccountFind();
                break;

            case R.id.back:

                NavigationUtils.openCustomerService(this);

        }
    }

    // 请求申请结果数据
    protected void requestAccountFind() {
        setRefreshPending(true);

        setRequestEnabled(false);

        // This local model shadows the field of the same name; the field is used only as the
        // source of the starting parameters.
        AccountFindReqModel accountFindReqModel = new AccountFindReqModel();

        // Copying into a new ArrayList leaves the field's list untouched. Pressing submit twice
        // therefore sends one name parameter each time, not two on the second press.
        List<AccountFindListReqModel> mQueryParams = new ArrayList<AccountFindListReqModel>(this
                .accountFindReqModel.getQueryParams());

        // 用户新名
        AccountFindListReqModel nameParam = new AccountFindListReqModel();
        nameParam.setType(10);
        // Emoji are stripped from the typed name before it is added, so the server can receive a
        // shorter value than the user entered.
        nameParam.setValue(AppHelper.removeEmoji(this.accountName));
        mQueryParams.add(nameParam);

        accountFindReqModel.setQueryParams(mQueryParams);

        // The URL is the application base URL plus the endpoint string resource. The reply is
        // parsed into AccountFindResponseModel and arrives in onRequestFinished.
        trackRequest(RequestBuilder2.create(
                MainApplication.baseUrl + getString(R.string.getAuditApplicat), accountFindReqModel),
                ResponseParser.create(AccountFindResponseModel.class, null));

    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel,
                                  ResponseModel responseModel, boolean isFromCache) {
        super.onRequestFinished(requestId, requestModel, responseModel, isFromCache);

        // Cached replies are skipped, so only a fresh server reply moves the user on to the
        // success screen.
        if (!isFromCache) {

            // Only replies to the account-find request navigate; replies to any other request type
            // get only the base-class handling above.
            if (requestModel instanceof AccountFindReqModel) {


                AccountFindResponseModel accountFindResponseModel = (AccountFindResponseModel) responseModel;

                Intent mIntent = new Intent(AccountFindModifyUnameAty.this, AccountFindSuccessAty
                        .class);

                Bundle mBundle = new Bundle();
                // The success screen gets the reply under "accountFindResponseModel" and the
                // account type under "curAccountType".
                mBundle.putSerializable("accountFindResponseModel", accountFindResponseModel);
                mIntent.putExtra("curAccountType", curAccountType);
                mIntent.putExtras(mBundle);

                startActivity(mIntent);

            }

        }
    }

    /**
     * Finishes this screen when AccountFindSuccessAty broadcasts its close action, so the recovery
     * screens are dismissed together.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            finish();

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        titleView.setText(getString(R.string.userNameRevo));
        etAccountFindModifyUname.setFilters(new InputFilter[]{AppHelper.createInputFilter()});

        Intent mIntent = getIntent();

        curAccountType = mIntent.getIntExtra("curAccountType", 0);
        accountFindReqModel = (AccountFindReqModel) mIntent.getSerializableExtra
                ("accountFindReqModel");

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("account_find_success_action_close");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app, which is
        // where the success screen sends the close action.
        registerReceiver(closeReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
        // A click on the base class's search button is routed to onHelpClick, which shows the
        // back-confirm dialog.
        searchButton.setOnClickListener(v -> onHelpClick(v));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_modify_uname;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // When the base class asks for a refresh, this screen closes instead of reloading
        // anything.
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver does not stay registered after
        // the activity is gone.
        unregisterReceiver(closeReceiver);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // Shows a PermissionDialog listing the permissions that were denied.
        new PermissionDialog(this, perms).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        switch (requestCode) {
            // Only a grant for request code 123 leads to the call dialog; grants for other codes
            // are only logged.
            case 123:
                NavigationUtils.showCallDialog(this);
                break;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void onHelpClick(View view) {
        AppHelper.showBackConfirm(this,searchButton);
    }
}
