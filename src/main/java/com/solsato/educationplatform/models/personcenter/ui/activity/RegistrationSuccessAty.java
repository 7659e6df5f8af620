/*
 * Registration success screen. On creation, if a user id is stored in settings, it broadcasts a
 * sign-in action. Each of its two buttons either broadcasts a course switch or opens the personal
 * information screen, and then closes itself. Once attached to a window, it asks the popup manager
 * to show the next popup for its key.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import app.config.AnywherePopManager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.base.BaseActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.codec.SettingsStore;

import com.solsato.educationplatform.R;

import mode.UserType;

/**
 * 注册成功界面
 */

public class RegistrationSuccessAty extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.aty_registration_success;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The broadcast is skipped when no user id has been stored.
        String uid = SettingsStore.getStringOrDefault(this, "uids");
        if (!TextUtils.isEmpty(uid)){
            Intent intent = new Intent("signin_action");
            intent.putExtra("type", "998");
            sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.course_btn, R.id.completeInfo_btn})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_btn:
                // The target module is passed as an int extra, and the screen finishes right after
                // the broadcast.
                Intent intent = new Intent("action_change_course");
                intent.putExtra("module", 3);
                sendBroadcast(intent);
                finish();
                break;
            case R.id.completeInfo_btn:
                startActivity(new Intent(this, PersonalInformationAty.class));
                finish();
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs when the window is attached rather than in onCreate.
        AnywherePopManager.getInstance(this)
                .showNext(this, "10", "");
    }
}
