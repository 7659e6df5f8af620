/*
 * Connects WebviewAty to its layout. The constructor fills the activity's web view, progress bar,
 * failure layout and video container from views that must exist, while the left title image and
 * right title button are looked up without being required and get a debouncing click listener that
 * calls the activity's onClick only when present. unbind, allowed once, empties the activity's
 * fields and removes only the listeners that were set.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class WebviewAty_ViewBinding implements Unbinder {
  private WebviewAty target;

  private View titleLeftView;

  private View titleRightView;

  @UiThread
  public WebviewAty_ViewBinding(final WebviewAty target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'mProgressBar'", ProgressBar.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.rl_load_fail, "field 'failedLyt'");
    target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flVideoContainer'", FrameLayout.class);
    // Unlike the fields above, this view may be absent from the layout; then no listener is set
    // and titleLeftView stays null.
    view = source.findViewById(R.id.titleLeftImg);
    if (view != null) {
      titleLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // Same optional lookup as the left image; both buttons share the one onClick, which tells them
    // apart by the view it receives.
    view = source.findViewById(R.id.titleRightBtn);
    if (view != null) {
      titleRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.failedLyt = null;
    target.flVideoContainer = null;

    // The null checks match the optional lookups, since either title view may never have been
    // found.
    if (titleLeftView != null) {
      titleLeftView.setOnClickListener(null);
      titleLeftView = null;
    }
    if (titleRightView != null) {
      titleRightView.setOnClickListener(null);
      titleRightView = null;
    }
  }
}
