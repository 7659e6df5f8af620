/*
 * Screen that replaces the signed-in token with one typed by hand and can put the previous one
 * back. saveToken stashes the current token through AccountHelper.saveRealToken before storing the
 * typed value, and resetToken reads that stash and stores it again. Both methods then refresh the
 * label and write the same value into the "token" cookie of CookieStore, so the account store and
 * the cookie hold the same token. onCreate binds the four views and wires the two buttons to these
 * methods.
 */
package com.solsato.educationplatform.bases.dokittools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solsato.educationplatform.R;

import app.base.BaseActivity;

import app.util.AccountHelper;
import app.util.CookieStore;

import mode.UserType;

public class SetTokenActivity extends BaseActivity {

    Button saveButton;
    Button resetButton;
    TextView tokenText;
    EditText tokenInput;

    private void saveToken(View v) {
        // Trimming first means input of only spaces counts as empty and leaves the token, the
        // stash and the cookie unchanged.
        String typedToken = tokenInput.getText().toString().trim();
        if (TextUtils.isEmpty(typedToken)) {
            return;
        }
        // Keep the current token so it can be restored later
        AccountHelper.saveRealToken(AccountHelper.getToken());
        AccountHelper.saveToken(typedToken);
        // The label is read back from AccountHelper rather than taken from the typed text, so it
        // shows what was actually stored.
        tokenText.setText("当前token:" + AccountHelper.getToken());
        CookieStore.getInstance().setCookie("token", typedToken, true);
    }

    private void resetToken(View v) {
        String token = AccountHelper.getRealToken();
        AccountHelper.saveToken(token);
        tokenText.setText("当前token:" + AccountHelper.getToken());
        CookieStore.getInstance().setCookie("token", AccountHelper.getToken(), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("设置用户token");

        tokenText = (TextView) findViewById(R.id.text);
        tokenInput = (EditText) findViewById(R.id.et_token);
        saveButton = (Button) findViewById(R.id.btn_save_token);
        resetButton = (Button) findViewById(R.id.btn_reset_token);
        tokenText.setText("当前token:" + AccountHelper.getToken());

        saveButton.setOnClickListener(v -> saveToken(v));
        resetButton.setOnClickListener(v -> resetToken(v));

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void refreshData(boolean handLabel) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_token_layout;
    }

    @Override
    protected void initData() {

    }
}
