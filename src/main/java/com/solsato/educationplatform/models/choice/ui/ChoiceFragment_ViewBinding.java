/*
 * Binds ChoiceFragment's tab bar, tab strip, pager, failure layout and no-course layout into its
 * fields, and routes taps on three optional buttons to its onClick. unbind clears those five
 * fields and the held fragment, and may run only once.
 */
package com.solsato.educationplatform.models.choice.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;

// Generated code from Butter Knife. Do not modify!
public class ChoiceFragment_ViewBinding implements Unbinder {
  private ChoiceFragment target;

  @UiThread
  public ChoiceFragment_ViewBinding(final ChoiceFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing,
    // and castView does the same when the view has another class; fields assigned before the
    // failing one stay set.
    view = Utils.findRequiredView(source, R.id.module_tabs_layout, "field 'moduleTabsLayout'");
    target.moduleTabsLayout = Utils.castView(view, R.id.module_tabs_layout, "field 'moduleTabsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tabs, "field 'mTabStrip'");
    target.mTabStrip = Utils.castView(view, R.id.tabs, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = Utils.castView(view, R.id.pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    target.failedLyt = Utils.castView(view, R.id.failed_lyt, "field 'failedLyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.no_course_layout, "field 'noCourseLayout'");
    target.noCourseLayout = Utils.castView(view, R.id.no_course_layout, "field 'noCourseLayout'", LinearLayout.class);
    // retryNet, uncompletedBtn and studyCoachBtn are optional, so a layout without one of them
    // just gets no listener and no error. All three reach the same onClick, which has to tell them
    // apart by the clicked view's id.
    view = Utils.findOptionalViewAsType(source, R.id.retryNet, null, View.class);
    if (view != null) {
      // The debouncing listener drops a click that arrives before an earlier debounced click has
      // been handled, so a quick double tap on retry calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.uncompletedBtn, null, View.class);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.studyCoachBtn, null, View.class);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceFragment target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moduleTabsLayout = null;
    target.mTabStrip = null;
    target.mViewPager = null;
    target.failedLyt = null;
    target.noCourseLayout = null;
  }
}
