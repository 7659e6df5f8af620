/*
 * Final step of account cancellation: loads a statement from the server, shows it, and requires
 * the user to type it back before a full-screen confirmation popup appears. The popup names the
 * account's mobile number, and one of its buttons sends the cancellation request. On success the
 * session is logged out, a logout broadcast is sent and the login screen opens. The window is
 * dimmed while the popup shows and restored on dismiss.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetCancelTextResponseModel;

import app.util.DeviceUtils;

import app.course2.ToastUtils;

import mode.UserType;

import app.images.SessionManager;

public class UnRegisteVerifyActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    @SuppressLint("NonConstantResourceId")
    TextView tv_content;
    @BindView(R.id.et_container)
    @SuppressLint("NonConstantResourceId")
    EditText et_container;
    String mobile;
    /**
     * Null until loadCancelText succeeds; while null, the next button rejects every input.
     */
    String cancelText;

    @SuppressLint("SetTextI18n")
    private void showConfirmDialog() {
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_confirm, null);
        Button sure = contentView.findViewById(R.id.btnSure);
        Button cancel = contentView.findViewById(R.id.btnCancel);
        TextView tvContent = contentView.findViewById(R.id.tv_unregiste_info);
        tvContent.setText("您当前操作将会删除“"+mobile+"”账号在示例平台的一切数据信息，且删除后将无法恢复。");
        PopupWindow popupWindow = new PopupWindow(contentView, DeviceUtils.getScreenWidth(this),//宽度填满全屏
                DeviceUtils.getScreenHeight(this));//高度填满全屏
        popupWindow.setOutsideTouchable(false);//设置外部不可点击
        // btnSure only dismisses the popup; btnCancel is the one that sends the cancellation
        // request.
        sure.setOnClickListener(v -> dismissPopup(popupWindow, v));
        cancel.setOnClickListener(this::onConfirmClick

        );
        //添加窗口以外阴影
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole window to 0.2 opacity; resetWindowAlpha puts it back to 1.
        lp.alpha = 0.2f;
        getWindow().setAttributes(lp);
        //设置popup窗口出现的位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        //设置当pupupWindow返回按钮返回的时候恢复整个Activity窗口的颜色。
        popupWindow.setOnDismissListener(this::resetWindowAlpha);
    }

    /**
     * Called from the popup's dismiss listener, so any way of closing the popup undoes the dimming
     * set in showConfirmDialog.
     */
    private void resetWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);

    }

    //隐藏键盘
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns quietly when there is no input service or no focused view, since hiding the
        // keyboard needs a window token.
        if (imm == null) return;
        //判断键盘是否隐藏
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() == null) return;
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @OnClick({R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                String inputString = et_container.getText().toString();
                // Both strings are reduced to ASCII letters, underscores and CJK ideographs from
                // 4E00 to 9FA5 before comparing, so punctuation, digits and spaces don't count:
                // "我同意，注销!" and "我同意 注销" both become "我同意注销" and match. An empty or missing
                // cancelText rejects every input.
                if(TextUtils.isEmpty(cancelText) || !TextUtils.equals(cancelText.replaceAll("[^a-zA-Z_\\u4E00-\\u9FA5]", "")
                        ,inputString.replaceAll("[^a-zA-Z_\\u4E00-\\u9FA5]", ""))) {
                    ToastUtils.showToast(this, "请正确输入以上文字", Toast.LENGTH_SHORT);
                }else {
                    hideKeyboard();
                    showConfirmDialog();
                }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregiste_verify;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Null when the extra is absent; it is used only in the popup text.
        mobile = getIntent().getStringExtra("mobile_key");
        titleView.setText("注销账号");
        loadCancelText();
    }

    private void loadCancelText() {
        BaseNetRepository.getInstance().getCancelText(this, new BaseCallBack<GetCancelTextResponseModel>(){

            @Override
            public void success(GetCancelTextResponseModel response, boolean isCache) {
                // The fail callback does nothing, leaving cancelText null and the text view
                // unchanged.
                cancelText = response.getText();
                tv_content.setText(cancelText);
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {

    }
    private static void dismissPopup(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }
    private void onConfirmClick(View view) {
        doCancelAccount();
    }
    private void doCancelAccount() {
        BaseNetRepository.getInstance().doCancelAccount(this, new BaseCallBack<Object>() {
            @Override
            public void success(Object obj, boolean isCache) {
                // The session is logged out before the logout broadcast and the login screen
                // start, and this page then finishes; a failed request does nothing.
                SessionManager.getInstance(UnRegisteVerifyActivity.this).logout(UnRegisteVerifyActivity.this);
                sendBroadcast(new Intent("login_out_action"));
                Intent intent = new Intent(UnRegisteVerifyActivity.this, LoginAty.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }
}
