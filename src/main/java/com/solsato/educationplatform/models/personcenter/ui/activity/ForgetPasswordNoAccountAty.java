/*
 * Shows the password-recovery layout under a fixed title and brackets each visible period with
 * PageStatistics start and end calls; it loads no data and closes itself whenever the base class
 * asks it to refresh.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.base.BaseActivity;
import mode.UserType;

/**
 * ===============================
 * 描    述：密码找回
 * ===============================
 */
public class ForgetPasswordNoAccountAty extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password_no;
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
        // Closes the screen at once, whatever forceUpdate is.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("密码找回");
    }

    /**
     * onPageStart here pairs with onPageEnd in onPause, so each resume is matched by one end call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }

}
