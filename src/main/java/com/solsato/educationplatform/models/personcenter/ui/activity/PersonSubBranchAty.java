/*
 * Lets the user edit one profile text value (user name, sub-branch or nickname, chosen by an
 * intent extra) and save it. Saving checks the text for the chosen type and sends a
 * ModifyPersonalDataReqModel. When that request finishes, the new value is written to
 * SettingsStore and a UserInfoDbAccess cache update is queued. When that update completes, a toast
 * is shown and the screen closes a second later. The save button is switched on while the text
 * differs from the initial value and off while it matches.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.cachedb.DbCacheHandler;
import app.codec.AppHelper;
import app.codec.OrderActions;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.localdb.tasks.UserInfoDbAccess;
import app.util.AccountHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ModifyPersonalDataReqModel;

import mode.UserType;

import app.images.NavigationUtils;

/**
 * 修改支行
 */

public class PersonSubBranchAty extends BaseActivity implements TextWatcher {

    //用于判断是修改支行还是用户名
    private String editType;

    @BindView(R.id.subsubBranchEt)
    @SuppressLint("NonConstantResourceId")
    EditText subsubBranchEt;

    @BindView(R.id.tipTv)
    @SuppressLint("NonConstantResourceId")
    TextView tipTv;

    /**
     * Value passed in through the intent for the chosen type; onTextChanged compares the current
     * text with it to turn saving on or off.
     */
    private String initialText;
    /**
     * Text captured when saving; onRequestFinished reads it back to update local settings and the
     * cache entry.
     */
    private String inputText;

    @Override
    protected int getLayoutId() {
        return R.layout.person_subbranch_view;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The extra's key is itself a string resource. Its value "1" selects user name and "2"
        // selects sub-branch; any other value, including a missing extra, selects nickname.
        editType = getIntent().getStringExtra(getString(R.string.person_edit_title));
        if (TextUtils.equals(editType, "1")) {
            titleView.setText("修改用户名");
            subsubBranchEt.setHint("请输入用户名");
            tipTv.setVisibility(View.VISIBLE);
            initialText = getIntent().getStringExtra(getString(R.string.edit_user_name));
        } else if (TextUtils.equals(editType, "2")) {
            titleView.setText("支行");
            subsubBranchEt.setHint("请输入所在支行");
            tipTv.setVisibility(View.GONE);
            initialText = getIntent().getStringExtra(getString(R.string.edit_sub_branch));
        } else {
            titleView.setText("修改昵称");
            subsubBranchEt.setHint("请输入昵称");
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(getString(R.string.profile_voluntarily_tip));
            initialText = getIntent().getStringExtra(getString(R.string.edit_nick_name));
        }
        // Turns the title bar's feedback view into a save button: 65dp wide, no padding, not
        // vertically centred, with a 3dp top margin.
        feedbackView.setText("保存");
        feedbackView.setVisibility(View.VISIBLE);
        feedbackView.setTextColor(ContextCompat.getColor(this, R.color.clickable_text_color));
        feedbackView.getLayoutParams().width = NavigationUtils.dpToPx(this, 65);
        feedbackView.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) feedbackView.getLayoutParams();
        lp.removeRule(RelativeLayout.CENTER_VERTICAL);
        lp.topMargin = NavigationUtils.dpToPx(this, 3);
        feedbackView.setBackgroundResource(R.drawable.verification_code_border3);
        // 类型为"3"时保存按钮初始不可用
        feedbackView.setEnabled(!TextUtils.equals(editType, "3"));

        // The watcher is added before the initial text is set, so setText runs onTextChanged once
        // and leaves the button disabled when the field equals initialText.
        subsubBranchEt.addTextChangedListener(this);
        subsubBranchEt.setText(initialText);
        // Filters are installed after the prefilled text is placed, so they apply only to later
        // edits.
        subsubBranchEt.setFilters(new InputFilter[]{
                AppHelper.createInputFilter()
        });
        feedbackView.setOnClickListener(this::onSaveClick);
    }

    @Override
    protected void initData() {

    }

    /**
     * 修改用户信息
     */
    private void submitChange() {
        ModifyPersonalDataReqModel reqModel = new ModifyPersonalDataReqModel();
        // Read once here and kept in the field for onRequestFinished.
        inputText = subsubBranchEt.getText().toString();
        if (TextUtils.equals(editType, "2")) {
            if (TextUtils.isEmpty(subsubBranchEt.getText().toString())) {
                ToastUtils.showToast(PersonSubBranchAty.this, "请输入支行内容", Toast.LENGTH_SHORT);
                return;
            }
            // Sub-branch is sent as a two-element position array holding the emoji-stripped text
            // and an empty string; the other types send the raw text.
            String[] array = new String[]{AppHelper.removeEmoji(inputText), ""};
            reqModel.setPosition(array);
        } else if (TextUtils.equals(editType, "1")) {
            // Each validator is given the EditText itself; a false result aborts the save without
            // sending anything.
            if (!AccountHelper.validateRealName(this, subsubBranchEt)) {
                return;
            }
            reqModel.setNickName(inputText);
        } else {
            if (!AccountHelper.validateNickname(this, subsubBranchEt)) {
                return;
            }
            reqModel.setUserName(inputText);
        }
        // Every type attaches the stored uids value before the request is sent.
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // 修改资料
        OrderActions.modifyPersonalData(this, this, reqModel);
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel req, ResponseModel rep, boolean cached) {
        super.onRequestFinished(taskId, req, rep, cached);
        // Only the profile-modify request is handled. The UserInfoDbAccess built here carries Type
        // 6, a change-type code matching editType, and the emoji-stripped text.
        if (req instanceof ModifyPersonalDataReqModel) {
            DbCacheHandler dbAccess = new UserInfoDbAccess();
            dbAccess.getExtras().putInt("Type", 6);
            if (TextUtils.equals(editType, "1")) {
                // For user name, settings change only if the text differs from the stored
                // nickName; in that case ACTION_isCanEditing becomes "0" and nickName is replaced.
                // Example: with "abc" stored, entering "abc" leaves both untouched.
                if (!TextUtils.equals(inputText, SettingsStore.getStringOrDefault(this, "nickName"))) {
                    SettingsStore.saveString(this, "ACTION_isCanEditing", "0");
                    SettingsStore.saveString(this, "nickName", AppHelper.removeEmoji(inputText));
                }
                dbAccess.getExtras().putString("key_list_type_change", "1");
            } else if (TextUtils.equals(editType, "2")) {
                dbAccess.getExtras().putString("key_list_type_change", "2");
            } else {
                // Nickname is stored under nick_name, a separate key from nickName, and
                // nickname_hide is set to true.
                SettingsStore.saveString(this, "nick_name", AppHelper.removeEmoji(inputText));
                SettingsStore.saveBoolean(this, "nickname_hide", Boolean.TRUE);
                dbAccess.getExtras().putString("key_list_type_change", "3");
            }
            dbAccess.getExtras().putString("key_list_type_content", AppHelper.removeEmoji(inputText));
            // Queues the cache update; onDbUpdateDone reacts when a UserInfoDbAccess finishes.
            BaseApplication.sendLocalModifyCache(this, dbAccess);
        }
    }

    @Override
    public void onDbUpdateDone(long taskId, DbCacheHandler req, DBAccessResult result) {
        super.onDbUpdateDone(taskId, req, result);
        if (req instanceof UserInfoDbAccess) {
            ToastUtils.showToast(this, "保存成功", Toast.LENGTH_SHORT);
            // Waits one second so the success toast is visible before the screen closes.
            new Handler().postDelayed(this::finish, 1000);
        }
    }

    /**
     * 点击保存
     */
    private void onSaveClick(View v) {
        submitChange();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // On a difference, saving is enabled with the filled background; on a match, it is
        // disabled and the bordered background returns. A null initialText never equals the text,
        // so in that case the button stays enabled.
        if (!TextUtils.equals(s.toString(), initialText)) {
            feedbackView.setEnabled(true);
            feedbackView.setBackgroundResource(R.drawable.login_shape);
        } else {
            feedbackView.setEnabled(false);
            feedbackView.setBackgroundResource(R.drawable.verification_code_border3);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Any refresh request closes the screen instead of reloading it.
        finish();
    }
}
