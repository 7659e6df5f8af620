/*
 * Connects OrderRefundDetailAty's twelve view fields to views in source and sends taps on the
 * apply, close and back views to the activity's one onClick(View). All lookups happen in the
 * constructor, which throws on the first missing or wrongly typed view and leaves later fields
 * unset. unbind then nulls the twelve fields once; a second call throws.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

/**
 * Binds the activity's fields and click handlers to views found in source, and clears those fields
 * on unbind.
 */
public class OrderRefundDetailAty_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. The listeners do not read it, since they capture the final constructor
   * parameter.
   */
  private OrderRefundDetailAty target;

  @UiThread
  public OrderRefundDetailAty_ViewBinding(final OrderRefundDetailAty target, View source) {
    this.target = target;

    // One local is reused for every lookup, so each setOnClickListener has to follow its own
    // lookup before view is reassigned, or the listener would land on the next view.
    View view;
    // Each view is looked up and cast with the same id. A missing view fails with the quoted
    // description naming the field.
    view = Utils.findRequiredView(source, R.id.orderRefund_state_tv, "field 'stateTv'");
    target.stateTv = Utils.castView(view, R.id.orderRefund_state_tv, "field 'stateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderRefund_statedesc_tv, "field 'descTv'");
    target.descTv = Utils.castView(view, R.id.orderRefund_statedesc_tv, "field 'descTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderRefund_amount_tv, "field 'amountTv'");
    target.amountTv = Utils.castView(view, R.id.orderRefund_amount_tv, "field 'amountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderRefund_amountmore_tv, "field 'amountMoreTv'");
    target.amountMoreTv = Utils.castView(view, R.id.orderRefund_amountmore_tv, "field 'amountMoreTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderRefund_cause_tv, "field 'causeTv'");
    target.causeTv = Utils.castView(view, R.id.orderRefund_cause_tv, "field 'causeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderRefund_refundtime_tv, "field 'applyTimeTv'");
    target.applyTimeTv = Utils.castView(view, R.id.orderRefund_refundtime_tv, "field 'applyTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderRefund_refundID_tv, "field 'refundIDTv'");
    target.refundIDTv = Utils.castView(view, R.id.orderRefund_refundID_tv, "field 'refundIDTv'", TextView.class);
    // shopcart_allGoodList must be a LinearLayout; it fills refundDetailrLyt.
    view = Utils.findRequiredView(source, R.id.shopcart_allGoodList, "field 'refundDetailrLyt'");
    target.refundDetailrLyt = Utils.castView(view, R.id.shopcart_allGoodList, "field 'refundDetailrLyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.orderRefund_apply_tv, "field 'applyTv' and method 'onClick'");
    // applyTv is both a field and a click target, which is why the lookup above uses the combined
    // description.
    target.applyTv = Utils.castView(view, R.id.orderRefund_apply_tv, "field 'applyTv'", TextView.class);
    // The debouncing listener drops taps that follow each other too quickly, so a double tap sends
    // one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The tapped view is passed through, so onClick has to use v to tell apply, close and back
        // apart.
        target.onClick(v);
      }
    });
    // closeTv follows the same field-plus-click pattern as applyTv.
    view = Utils.findRequiredView(source, R.id.orderRefund_close_tv, "field 'closeTv' and method 'onClick'");
    target.closeTv = Utils.castView(view, R.id.orderRefund_close_tv, "field 'closeTv'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderRefund_amount_rLyt, "field 'amountRlyt'");
    // amountRlyt is cast to RelativeLayout, so orderRefund_amount_rLyt must be one in the layout.
    target.amountRlyt = Utils.castView(view, R.id.orderRefund_amount_rLyt, "field 'amountRlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.further_description_tv, "field 'furtherDescTv'");
    target.furtherDescTv = Utils.castView(view, R.id.further_description_tv, "field 'furtherDescTv'", TextView.class);
    // This view has no field; it is only wired to onClick.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The back view's listener calls the same onClick as the other two.
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderRefundDetailAty target = this.target;
    // target is nulled before any field, so a repeated call throws here without touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve bound fields are cleared in binding order. common_title_back had no field and
    // needs no clearing.
    target.stateTv = null;
    target.descTv = null;
    target.amountTv = null;
    target.amountMoreTv = null;
    target.causeTv = null;
    target.applyTimeTv = null;
    target.refundIDTv = null;
    target.refundDetailrLyt = null;
    target.applyTv = null;
    target.closeTv = null;
    target.amountRlyt = null;
    target.furtherDescTv = null;
  }
}
