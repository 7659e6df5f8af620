/*
 * Binds AccountIdentificationAty's two input fields, the verification text and the next button
 * from the layout. Clicks on the next button are routed through a debouncing listener to the
 * activity's onClick. unbind clears those fields and the listener, and may run only once.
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

public class AccountIdentificationAty_ViewBinding implements Unbinder {
  private AccountIdentificationAty target;

  private View view;

  @UiThread
  public AccountIdentificationAty_ViewBinding(final AccountIdentificationAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout mismatch fails at bind time rather than later.
    target.identifyRealNameEt = Utils.findRequiredViewAsType(source, R.id.identify_real_name_et, "field 'identifyRealNameEt'", EditText.class);
    target.identifyIdCardEt = Utils.findRequiredViewAsType(source, R.id.identify_id_card_et, "field 'identifyIdCardEt'", EditText.class);
    target.vertificationTv = Utils.findRequiredViewAsType(source, R.id.vertification_tv, "field 'vertificationTv'", TextView.class);
    // next_btn is looked up once and serves both as the nextBtn field and as the click source kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    this.view = view;
    // The debouncing listener drops repeat taps that arrive before the first is handled, so one
    // burst of taps sends at most one request.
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
    AccountIdentificationAty target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the activity holds no references to these views.
    target.identifyRealNameEt = null;
    target.identifyIdCardEt = null;
    target.vertificationTv = null;
    target.nextBtn = null;

    view.setOnClickListener(null);
    view = null;
  }
}
