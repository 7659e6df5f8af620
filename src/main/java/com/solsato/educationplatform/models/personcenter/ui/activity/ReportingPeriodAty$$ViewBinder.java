package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;

public class ReportingPeriodAty$$ViewBinder<T extends ReportingPeriodAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.reporting_viewpager, "field 'mReportingViewpager'");
    target.mReportingViewpager = finder.castView(view, R.id.reporting_viewpager, "field 'mReportingViewpager'");
    view = finder.findRequiredView(source, R.id.no_certificate_lyt, "field 'noCertificateLyt'");
    target.noCertificateLyt = finder.castView(view, R.id.no_certificate_lyt, "field 'noCertificateLyt'");
    view = finder.findRequiredView(source, R.id.logo_line_one, "field 'logoLineOne'");
    target.logoLineOne = finder.castView(view, R.id.logo_line_one, "field 'logoLineOne'");
    view = finder.findRequiredView(source, R.id.logo_line_two, "field 'logoLineTwo'");
    target.logoLineTwo = finder.castView(view, R.id.logo_line_two, "field 'logoLineTwo'");
    // call_service_btn is both a field and a click source. Both buttons route to the same OnClick,
    // which switches on the view id.
    view = finder.findRequiredView(source, R.id.call_service_btn, "field 'callServiceBtn' and method 'OnClick'");
    target.callServiceBtn = finder.castView(view, R.id.call_service_btn, "field 'callServiceBtn'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot start two calls or
    // two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_now_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared. Click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mPagerSlidingTabStrip = null;
    target.mReportingViewpager = null;
    target.noCertificateLyt = null;
    target.logoLineOne = null;
    target.logoLineTwo = null;
    target.callServiceBtn = null;
  }
}
