package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the activity's fields and click handlers to views found in source, and clears those fields
 * on unbind.
 */
public class OrderRefundDetailAty$$ViewBinder<T extends OrderRefundDetailAty> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up and cast with the same id. A missing view fails with the quoted
    // description naming the field.
    view = finder.findRequiredView(source, 2131101301, "field 'stateTv'");
    target.stateTv = finder.castView(view, 2131101301, "field 'stateTv'");
    view = finder.findRequiredView(source, 2131101294, "field 'descTv'");
    target.descTv = finder.castView(view, 2131101294, "field 'descTv'");
    view = finder.findRequiredView(source, 2131101296, "field 'amountTv'");
    target.amountTv = finder.castView(view, 2131101296, "field 'amountTv'");
    view = finder.findRequiredView(source, 2131101285, "field 'amountMoreTv'");
    target.amountMoreTv = finder.castView(view, 2131101285, "field 'amountMoreTv'");
    view = finder.findRequiredView(source, 2131101297, "field 'causeTv'");
    target.causeTv = finder.castView(view, 2131101297, "field 'causeTv'");
    view = finder.findRequiredView(source, 2131101288, "field 'applyTimeTv'");
    target.applyTimeTv = finder.castView(view, 2131101288, "field 'applyTimeTv'");
    view = finder.findRequiredView(source, 2131101300, "field 'refundIDTv'");
    target.refundIDTv = finder.castView(view, 2131101300, "field 'refundIDTv'");
    view = finder.findRequiredView(source, 2131100985, "field 'refundDetailrLyt'");
    target.refundDetailrLyt = finder.castView(view, 2131100985, "field 'refundDetailrLyt'");
    view = finder.findRequiredView(source, 2131101289, "field 'applyTv' and method 'onClick'");
    target.applyTv = finder.castView(view, 2131101289, "field 'applyTv'");
    // The debouncing listener drops taps that follow each other too quickly, so a double tap sends
    // one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131101293, "field 'closeTv' and method 'onClick'");
    target.closeTv = finder.castView(view, 2131101293, "field 'closeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131101295, "field 'amountRlyt'");
    target.amountRlyt = finder.castView(view, 2131101295, "field 'amountRlyt'");
    view = finder.findRequiredView(source, 2131101298, "field 'furtherDescTv'");
    target.furtherDescTv = finder.castView(view, 2131101298, "field 'furtherDescTv'");
    // This view has no field; it is only wired to onClick.
    view = finder.findRequiredView(source, 2131100163, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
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
