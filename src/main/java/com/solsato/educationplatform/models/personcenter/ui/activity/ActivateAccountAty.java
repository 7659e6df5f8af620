/*
 * Shows an account-activation prompt after a failed login, built from the LoginFailResModel, user
 * name and password in the launching intent. Both buttons forward those same three extras to the
 * activating screen or the change-mobile screen. A broadcast with action "action_close_self"
 * finishes this page. The receiver is registered in onCreate and unregistered in onDestroy, so the
 * two calls must stay paired.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginFailResModel;

import mode.UserType;

import app.images.NavigationUtils;

public class ActivateAccountAty extends BaseActivity {

    @BindView(R.id.activate_account_mobile_num)
    @SuppressLint("NonConstantResourceId")
    TextView activateAccountMobileNum;
    /**
     * Read from the intent in onCreate. It must be present there, since getContent is called on it
     * without a null check.
     */
    LoginFailResModel loginFailInfo;
    private String userName;
    private String password;

    /**
     * Finishes this activity on any broadcast that matches the filter registered in onCreate.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ActivateAccountAty.this.finish();
        }
    };

    @OnClick({R.id.activating_btn, R.id.change_mobile_btn})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activating_btn:
                startActivityWithLoginData(ActivatingAccountAty.class);
                break;
            case R.id.change_mobile_btn:
                startActivityWithLoginData(ActivatingAccountChangeMobilAty.class);
                break;
        }
    }

    /**
     * Puts the fail model under the same key that onCreate reads, and adds the user name and
     * password as plain string extras.
     */
    private void startActivityWithLoginData(Class dstCls) {
        Intent intentBtn = new Intent(this, dstCls);
        Bundle bundle = new Bundle();
        bundle.putSerializable("loginFailResModel", loginFailInfo);
        intentBtn.putExtras(bundle);
        intentBtn.putExtra("uname",userName);//用户名
        intentBtn.putExtra("upassword",password);//密码
        startActivity(intentBtn);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        loginFailInfo = (LoginFailResModel) intent.getSerializableExtra("loginFailResModel");
        //用户名
        userName = intent.getStringExtra("uname");
        //密码
        password = intent.getStringExtra("upassword");
        String mesage = getString(R.string.please_activate_account);
        // The masked content from loginFailInfo fills the format placeholder in the string
        // resource, and Html.fromHtml renders any markup the resource contains.
        activateAccountMobileNum.setText(Html.fromHtml(String.format(mesage, NavigationUtils.maskMiddle(loginFailInfo.getContent()))));
        titleView.setText("账号激活");
        //注册广播Finish
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_close_self");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        ActivateAccountAty.this.registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        ActivateAccountAty.this.unregisterReceiver(finishReceiver);
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_activate_account;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request closes the page.
        finish();
    }
}
