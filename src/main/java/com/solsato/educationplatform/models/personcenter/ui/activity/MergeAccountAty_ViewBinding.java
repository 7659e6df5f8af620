/*
 * Binds MergeAccountAty's password field and its two text views from a root view and routes clicks
 * on the merge and forgot-password views to its onClick method. unbind clears the fields and
 * listeners and throws if called a second time. Missing or wrongly typed required views make the
 * constructor throw, and the debouncing listeners guard against rapid repeat taps.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class MergeAccountAty_ViewBinding implements Unbinder {
  private MergeAccountAty target;

  private View viewMerge;

  private View viewForgetPassword;

  @UiThread
  public MergeAccountAty_ViewBinding(final MergeAccountAty target, View source) {
    this.target = target;

    View view;
    target.otherSitesPassword = Utils.findRequiredViewAsType(source, R.id.otherSitesPassword, "field 'otherSitesPassword'", EditText.class);
    target.merge_account_str = Utils.findRequiredViewAsType(source, R.id.merge_account_str, "field 'merge_account_str'", TextView.class);
    target.mobileText = Utils.findRequiredViewAsType(source, R.id.mobileText, "field 'mobileText'", TextView.class);
    // The merge and forgot-password views are click targets only, so they stay untyped and are
    // kept just for unbind to clear their listeners.
    view = Utils.findRequiredView(source, R.id.merge_account_tv, "method 'onClick'");
    viewMerge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onClick'");
    viewForgetPassword = view;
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
    MergeAccountAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherSitesPassword = null;
    target.merge_account_str = null;
    target.mobileText = null;

    // Removing the listeners drops their references to the activity.
    viewMerge.setOnClickListener(null);
    viewMerge = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
  }
}
