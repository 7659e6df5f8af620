/*
 * Binds ReportingPeriodRecordAty's tab strip, pager and no_certificate_lyt from an inflated layout
 * without installing any click listeners, and nulls the three fields on unbind.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class ReportingPeriodRecordAty_ViewBinding implements Unbinder {
  private ReportingPeriodRecordAty target;

  /**
   * Uses the same three ids as ReportingPeriodAty's binding, but no_certificate_lyt stays a View
   * here, so the activity needs a cast to use anything beyond View methods.
   */
  @UiThread
  public ReportingPeriodRecordAty_ViewBinding(final ReportingPeriodRecordAty target, View source) {
    this.target = target;

    View view;
    // Both tabs and reporting_viewpager must exist in source with the declared widget types, or
    // binding throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = Utils.castView(view, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.reporting_viewpager, "field 'mReportingViewpager'");
    target.mReportingViewpager = Utils.castView(view, R.id.reporting_viewpager, "field 'mReportingViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.no_certificate_lyt, "field 'noCertificateLyt'");
    // No cast is needed because the target field is declared as View.
    target.noCertificateLyt = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportingPeriodRecordAty target = this.target;
    // A second unbind throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.mReportingViewpager = null;
    target.noCertificateLyt = null;
  }
}
