package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;

/**
 * Fills the five bound fields and sends clicks on status_tv and refuse_authorize_tv to onClick.
 * DebouncingOnClickListener drops rapid repeat clicks.
 */
public class ReportingPeriodAty$$ViewBinder<T extends ReportingPeriodAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    View view1;
    // findRequiredView throws if the layout lacks this id, so each id must be present in
    // aty_reporting_period.
    target.reportingPeriodLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.reporting_period_lv, "field 'reportingPeriodLv'"), R.id.reporting_period_lv, "field 'reportingPeriodLv'");
    target.certificateHolderTipView = (View) finder.findRequiredView(source, R.id.certificate_holder_tip_view, "field 'certificateHolderTipView'");
    target.authorizedTipView = (View) finder.findRequiredView(source, R.id.authorized_tip_view, "field 'authorizedTipView'");
    view = (View) finder.findRequiredView(source, R.id.refuse_authorize_tv, "field 'refuseAuthorizeTv' and method 'onClick'");
    target.refuseAuthorizeTv = (TextView) finder.castView(view, R.id.refuse_authorize_tv, "field 'refuseAuthorizeTv'");
    view1 = view;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.status_tv, "field 'statusTv' and method 'onClick'");
    target.statusTv = (TextView) finder.castView(view, R.id.status_tv, "field 'statusTv'");
    view1 = view;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.reportingPeriodLv = null;
    target.certificateHolderTipView = null;
    target.authorizedTipView = null;
    target.refuseAuthorizeTv = null;
    target.statusTv = null;
  }
}
