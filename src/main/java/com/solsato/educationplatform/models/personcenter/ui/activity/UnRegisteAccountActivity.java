/*
 * First screen of account cancellation: the back button closes it, and the confirm button asks the
 * server whether the account may be cancelled. Only a successful check moves on to
 * UnregisteSendMsgActivity.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;

import mode.UserType;

public class UnRegisteAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("注销账号");

    }


    @Override
    protected void initData() {

    }

    @OnClick({R.id.base_title_imgbtn, R.id.btn_confirm})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_imgbtn:
                finish();
                break;
            case R.id.btn_confirm:
                cancelAccount();
                break;
            default:
                break;
        }
    }

    private void cancelAccount() {
        // On success this page is finished, so going back from the next screen skips it; on
        // failure nothing happens and the user stays here.
        BaseNetRepository.getInstance().checkCancelAccountCondition(this, new BaseCallBack<Object>() {
            @Override
            public void success(Object obj, boolean isCache) {
                startActivity(new Intent(UnRegisteAccountActivity.this, UnregisteSendMsgActivity.class));
                finish();
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_unregiste_account;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }
}
