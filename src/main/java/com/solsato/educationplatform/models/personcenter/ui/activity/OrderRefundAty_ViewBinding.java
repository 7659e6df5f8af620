/*
 * Binds OrderRefundAty's refund list, amount, cause, count, coupon and tip views into its fields,
 * and sends taps on txt_commit to its onClick. unbind clears the six fields and the held activity,
 * and may run only once.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class OrderRefundAty_ViewBinding implements Unbinder {
  private OrderRefundAty target;

  @UiThread
  public OrderRefundAty_ViewBinding(final OrderRefundAty target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if its id is missing from the
    // layout or the view there is of another class. All six views, plus txt_commit, must therefore
    // be present with these types.
    view = Utils.findRequiredView(source, R.id.listview_refund, "field 'refundListView'");
    target.refundListView = (ListView) Utils.castView(view, R.id.listview_refund, "field 'refundListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.txt_refund_amount, "field 'amountTv'");
    target.amountTv = (TextView) Utils.castView(view, R.id.txt_refund_amount, "field 'amountTv'", TextView.class);
    // causeEt must be an EditText; a plain TextView at et_refund_cause fails the cast.
    view = Utils.findRequiredView(source, R.id.et_refund_cause, "field 'causeEt'");
    target.causeEt = (EditText) Utils.castView(view, R.id.et_refund_cause, "field 'causeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'countTv'");
    target.countTv = (TextView) Utils.castView(view, R.id.tv_count, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_coupon, "field 'couponTv'");
    target.couponTv = (TextView) Utils.castView(view, R.id.txt_coupon, "field 'couponTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tipTv'");
    target.tipTv = (TextView) Utils.castView(view, R.id.tv_tip, "field 'tipTv'", TextView.class);
    // txt_commit is required but not stored: only its debounced click reaches onClick, so unbind
    // leaves it alone.
    view = Utils.findRequiredView(source, R.id.txt_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRefundAty target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refundListView = null;
    target.amountTv = null;
    target.causeEt = null;
    target.countTv = null;
    target.couponTv = null;
    target.tipTv = null;
  }
}
