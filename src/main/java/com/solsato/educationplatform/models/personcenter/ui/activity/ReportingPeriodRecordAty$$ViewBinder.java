package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;

public class ReportingPeriodRecordAty$$ViewBinder<T extends ReportingPeriodRecordAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.reporting_viewpager, "field 'mReportingViewpager'");
    target.mReportingViewpager = finder.castView(view, R.id.reporting_viewpager, "field 'mReportingViewpager'");
    view = finder.findRequiredView(source, R.id.no_certificate_lyt, "field 'noCertificateLyt'");
    // No cast is needed because the target field is declared as View.
    target.noCertificateLyt = view;
  }

  @Override public void unbind(T target) {
    target.mPagerSlidingTabStrip = null;
    target.mReportingViewpager = null;
    target.noCertificateLyt = null;
  }
}
