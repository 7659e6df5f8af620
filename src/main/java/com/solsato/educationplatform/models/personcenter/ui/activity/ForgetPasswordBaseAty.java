/*
 * Acts as a hub for login problems: its entries open the find-by-mobile, find-by-email,
 * find-account and common-problem screens, or customer service. While alive it listens for the
 * "forget_pwd_finish_self" broadcast, which FindAccountAty sends on back or after the found-name
 * popup, and it finishes when that broadcast arrives. On creation it also sends an
 * "action_clean_pwd" broadcast.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import app.images.NavigationUtils;

import mode.UserType;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;

public class ForgetPasswordBaseAty extends BaseActivity {
    /**
     * Finishes the hub on any matching broadcast; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ForgetPasswordBaseAty.this.finish();
        }
    };
    @Override
    protected void refreshData(boolean forceUpdate) {
     // A refresh request simply closes this screen.
     this.finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_base;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        uiMode |= lightStatusBarFlag;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("登录遇到问题");
        // Shows the title bar's share button with a different image in place of its usual one.
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.kefu);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. This registration
        // must pair with the unregister in onDestroy, which throws for a receiver that was never
        // registered.
        this.registerReceiver(finishReceiver, new IntentFilter("forget_pwd_finish_self"), Context.RECEIVER_NOT_EXPORTED);
        Intent action_clean_pwd = new Intent("action_clean_pwd");
        sendBroadcast(action_clean_pwd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(finishReceiver);
    }

    @OnClick({R.id.textForgetByIdCard,R.id.textUserOrPassword,R.id.textCommonProblem, R.id.textForgetByEmail,R.id.service})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view){
        switch (view.getId()){
            case R.id.textForgetByIdCard:
                startActivity(new Intent(this, PasswordFindByMobileAty.class));
                break;
            case R.id.textForgetByEmail:
                startActivity(new Intent(this, PasswordFindByEmailAty.class));
                break;
            case  R.id.textUserOrPassword:
                startActivity(new Intent(this, FindAccountAty.class));
                break;
            case  R.id.textCommonProblem:
                startActivity(new Intent(this, CommonProblemAty.class));
                break;
            case  R.id.service:
                // The service entry goes to customer service instead of opening another screen of
                // this flow.
                NavigationUtils.openCustomerService(this);
                break;
        }
    }
}
