/*
 * ButterKnife view binding for AccountFindSuccessAty. It finds the countdown text view and routes
 * clicks on the back and finish views to the activity's onClick; unbind clears all of them.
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

public class AccountFindSuccessAty_ViewBinding implements Unbinder {
  private AccountFindSuccessAty target;
  private View backView;
  private View finishView;

  @UiThread
  public AccountFindSuccessAty_ViewBinding(AccountFindSuccessAty target, View source) {
    this.target = target;

    target.accountFindSuccessTime = Utils.findRequiredViewAsType(source, R.id.account_find_success_time, "field 'accountFindSuccessTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_find_success_connect_qq_qun, "method 'onClick'");
    finishView = view;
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
    AccountFindSuccessAty target = this.target;
    // Guards against a repeated unbind, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountFindSuccessTime = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
