package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.common.tools.helper.util.PageStatistics;
import com.solsato.educationplatform.bases.ui.activity.BaseActivity;
import com.solsato.educationplatform.models.choice.ui.TitleType;

/**
 * ===============================
 * 描    述：密码找回
 * ===============================
 */
public class ForgetPasswordNoAccountAty extends BaseActivity {
    /**
     * A static screen: no request is sent, and only the layout and the title are shown.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password_no;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected TitleType getControllerTitleType() {
        return TitleType.USER;
    }

    @Override
    protected void finishNow(boolean flag) {
        // Closes the screen at once, whatever flag is passed.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtTitle.setText("密码找回");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matched by onPageEnd in onPause, so each visible period is counted once.
        PageStatistics.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }

}
