package com.solsato.educationplatform.models.choice.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class ChoiceFragment$$ViewBinder<T extends com.solsato.educationplatform.models.choice.ui.ChoiceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up and then cast to its field type, so a missing or wrongly typed
   * view fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131166296, "field 'moduleTabsLayout'");
    target.moduleTabsLayout = finder.castView(view, 2131166296, "field 'moduleTabsLayout'");
    view = finder.findRequiredView(source, 2131166809, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, 2131166809, "field 'mTabStrip'");
    view = finder.findRequiredView(source, 2131166810, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, 2131166810, "field 'mViewPager'");
    view = finder.findRequiredView(source, 2131166428, "field 'failedLyt'");
    target.failedLyt = finder.castView(view, 2131166428, "field 'failedLyt'");
    view = finder.findRequiredView(source, 2131166348, "field 'noCourseLayout'");
    target.noCourseLayout = finder.castView(view, 2131166348, "field 'noCourseLayout'");
    // The three click targets are optional: a missing view just gets no listener.
    view = finder.findOptionalView(source, 2131166656, null);
    if (view != null) {
      // A debouncing listener drops a second click that arrives before the first has been handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = finder.findOptionalView(source, 2131166347, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = finder.findOptionalView(source, 2131165540, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
  }

  /**
   * Only the five view fields are cleared; click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.moduleTabsLayout = null;
    target.mTabStrip = null;
    target.mViewPager = null;
    target.failedLyt = null;
    target.noCourseLayout = null;
  }
}
