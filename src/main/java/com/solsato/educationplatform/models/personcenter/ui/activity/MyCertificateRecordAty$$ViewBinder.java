package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class MyCertificateRecordAty$$ViewBinder<T extends MyCertificateRecordAty> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131165488, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, 2131165488, "field 'mPagerSlidingTabStrip'");
    view = finder.findRequiredView(source, 2131166667, "field 'mReportingViewpager'");
    target.mReportingViewpager = finder.castView(view, 2131166667, "field 'mReportingViewpager'");
    view = finder.findRequiredView(source, 2131166345, "field 'noCertificateLyt'");
    target.noCertificateLyt = view;
  }

  @Override public void unbind(T target) {
    target.mPagerSlidingTabStrip = null;
    target.mReportingViewpager = null;
    target.noCertificateLyt = null;
  }
}
