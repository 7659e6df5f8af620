/*
 * ButterKnife view binding for AccountFindModifyUnameAty. The constructor looks up the username
 * field and wires the submit and back views to the activity's onClick; unbind reverses each of
 * these steps.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class AccountFindModifyUnameAty_ViewBinding implements Unbinder {
  private AccountFindModifyUnameAty target;
  private View nextView;
  private View backView;

  @UiThread
  public AccountFindModifyUnameAty_ViewBinding(AccountFindModifyUnameAty target, View source) {
    this.target = target;

    target.etAccountFindModifyUname = Utils.findRequiredViewAsType(source, R.id.et_account_find_modify_uname, "field 'etAccountFindModifyUname'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_account_find_off, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    AccountFindModifyUnameAty target = this.target;
    // A second unbind throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccountFindModifyUname = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // back into the unbound activity.
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
