/*
 * Binds the activity's six annotated fields to views found by id under a source view. It also
 * gives the three clickable views listeners that forward to the activity's onClick. The
 * constructor does all lookups in one pass, and unbind reverses every assignment and listener.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class ActivatingAccountChangeMobilAty_ViewBinding implements Unbinder {
  private ActivatingAccountChangeMobilAty target;

  private View getVerificationView;

  private View activateAccountBtnView;

  private View codeRlytView;

  /**
   * Each lookup fails with an exception if the id is missing or the view has the wrong type; the
   * description string names the field in that error.
   */
  @UiThread
  public ActivatingAccountChangeMobilAty_ViewBinding(final ActivatingAccountChangeMobilAty target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.getVerification, "field 'getVerification' and method 'onClick'");
    target.getVerification = Utils.castView(view, R.id.getVerification, "field 'getVerification'", TextView.class);
    getVerificationView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the current one has
    // been handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activate_account_btn, "field 'activate_account_btn' and method 'onClick'");
    target.activate_account_btn = Utils.castView(view, R.id.activate_account_btn, "field 'activate_account_btn'", Button.class);
    activateAccountBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both text fields are bound without listeners because onClick reads them directly.
    target.activate_account_mobile = Utils.findRequiredViewAsType(source, R.id.activate_account_mobile, "field 'activate_account_mobile'", EditText.class);
    target.activate_account_mobile_vcode = Utils.findRequiredViewAsType(source, R.id.activate_account_mobile_vcode, "field 'activate_account_mobile_vcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.codeRlyt, "field 'codeRlyt' and method 'onClick'");
    target.codeRlyt = Utils.castView(view, R.id.codeRlyt, "field 'codeRlyt'", RelativeLayout.class);
    codeRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.codeTv, "field 'codeTv'", TextView.class);
  }

  /**
   * Clears the fields and listeners so the views no longer refer to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivatingAccountChangeMobilAty target = this.target;
    // A second call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVerification = null;
    target.activate_account_btn = null;
    target.activate_account_mobile = null;
    target.activate_account_mobile_vcode = null;
    target.codeRlyt = null;
    target.codeTv = null;

    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    activateAccountBtnView.setOnClickListener(null);
    activateAccountBtnView = null;
    codeRlytView.setOnClickListener(null);
    codeRlytView = null;
  }
}
