/*
 * Binds StudyCenterRzpxFragment's views. The six layout fields are required, and a missing one
 * fails the bind. tryLearnBtn, addNewCourseBtn and customizeBtn are looked up with findViewById.
 * Each one found gets a debouncing listener that calls the fragment's onClick. unbind nulls the
 * fields and detaches listeners only from buttons that were found.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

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

public class StudyCenterRzpxFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a second unbind throws.
   */
  private StudyCenterRzpxFragment target;

  /**
   * Each stays null when the layout lacks that button, which unbind checks.
   */
  private View viewTryLearnBtn;

  private View viewAddNewCourseBtn;

  private View viewCustomizeBtn;

  @UiThread
  public StudyCenterRzpxFragment_ViewBinding(final StudyCenterRzpxFragment target, View source) {
    this.target = target;

    View view;
    target.moduleTabsLayout = Utils.findRequiredViewAsType(source, R.id.moduleTabsLayout, "field 'moduleTabsLayout'", LinearLayout.class);
    target.study_home_tabs = Utils.findRequiredViewAsType(source, R.id.study_home_tabs, "field 'study_home_tabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.failedLyt = Utils.findRequiredViewAsType(source, R.id.failedLyt, "field 'failedLyt'", RelativeLayout.class);
    target.noCourseLayout = Utils.findRequiredViewAsType(source, R.id.noCourseLayout, "field 'noCourseLayout'", LinearLayout.class);
    // Bound without a cast, as a plain View.
    target.dataStatusView = Utils.findRequiredView(source, R.id.dataStatusView, "field 'dataStatusView'");
    // findViewById instead of findRequiredView lets this button be absent, matching @Optional on
    // onClick.
    view = source.findViewById(R.id.tryLearnBtn);
    if (view != null) {
      viewTryLearnBtn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.addNewCourseBtn);
    if (view != null) {
      viewAddNewCourseBtn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.customizeBtn);
    if (view != null) {
      viewCustomizeBtn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @CallSuper
  @Override
  public void unbind() {
    StudyCenterRzpxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moduleTabsLayout = null;
    target.study_home_tabs = null;
    target.mViewPager = null;
    target.failedLyt = null;
    target.noCourseLayout = null;
    target.dataStatusView = null;

    // Null checks mirror the optional lookups in the constructor.
    if (viewTryLearnBtn != null) {
      viewTryLearnBtn.setOnClickListener(null);
      viewTryLearnBtn = null;
    }
    if (viewAddNewCourseBtn != null) {
      viewAddNewCourseBtn.setOnClickListener(null);
      viewAddNewCourseBtn = null;
    }
    if (viewCustomizeBtn != null) {
      viewCustomizeBtn.setOnClickListener(null);
      viewCustomizeBtn = null;
    }
  }
}
