/*
 * Shows the privacy notice, with two tappable links inside the text, and waits for agree or
 * decline. On agree it records that the notice was accepted, runs two application initialisers,
 * opens the guide and closes itself. On decline it closes and ends the process. Fields are bound
 * through ButterKnife in onCreate, and the link spans are placed by counting back from the end of
 * the string resource.
 */
package com.solsato.educationplatform.models.navigation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;

import app.util.AccountHelper;

import mode.UserType;

import app.codec.TextLinkSpan;

import app.images.NavigationUtils;

/**
 * 隐私协议对话框
 */

public class PrivacyAty extends BaseActivity {
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.content_tv) TextView contentTv;

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyAty.class);
        context.startActivity(intent);
    }

    /**
     * Both link handlers open the same web page with the same extra arguments.
     */
    private void onPrivacyLinkClick(View v) {
        NavigationUtils.openWebview(this, "https://images.edu-platform.example/mobile/app/app-privacy-agreement.html", "","5");
    }

    private void onAgreementLinkClick(View v) {
        NavigationUtils.openWebview(this, "https://images.edu-platform.example/mobile/app/app-privacy-agreement.html", "","5");
    }

    /**
     * Each span covers 11 characters counted back from the end. For a 100-character string, the
     * first covers 66 to 77 and the second 37 to 48. The text must be at least 63 characters long,
     * or setSpan throws.
     */
    private void setupPrivacyText(TextView tv, String string) {
        SpannableString ss = new SpannableString(string);
        ss.setSpan(
                new TextLinkSpan(this, this::onPrivacyLinkClick, R.color.order_list_blue_line, 1),
                string.length() - 34, string.length() - 23,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(
                new TextLinkSpan(this, this::onAgreementLinkClick, R.color.order_list_blue_line, 1),
                string.length() - 63, string.length() - 52,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
        // LinkMovementMethod makes the clickable spans respond to taps. The transparent highlight
        // hides the selection colour while a link is pressed.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({ R.id.decline_tv, R.id.agree_tv })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.decline_tv:
                // The exit is posted to run after this click handling returns, once finish has
                // been requested.
                finish();
                new Handler().post(PrivacyAty::exitApp);
                break;
            case R.id.agree_tv:
                // Recording acceptance here makes the splash screen's check send later launches
                // straight to the home screen.
                AccountHelper.hidePrivacyNotice();
                MainApplication.initUnicorn();
                MainApplication.initUmeng();
                GuideAty.start(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        uiMode |= hideStatusBarFlag | lightStatusBarFlag;

        super.onCreate(savedInstanceState);
        // Binding must come before setupPrivacyText, because contentTv is assigned only by the
        // binding.
        ButterKnife.bind(this);
        setupPrivacyText(contentTv, getString(R.string.privacy_desc));
    }

    private static void exitApp() {
        System.exit(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean fromServer) {
        finish();
    }
}
