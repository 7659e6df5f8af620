package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderRefundAty$$ViewBinder<T extends com.solsato.educationplatform.models.personcenter.ui.activity.OrderRefundAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view must exist in the layout or binding fails with the field name in the
    // message. The casts must match the declared field types.
    view = finder.findRequiredView(source, 2131101011, "field 'refundListView'");
    target.refundListView = (ListView) finder.castView(view, 2131101011, "field 'refundListView'");
    view = finder.findRequiredView(source, 2131101286, "field 'amountTv'");
    target.amountTv = (TextView) finder.castView(view, 2131101286, "field 'amountTv'");
    view = finder.findRequiredView(source, 2131101292, "field 'causeEt'");
    target.causeEt = (EditText) finder.castView(view, 2131101292, "field 'causeEt'");
    view = finder.findRequiredView(source, 2131101290, "field 'countTv'");
    target.countTv = (TextView) finder.castView(view, 2131101290, "field 'countTv'");
    view = finder.findRequiredView(source, 2131100077, "field 'couponTv'");
    target.couponTv = (TextView) finder.castView(view, 2131100077, "field 'couponTv'");
    view = finder.findRequiredView(source, 2131101302, "field 'tipTv'");
    target.tipTv = (TextView) finder.castView(view, 2131101302, "field 'tipTv'");
    // The commit button is bound to onClick through a debouncing listener, which ignores taps that
    // come in quick succession.
    view = finder.findRequiredView(source, 2131100120, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the view fields are cleared. The click listener stays on the commit button view.
   */
  @Override public void unbind(T target) {
    target.refundListView = null;
    target.amountTv = null;
    target.causeEt = null;
    target.countTv = null;
    target.couponTv = null;
    target.tipTv = null;
  }
}
