/*
 * Shows the page from the "web_key" extra in a WebView with JavaScript, zoom and a progress bar,
 * and titles the screen from the "title" extra or from the page's own title. When the
 * common_show_share extra is true, the share button is shown, the background is white and the URL
 * is loaded again on every resume; otherwise the share button is hidden. Page scripts can call
 * toLoginInterface.toLogin() to open login while the "isLogin" flag is off. onDestroy detaches and
 * destroys the WebView.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import app.course2.ToastUtils;
import app.images.NavigationUtils;
import app.codec.SettingsStore;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.base.BaseActivity;
import mode.UserType;

/**
 * 协议界面
 * 
 */
public class AgreementAty extends BaseActivity {
	@BindView(R.id.webView)
	WebView mWebView;
	@BindView(R.id.progressBar)
	ProgressBar mProgressBar;
	@BindView(R.id.buyLyt)
	TextView buyLyt;
	private String url;
	private String title;
	private boolean showShare = false;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_web;
	}

	@Override
	protected void initData() {
	}
	
	@Override
	protected UserType getTitleMode() {
		return UserType.SHARE;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		url = getIntent().getStringExtra("web_key");
		if (getIntent().hasExtra("title")) {
			title = getIntent().getStringExtra("title");
		}
		// Read before any view setup because it decides the background, the share button and the
		// reload on resume.
		showShare = getIntent().getBooleanExtra(getString(R.string.common_show_share), false);
		if (showShare) {
			mWebView.setBackgroundColor(getResources().getColor(R.color.white));
		}
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new WebViewClient());
		// Scripts on the page reach LoginInterface under the name toLoginInterface.
		mWebView.addJavascriptInterface(new LoginInterface(), "toLoginInterface");

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// The bar is shown again whenever a load reports progress and hidden once progress
				// reaches 100.
				if (View.GONE == mProgressBar.getVisibility()) {
					mProgressBar.setVisibility(View.VISIBLE);
				}

				mProgressBar.setProgress(newProgress);
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				}

				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page title replaces the screen title, including one taken from the extra.
				titleView.setText(title);
			}
		});
		buyLyt.setVisibility(View.GONE);
		if(showShare){
			shareButton.setVisibility(View.VISIBLE);
		}else{
			shareButton.setVisibility(View.GONE);
			titleView.setText(title);
		}
		// Nothing is loaded for a missing or empty URL.
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so in share mode the page that onCreate
		// started is loaded again.
		if (showShare) {
			mWebView.loadUrl(url);
		}
		PageStatistics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPause(this);
	}

	@Nullable
	@OnClick({ R.id.buyLyt, R.id.btnShare })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buyLyt:
			ToastUtils.showToast(this, getResources().getString(R.string.common_no_internet_please_check), Toast.LENGTH_SHORT);
			break;
		case R.id.btnShare:
			// Shares whatever the title bar currently shows, together with the URL.
			NavigationUtils.share(this, titleView.getText().toString(), "", url);
			break;
		}
	}

	/**
	 * 客户端与Js交互接口
	 * 
	 */
	final class LoginInterface {
		@JavascriptInterface
		public void toLogin() {
			// Opens login only when the stored login flag is off; otherwise the call does nothing.
			if (!SettingsStore.isFlagOn(AgreementAty.this, "isLogin")) {
				PageStatistics.openLogin(AgreementAty.this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// Loading is stopped and the view is removed from its parent before destroy; the field
			// is then nulled so the destroyed view is not used again.
			mWebView.stopLoading();
			((ViewGroup) mWebView.getParent()).removeView(mWebView);
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void refreshData(boolean forceUpdate) {finish();
	}
}
