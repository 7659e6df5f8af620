/*
 * Binds ActivateAccountAty's mobile-number text and routes clicks on the activating and
 * change-mobile buttons to its shared onClick through debouncing listeners. Each button is kept in
 * its own field, view or view2, so unbind can detach both. A second call to unbind throws because
 * the target is already null.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class ActivateAccountAty_ViewBinding implements Unbinder {
  private ActivateAccountAty target;

  private View view;

  private View view2;

  @UiThread
  public ActivateAccountAty_ViewBinding(final ActivateAccountAty target, View source) {
    this.target = target;

    View view;
    target.activateAccountMobileNum = Utils.findRequiredViewAsType(source, R.id.activate_account_mobile_num, "field 'activateAccountMobileNum'", TextView.class);
    // The local view variable is reused for each button, while the view and view2 fields keep
    // separate references for unbinding.
    view = Utils.findRequiredView(source, R.id.activating_btn, "method 'onClick'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_mobile_btn, "method 'onClick'");
    this.view2 = view;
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
    ActivateAccountAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the text view is a bound field; the two buttons exist here only as click sources.
    target.activateAccountMobileNum = null;

    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
