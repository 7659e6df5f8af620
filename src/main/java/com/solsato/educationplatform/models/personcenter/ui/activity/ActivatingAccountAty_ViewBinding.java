/*
 * Binds the activation screen's four views into its fields and routes clicks on the resend label
 * and the activate button to its onClick through debouncing listeners. The constructor looks up
 * each view by id and fails when a required one is missing or has the wrong type. unbind clears
 * those fields and listeners, and may run only once.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class ActivatingAccountAty_ViewBinding implements Unbinder {
  private ActivatingAccountAty target;

  /**
   * Kept, like the button view below, only so unbind can remove the click listener.
   */
  private View getVerificationView;

  private View activateAccountBtnView;

  @UiThread
  public ActivatingAccountAty_ViewBinding(final ActivatingAccountAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.getVerification, "field 'getVerification' and method 'onClick'");
    target.getVerification = Utils.castView(view, R.id.getVerification, "field 'getVerification'", TextView.class);
    getVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activate_account_btn, "field 'activate_account_btn' and method 'onClick'");
    target.activate_account_btn = Utils.castView(view, R.id.activate_account_btn, "field 'activate_account_btn'", Button.class);
    activateAccountBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.account_mobil_text = Utils.findRequiredViewAsType(source, R.id.account_mobil_text, "field 'account_mobil_text'", TextView.class);
    target.activate_account_mobile_vcode = Utils.findRequiredViewAsType(source, R.id.activate_account_mobile_vcode, "field 'activate_account_mobile_vcode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivatingAccountAty target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared just once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVerification = null;
    target.activate_account_btn = null;
    target.account_mobil_text = null;
    target.activate_account_mobile_vcode = null;

    // Detaching the listeners stops the views from holding the target through the click callbacks,
    // which capture it.
    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    activateAccountBtnView.setOnClickListener(null);
    activateAccountBtnView = null;
  }
}
