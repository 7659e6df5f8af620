/*
 * ButterKnife binding for AccountFindMobilAty. The constructor looks up six required views and
 * assigns them to the activity's fields. It attaches debounced click listeners to the code button,
 * the next-step button and the help text, all routed to target.onClick. Those three views are kept
 * so unbind can detach their listeners; unbind also nulls the fields and the target, and a second
 * call throws IllegalStateException. The code button is looked up once and serves both as the
 * getVerification field and as a click source.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class AccountFindMobilAty_ViewBinding implements Unbinder {
  private AccountFindMobilAty target;

  private View viewGetVerification;

  private View viewNextStep;

  private View viewHelp;

  @UiThread
  public AccountFindMobilAty_ViewBinding(final AccountFindMobilAty target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is of another type,
    // naming the field in the message.
    target.etAccountFindMobil = Utils.findRequiredViewAsType(source, R.id.et_account_find_mobil, "field 'etAccountFindMobil'", EditText.class);
    target.accountFindMobilListview = Utils.findRequiredViewAsType(source, R.id.account_find_mobil_listview, "field 'accountFindMobilListview'", ListView.class);
    target.etAccountFindMobilVcode = Utils.findRequiredViewAsType(source, R.id.et_account_find_mobil_vcode, "field 'etAccountFindMobilVcode'", EditText.class);
    // castView checks that the found view is a TextView before it is stored in the field.
    view = Utils.findRequiredView(source, R.id.tv_get_verification, "field 'getVerification' and method 'onClick'");
    target.getVerification = Utils.castView(view, R.id.tv_get_verification, "field 'getVerification'", TextView.class);
    viewGetVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lLytMobilContent = Utils.findRequiredViewAsType(source, R.id.ll_mobil_content, "field 'lLytMobilContent'", LinearLayout.class);
    target.accountFindMobilTip = Utils.findRequiredViewAsType(source, R.id.account_find_mobil_tip, "field 'accountFindMobilTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_find_next_step, "method 'onClick'");
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_find_mobil2, "method 'onClick'");
    viewHelp = view;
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
    // The local copy keeps the target reachable for nulling its fields after this.target is
    // cleared.
    AccountFindMobilAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccountFindMobil = null;
    target.accountFindMobilListview = null;
    target.etAccountFindMobilVcode = null;
    target.getVerification = null;
    target.lLytMobilContent = null;
    target.accountFindMobilTip = null;

    viewGetVerification.setOnClickListener(null);
    viewGetVerification = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
