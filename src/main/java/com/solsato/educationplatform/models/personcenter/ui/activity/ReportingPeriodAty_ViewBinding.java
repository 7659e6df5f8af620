/*
 * Binds ReportingPeriodAty's tab strip, pager, pull-to-refresh scroll view, two LinearLayout rows
 * and one TextView from an inflated layout. It also sends taps on call_service_btn and buy_now_btn
 * to the activity's OnClick. Lookups run in a fixed order, and a missing id or a wrong widget type
 * throws and leaves the later fields unset. unbind nulls the six fields and can run only once.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class ReportingPeriodAty_ViewBinding implements Unbinder {
  private ReportingPeriodAty target;

  /**
   * source must already hold the inflated layout; each lookup throws IllegalStateException naming
   * the quoted field or method when its id is missing.
   */
  @UiThread
  public ReportingPeriodAty_ViewBinding(final ReportingPeriodAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    // Nothing here links the tab strip to the pager; each is only stored on the activity.
    target.mPagerSlidingTabStrip = Utils.castView(view, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.reporting_viewpager, "field 'mReportingViewpager'");
    target.mReportingViewpager = Utils.castView(view, R.id.reporting_viewpager, "field 'mReportingViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.no_certificate_lyt, "field 'noCertificateLyt'");
    // The view at this id must be the library's PullToRefreshScrollView, not a plain ScrollView,
    // or the cast throws.
    target.noCertificateLyt = Utils.castView(view, R.id.no_certificate_lyt, "field 'noCertificateLyt'", PullToRefreshScrollView.class);
    view = Utils.findRequiredView(source, R.id.logo_line_one, "field 'logoLineOne'");
    target.logoLineOne = Utils.castView(view, R.id.logo_line_one, "field 'logoLineOne'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.logo_line_two, "field 'logoLineTwo'");
    target.logoLineTwo = Utils.castView(view, R.id.logo_line_two, "field 'logoLineTwo'", LinearLayout.class);
    // call_service_btn is both a field and a click source. Both buttons route to the same OnClick,
    // which switches on the view id.
    view = Utils.findRequiredView(source, R.id.call_service_btn, "field 'callServiceBtn' and method 'OnClick'");
    target.callServiceBtn = Utils.castView(view, R.id.call_service_btn, "field 'callServiceBtn'", TextView.class);
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot start two calls or
    // two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // buy_now_btn has no field, so unbind has nothing to clear for it.
    view = Utils.findRequiredView(source, R.id.buy_now_btn, "method 'OnClick'");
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
  @Override
  @CallSuper
  public void unbind() {
    ReportingPeriodAty target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.mReportingViewpager = null;
    target.noCertificateLyt = null;
    target.logoLineOne = null;
    target.logoLineTwo = null;
    target.callServiceBtn = null;
  }
}
