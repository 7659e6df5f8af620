/*
 * ButterKnife view binding for AccountFindTypeAty. The constructor fills six view fields from the
 * layout and routes clicks on the code, submit and back views to the activity's onClick; unbind
 * undoes all of it.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class AccountFindTypeAty_ViewBinding implements Unbinder {
  private AccountFindTypeAty target;
  /**
   * The clickable views are kept so unbind can detach the listeners set on them.
   */
  private View getCodeView;
  private View nextView;
  private View backView;

  @UiThread
  public AccountFindTypeAty_ViewBinding(AccountFindTypeAty target, View source) {
    this.target = target;

    target.etAccountFindUname = Utils.findRequiredViewAsType(source, R.id.et_account_find_uname, "field 'etAccountFindUname'", EditText.class);
    target.et_account_find_mobil_vcode = Utils.findRequiredViewAsType(source, R.id.et_account_find_mobil_vcode, "field 'et_account_find_mobil_vcode'", EditText.class);
    View view;
    // The code view is both a field and a click target. It is looked up once, then cast to
    // TextView for the field and used as the listener host.
    view = Utils.findRequiredView(source, R.id.get_verification, "field 'getVerification' and method 'onClick'");
    target.getVerification = Utils.castView(view, R.id.get_verification, "field 'getVerification'", TextView.class);
    getCodeView = view;
    // Debouncing drops a rapid second tap. This works alongside the countdown check in onClick
    // that limits sending codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.accountFindMobilRel = Utils.findRequiredViewAsType(source, R.id.account_find_mobil_rel, "field 'accountFindMobilRel'", RelativeLayout.class);
    target.accountFindMobilLine = Utils.findRequiredViewAsType(source, R.id.account_find_mobil_line, "field 'accountFindMobilLine'", TextView.class);
    target.radioAccountFind = Utils.findRequiredViewAsType(source, R.id.radio_account_find, "field 'radioAccountFind'", RadioGroup.class);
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
    AccountFindTypeAty target = this.target;
    // A second unbind throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the activity keeps no references to views from the
    // old layout.
    target.etAccountFindUname = null;
    target.et_account_find_mobil_vcode = null;
    target.getVerification = null;
    target.accountFindMobilRel = null;
    target.accountFindMobilLine = null;
    target.radioAccountFind = null;

    // Each listener is removed before its reference is dropped, so none of the three views can
    // call back into the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
