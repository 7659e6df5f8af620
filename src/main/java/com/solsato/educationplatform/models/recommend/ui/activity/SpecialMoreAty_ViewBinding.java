/*
 * Connects SpecialMoreAty's tab strip, pager and failure layout to its fields and the retry button
 * to its click handler; the constructor binds and unbind clears the fields once.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.ui.view.PagerViewTabStrip;

public class SpecialMoreAty_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as cleared.
   */
  private SpecialMoreAty target;

  @UiThread
  public SpecialMoreAty_ViewBinding(final SpecialMoreAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tablayout1, "field 'mPagerSlidingTabStrip'");
    // castView fails binding if the view with this id is not a PagerViewTabStrip.
    target.mPagerSlidingTabStrip = Utils.castView(view, R.id.tablayout1, "field 'mPagerSlidingTabStrip'", PagerViewTabStrip.class);
    view = Utils.findRequiredView(source, R.id.viewParper, "field 'viewPager'");
    target.viewPager = Utils.castView(view, R.id.viewParper, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.included_failed, "field 'failedLyt'");
    target.failedLyt = view;
    // The retry button is bound for clicks only and has no field; its debounced taps go to onClick
    // with the tapped view.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialMoreAty target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;
    target.failedLyt = null;
  }
}
