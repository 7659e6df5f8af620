/*
 * ButterKnife binding for AccountFindEmailAty. The constructor finds the required next-step view
 * and routes its debounced clicks to target.onClick, keeping the view so unbind can detach the
 * listener. unbind clears target first, so calling it a second time throws IllegalStateException.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class AccountFindEmailAty_ViewBinding implements Unbinder {
  private AccountFindEmailAty target;

  private View viewNextStep;

  @UiThread
  public AccountFindEmailAty_ViewBinding(final AccountFindEmailAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the error message names the bound
    // method.
    view = Utils.findRequiredView(source, R.id.account_find_next_step, "method 'onClick'");
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
