package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;

public class AgreementAty$$ViewBinder<T extends AgreementAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    // buyLyt is bound both as a field and as a click target.
    view = finder.findRequiredView(source, R.id.buyLyt, "field 'buyLyt'");
    target.buyLyt = finder.castView(view, R.id.buyLyt, "field 'buyLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnShare is optional: when it is absent, no listener is attached and binding still succeeds.
    view = finder.findOptionalView(source, R.id.btnShare, null);
    if(view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * btnShare has no field, so only the three bound fields are cleared; listeners stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mProgressBar = null;
    target.buyLyt = null;
  }
}
