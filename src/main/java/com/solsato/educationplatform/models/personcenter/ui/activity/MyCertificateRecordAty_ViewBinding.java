/*
 * Binds MyCertificateRecordAty's tab strip, view pager and no-certificate layout from source, then
 * nulls all three on unbind. Any missing id or wrong view type throws during construction.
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

public class MyCertificateRecordAty_ViewBinding implements Unbinder {
  private MyCertificateRecordAty target;

  @UiThread
  public MyCertificateRecordAty_ViewBinding(final MyCertificateRecordAty target, View source) {
    this.target = target;

    View view;
    // The id my_fav_viewpager is the one that feeds mPagerSlidingTabStrip, so that layout entry
    // must be a PagerSlidingTabStrip, not a ViewPager.
    view = Utils.findRequiredView(source, R.id.my_fav_viewpager, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = Utils.castView(view, R.id.my_fav_viewpager, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.mReportingViewpager, "field 'mReportingViewpager'");
    target.mReportingViewpager = Utils.castView(view, R.id.mReportingViewpager, "field 'mReportingViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.no_certificate_lyt, "field 'noCertificateLyt'");
    // noCertificateLyt keeps the found view as is, with no cast.
    target.noCertificateLyt = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCertificateRecordAty target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.mReportingViewpager = null;
    target.noCertificateLyt = null;
  }
}
