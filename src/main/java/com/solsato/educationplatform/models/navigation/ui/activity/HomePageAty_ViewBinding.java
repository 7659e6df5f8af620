/*
 * Wires a HomePageAty's navigation bar and its four tab radio buttons from a root view, looked up
 * by the rb_ ids, and routes each button's clicks to the activity's OnClick. The constructor fills
 * the activity fields and keeps the four views, so unbind can later detach their listeners and
 * null everything. Unbind may run only once.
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

public class HomePageAty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private HomePageAty target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View recommendView;
  private View findCourseView;
  private View studyView;
  private View personCenterView;

  @UiThread
  public HomePageAty_ViewBinding(final HomePageAty target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", RadioGroup.class);
    // A required lookup throws if the id is absent from source, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rb_recommend, "field 'btnRecommend' and method 'OnClick'");
    target.btnRecommend = Utils.castView(view, R.id.rb_recommend, "field 'btnRecommend'", RadioButton.class);
    recommendView = view;
    // The debouncing listener collapses rapid repeat clicks and forwards the clicked view, so
    // OnClick can tell the tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_find_course, "field 'btnFindCourse' and method 'OnClick'");
    target.btnFindCourse = Utils.castView(view, R.id.rb_find_course, "field 'btnFindCourse'", RadioButton.class);
    findCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_study, "field 'btnStudy' and method 'OnClick'");
    target.btnStudy = Utils.castView(view, R.id.rb_study, "field 'btnStudy'", RadioButton.class);
    studyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_person, "field 'btnPersonCenter' and method 'OnClick'");
    target.btnPersonCenter = Utils.castView(view, R.id.rb_person, "field 'btnPersonCenter'", RadioButton.class);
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
    HomePageAty target = this.target;
    // Calling unbind a second time fails here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.btnRecommend = null;
    target.btnFindCourse = null;
    target.btnStudy = null;
    target.btnPersonCenter = null;

    // Listeners are removed from the kept views so they stop holding a reference to the activity.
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
