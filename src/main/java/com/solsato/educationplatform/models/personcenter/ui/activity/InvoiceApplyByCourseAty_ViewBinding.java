/*
 * Binds InvoiceApplyByCourseAty's refresh container, list, bottom bar, pay frame, empty view and
 * three course summary views. Taps on the pay frame and the delete icon are forwarded to the
 * activity's onClick. Each lookup goes through findRequiredView and then castView, so both a
 * missing id and a mismatched widget class fail with IllegalStateException during construction.
 * unbind clears the eight fields it set.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solsato.educationplatform.R;

public class InvoiceApplyByCourseAty_ViewBinding implements Unbinder {
  private InvoiceApplyByCourseAty target;

  @UiThread
  public InvoiceApplyByCourseAty_ViewBinding(final InvoiceApplyByCourseAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    // The field refreshListView holds a SmartRefreshLayout, not a list. The actual ListView is
    // lv_list.
    target.refreshListView = Utils.castView(view, R.id.refreshListView, "field 'refreshListView'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = Utils.castView(view, R.id.lv_list, "field 'lv_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bottomrLyt, "field 'bottomrLyt'");
    target.bottomrLyt = Utils.castView(view, R.id.bottomrLyt, "field 'bottomrLyt'", RelativeLayout.class);
    // payflyt is both a field and a click target. The same view reference is cast, stored on the
    // activity, and then given the listener.
    view = Utils.findRequiredView(source, R.id.payflyt, "field 'payflyt' and method 'onClick'");
    target.payflyt = Utils.castView(view, R.id.payflyt, "field 'payflyt'", FrameLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emptylLyt, "field 'emptylLyt'");
    // emptylLyt is kept as a plain View, so no castView type check runs for it.
    target.emptylLyt = (View) view;
    view = Utils.findRequiredView(source, R.id.courseAllImg, "field 'courseAllImg'");
    target.courseAllImg = Utils.castView(view, R.id.courseAllImg, "field 'courseAllImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.courseAllTxt, "field 'courseAllTxt'");
    target.courseAllTxt = Utils.castView(view, R.id.courseAllTxt, "field 'courseAllTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.courseAllPriceTxt, "field 'courseAllPriceTxt'");
    target.courseAllPriceTxt = Utils.castView(view, R.id.courseAllPriceTxt, "field 'courseAllPriceTxt'", TextView.class);
    // The delete icon gets a listener but no field, so unbind has nothing of it to clear.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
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
    InvoiceApplyByCourseAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.lv_list = null;
    target.bottomrLyt = null;
    target.payflyt = null;
    target.emptylLyt = null;
    target.courseAllImg = null;
    target.courseAllTxt = null;
    target.courseAllPriceTxt = null;
  }
}
