/*
 * Binds nextBtn of AccountFindCertificateAty to its onClick through a debouncing listener, keeping
 * the view so unbind can detach it. unbind clears the target first and throws if called a second
 * time.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class AccountFindCertificateAty_ViewBinding implements Unbinder {
  private AccountFindCertificateAty target;

  private View nextBtnView;

  @UiThread
  public AccountFindCertificateAty_ViewBinding(final AccountFindCertificateAty target, View source) {
    this.target = target;

    View view;
    // nextBtn is required, so binding fails with the quoted method description if the layout lacks
    // it.
    view = Utils.findRequiredView(source, R.id.nextBtn, "method 'onClick'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFindCertificateAty target = this.target;
    // Null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
