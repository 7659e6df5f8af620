/*
 * Binds AgreementAty's web view, progress bar and buyLyt into its fields and sends taps on buyLyt
 * and, when present, btnShare to its onClick. unbind clears the three fields and the held
 * activity; a second call throws IllegalStateException.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class AgreementAty_ViewBinding implements Unbinder {
  private AgreementAty target;

  @UiThread
  public AgreementAty_ViewBinding(final AgreementAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = Utils.castView(view, R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = Utils.castView(view, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // buyLyt must be a TextView in the layout, or castView throws IllegalStateException; the click
    // listener is set on this same view.
    view = Utils.findRequiredView(source, R.id.buyLyt, "field 'buyLyt'");
    target.buyLyt = Utils.castView(view, R.id.buyLyt, "field 'buyLyt'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnShare is optional: a layout without it gets no listener and no error. Since it is never
    // stored, unbind leaves it alone.
    view = Utils.findOptionalViewAsType(source, R.id.btnShare, null, View.class);
    if(view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.buyLyt = null;
  }
}
