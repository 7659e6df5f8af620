/*
 * Connects WXPayEntryActivity's annotated view fields to the views of its layout and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type;
 * Utils.findRequiredViewAsType throws if a view is missing or of another type. unbind nulls every
 * field, and it clears the target reference first so that a second call throws.
 */
package com.solsato.educationplatform.wxapi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target, View source) {
    this.target = target;

    target.pay_result_btn = Utils.findRequiredViewAsType(source, R.id.pay_result_btn, "field 'pay_result_btn'", TextView.class);
    target.pay_result_price = Utils.findRequiredViewAsType(source, R.id.pay_result_price, "field 'pay_result_price'", TextView.class);
    target.pay_result_time = Utils.findRequiredViewAsType(source, R.id.pay_result_time, "field 'pay_result_time'", TextView.class);
    target.pay_result_type = Utils.findRequiredViewAsType(source, R.id.pay_result_type, "field 'pay_result_type'", TextView.class);
    target.pay_result_orderId = Utils.findRequiredViewAsType(source, R.id.pay_result_orderId, "field 'pay_result_orderId'", TextView.class);
    target.result_success_ll = Utils.findRequiredViewAsType(source, R.id.result_success_ll, "field 'result_success_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // Binding is one-shot: after unbind, target is null and this check rejects any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_result_btn = null;
    target.pay_result_price = null;
    target.pay_result_time = null;
    target.pay_result_type = null;
    target.pay_result_orderId = null;
    target.result_success_ll = null;
  }
}
