/*
 * Connects the reporting period screen's list, two tip views and two text views to
 * ReportingPeriodAty's fields. Each lookup throws when its id is missing, and a castView throws
 * when the view has a different type. unbind sets every field back to null.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

/**
 * Fills the five bound fields and sends clicks on status_tv and refuse_authorize_tv to onClick.
 * DebouncingOnClickListener drops rapid repeat clicks.
 */
public class ReportingPeriodAty_ViewBinding implements Unbinder {
  private ReportingPeriodAty target;

  @UiThread
  public ReportingPeriodAty_ViewBinding(final ReportingPeriodAty target, View source) {
    this.target = target;

    View view;
    // view1 is an alias for view and is reassigned before each listener is set; it holds no
    // separate state.
    View view1;
    // findRequiredView throws if the layout lacks this id, so each id must be present in
    // aty_reporting_period.
    target.reportingPeriodLv = (ListView) Utils.findRequiredViewAsType(source, R.id.reporting_period_lv, "field 'reportingPeriodLv'", ListView.class);
    // The tip views are kept as plain View, so no cast check is made for them.
    target.certificateHolderTipView = (View) Utils.findRequiredView(source, R.id.certificate_holder_tip_view, "field 'certificateHolderTipView'");
    target.authorizedTipView = (View) Utils.findRequiredView(source, R.id.authorized_tip_view, "field 'authorizedTipView'");
    view = (View) Utils.findRequiredView(source, R.id.refuse_authorize_tv, "field 'refuseAuthorizeTv' and method 'onClick'");
    target.refuseAuthorizeTv = (TextView) Utils.castView(view, R.id.refuse_authorize_tv, "field 'refuseAuthorizeTv'", TextView.class);
    // Both clickable views call the same onClick, which has to tell them apart by view id.
    view1 = view;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) Utils.findRequiredView(source, R.id.status_tv, "field 'statusTv' and method 'onClick'");
    target.statusTv = (TextView) Utils.castView(view, R.id.status_tv, "field 'statusTv'", TextView.class);
    view1 = view;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportingPeriodAty target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; the listeners set in the constructor stay on their views.
    target.reportingPeriodLv = null;
    target.certificateHolderTipView = null;
    target.authorizedTipView = null;
    target.refuseAuthorizeTv = null;
    target.statusTv = null;
  }
}
