/*
 * Binds the six views StudyCjkcActivity needs and hooks one view's clicks to its onClick method;
 * unbind reverses both and may run only once. Every lookup is required, so a layout missing any of
 * these ids makes the constructor throw instead of leaving a field null.
 */
package com.solsato.educationplatform.models.choice.cjkc.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class StudyCjkcActivity_ViewBinding implements Unbinder {
  private StudyCjkcActivity target;

  private View view2131298367;

  @UiThread
  public StudyCjkcActivity_ViewBinding(StudyCjkcActivity target, View source) {
    this.target = target;

    target.module_tabs_layout = Utils.findRequiredViewAsType(source, 2131297448, "field 'module_tabs_layout'", LinearLayout.class);
    target.study_home_tabs = Utils.findRequiredViewAsType(source, 2131298088, "field 'study_home_tabs'", PagerSlidingTabStrip.class);
    target.study_home_viewPager = Utils.findRequiredViewAsType(source, 2131298089, "field 'study_home_viewPager'", ViewPager.class);
    target.page_failed_layout = Utils.findRequiredView(source, 2131297618, "field 'page_failed_layout'");
    target.no_course_layout = Utils.findRequiredViewAsType(source, 2131297544, "field 'no_course_layout'", LinearLayout.class);
    target.rv_cer_type = Utils.findRequiredViewAsType(source, 2131297919, "field 'rv_cer_type'", RecyclerView.class);
    View view;
    // findRequiredView never returns null, so the listener is attached without a null check and
    // unbind can detach it without one.
    view = Utils.findRequiredView(source, 2131298367, "method 'onClick'");
    view2131298367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyCjkcActivity target = this.target;
    // target doubles as the bound flag: nulling it first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.module_tabs_layout = null;
    target.study_home_tabs = null;
    target.study_home_viewPager = null;
    target.page_failed_layout = null;
    target.no_course_layout = null;
    target.rv_cer_type = null;

    view2131298367.setOnClickListener(null);
    view2131298367 = null;
  }
}
