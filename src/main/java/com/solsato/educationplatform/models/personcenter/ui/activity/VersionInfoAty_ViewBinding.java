/*
 * Sets VersionInfoAty's mWebView from source when binding and clears it on unbind, which throws if
 * the bindings were already cleared.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

/**
 * Holds the bound activity until unbind; a null target marks the bindings as cleared.
 */
public class VersionInfoAty_ViewBinding implements Unbinder {
  private VersionInfoAty target;

  @UiThread
  public VersionInfoAty_ViewBinding(VersionInfoAty target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionInfoAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
