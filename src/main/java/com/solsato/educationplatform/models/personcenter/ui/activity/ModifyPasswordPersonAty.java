/*
 * Lets the signed-in user change a password: the title-bar commit button reads both fields, checks
 * that neither is empty after trimming, and sends a change request. The two text values pass from
 * onClick to submitNewPassword through the oldPassword and newPassword fields, so
 * submitNewPassword must only run after onClick has filled them. Clicks arrive through the
 * debounced listeners set up in ModifyPasswordPersonAty_ViewBinding. A finished response for the
 * request shows a success toast and closes the screen.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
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

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.SubmitNewPasswordReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

import app.codec.AppHelper;
import app.codec.SettingsStore;

import keyboard.KeyboardUtils;

/**
 * 修改密码（个人中心）
 */

public class ModifyPasswordPersonAty extends BaseActivity {
    /**
     * 旧密码
     */
    String oldPassword;
    /**
     * 新密码
     */
    String newPassword;

    /**
     * Bound by ModifyPasswordPersonAty_ViewBinding; the input filter is attached in onCreate after
     * binding.
     */
    @BindView(R.id.old_password_person)
    @SuppressLint("NonConstantResourceId")
    EditText oldPasswordPerson;
    @BindView(R.id.new_password_person)
    @SuppressLint("NonConstantResourceId")
    EditText newPasswordPerson;

    /**
     * One handler serves both title buttons; the binding class forwards each click here by view.
     */
    @OnClick({R.id.title_commit, R.id.title_back})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_commit:
                // Trimming means a field holding only spaces counts as empty; the trimmed text is
                // what gets sent.
                oldPassword = oldPasswordPerson.getText().toString().trim();
                newPassword = newPasswordPerson.getText().toString().trim();
                // 请输入当前密码
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtils.showToast(this, "请输入当前密码", Toast.LENGTH_SHORT);
                    return;
                }
                // 请输入新的密码
                else if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showToast(this, "请输入新的密码", Toast.LENGTH_SHORT);
                    return;
                } else {
                    // The request is started before the keyboard is hidden; the empty checks above
                    // return early and leave the keyboard open.
                    submitNewPassword();
                    hideSoftKeyboard();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("修改密码");
        // Each field gets its own filter instance from AppHelper.createInputFilter, which limits
        // what can be typed into it.
        oldPasswordPerson.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        newPasswordPerson.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password_person;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request closes the screen, the same as the back button.
        finish();
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    private void hideSoftKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 提交修改密码
     */
    public void submitNewPassword() {
        setRefreshPending(true);
        SubmitNewPasswordReqModel submitNewPassword = new SubmitNewPasswordReqModel();
        submitNewPassword.setRegion("DPT");
        // The user id is taken from SettingsStore under the key "uids", not from anything on this
        // screen.
        submitNewPassword.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // removeEmoji is applied again at send time, so the value sent can differ from the trimmed
        // field text.
        submitNewPassword.setOldpwd(AppHelper.removeEmoji(oldPassword));
        submitNewPassword.setNewpwd(AppHelper.removeEmoji(newPassword));
        String url = MainApplication.baseUrl + getString(R.string.submitNewPassword);
        // A null cache handler means this response is never served from the local cache, unlike
        // the cached notice detail request.
        trackRequest(RequestBuilder2.create(url, submitNewPassword), ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel reqModel, ResponseModel response, boolean fromDb) {
        super.onRequestFinished(requestId, reqModel, response, fromDb);
        // The response body is not inspected; any finished callback for a
        // SubmitNewPasswordReqModel is treated as success.
        if (reqModel instanceof SubmitNewPasswordReqModel) {
            ToastUtils.showToast(ModifyPasswordPersonAty.this, "新密码已修改成功", Toast.LENGTH_SHORT);
            // 修改成功关闭界面
            finish();
        }
    }
}
