/*
 * Connects HomeWorkWebAty's WebView, progress bar and failure layout to the views in its layout.
 * It routes the try-again button to OnClick through a debouncing listener that ignores repeat
 * clicks until the first is handled. Every lookup is required and fails with the field name when
 * an id is missing. unbind clears the fields, removes the button's listener and throws if it is
 * called twice.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class HomeWorkWebAty_ViewBinding implements Unbinder {
  private HomeWorkWebAty target;

  private View viewTryAgain;

  @UiThread
  public HomeWorkWebAty_ViewBinding(final HomeWorkWebAty target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.home_webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.home_web_h5_progress, "field 'mProgressBar'", ProgressBar.class);
    target.failedLyt = Utils.findRequiredViewAsType(source, R.id.failed_lyt, "field 'failedLyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_try_again, "method 'OnClick'");
    viewTryAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkWebAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.failedLyt = null;

    // Removing the listener drops the button's reference to the activity.
    viewTryAgain.setOnClickListener(null);
    viewTryAgain = null;
  }
}
