/*
 * Shows one version's release notes. It takes an HTML string from the intent, stored by
 * VersionListAty under the content_alias key, and renders it in a WebView under the title set in
 * onCreate.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import mode.UserType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;

public class VersionInfoAty extends BaseActivity {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("版本介绍");

        String versionInfo=getIntent().getStringExtra(getString(R.string.content_alias));
        // No base URL is given, so the page is not tied to any site. The MIME type names UTF-8 so
        // that non-ASCII text decodes correctly.
        mWebView.loadDataWithBaseURL(null,versionInfo, "text/html; charset=UTF-8", null, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_version_info;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

}
