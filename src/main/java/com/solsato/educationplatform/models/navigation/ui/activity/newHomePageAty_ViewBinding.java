/*
 * Wires a newHomePageAty's navigation bar and four tab radio buttons from a root view, this time
 * by the btn_ ids, and sends each button's clicks to the activity's OnClick. The four views are
 * kept so that unbind, which may run once, can remove their listeners and null the activity's
 * fields.
 */
package com.solsato.educationplatform.models.navigation.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class newHomePageAty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means unbind has already run.
   */
  private newHomePageAty target;

  private View recommendView;
  private View findCourseView;
  private View studyView;
  private View personCenterView;

  @UiThread
  public newHomePageAty_ViewBinding(final newHomePageAty target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", RadioGroup.class);
    // Each required lookup throws when the id is missing from source, and the quoted text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_recommend, "field 'btnRecommend' and method 'OnClick'");
    target.btnRecommend = Utils.castView(view, R.id.btn_recommend, "field 'btnRecommend'", RadioButton.class);
    recommendView = view;
    // Clicks pass through a debouncing listener that drops rapid repeats and forwards the clicked
    // view, so OnClick must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find_course, "field 'btnFindCourse' and method 'OnClick'");
    target.btnFindCourse = Utils.castView(view, R.id.btn_find_course, "field 'btnFindCourse'", RadioButton.class);
    findCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_study, "field 'btnStudy' and method 'OnClick'");
    target.btnStudy = Utils.castView(view, R.id.btn_study, "field 'btnStudy'", RadioButton.class);
    studyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_person_center, "field 'btnPersonCenter' and method 'OnClick'");
    target.btnPersonCenter = Utils.castView(view, R.id.btn_person_center, "field 'btnPersonCenter'", RadioButton.class);
    personCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    newHomePageAty target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.btnRecommend = null;
    target.btnFindCourse = null;
    target.btnStudy = null;
    target.btnPersonCenter = null;

    // Clearing the listeners stops the views from still calling into the unbound activity.
    recommendView.setOnClickListener(null);
    recommendView = null;
    findCourseView.setOnClickListener(null);
    findCourseView = null;
    studyView.setOnClickListener(null);
    studyView = null;
    personCenterView.setOnClickListener(null);
    personCenterView = null;
  }
}
