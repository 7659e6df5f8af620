/*
 * Connects CourseLiveAty's view fields to the views in its inflated layout and routes the answer
 * and comment buttons to onViewClicked. The constructor looks up each view by id, casting it where
 * the field needs a type, and keeps the two clickable views so unbind can detach their listeners.
 * unbind undoes each of these steps and can run only once per binding.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CourseLiveAty_ViewBinding implements Unbinder {
  private CourseLiveAty target;

  private View viewMyAnswers;

  private View viewMyComments;

  @UiThread
  public CourseLiveAty_ViewBinding(final CourseLiveAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent from the
    // layout, so every id here must stay in the layout.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_list_view, "field 'refreshListView'", SwipeRefreshLayout.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_LivePlaybackList, "field 'lv_list'", ListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.empty_lyt, "field 'failedLyt'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.h_tv_normal_text, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_answers, "field 'answerBtn' and method 'onViewClicked'");
    target.answerBtn = Utils.castView(view, R.id.my_answers, "field 'answerBtn'", TextView.class);
    viewMyAnswers = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.my_comments, "method 'onViewClicked'");
    viewMyComments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseLiveAty target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.lv_list = null;
    target.failedLyt = null;
    target.emptyTv = null;
    target.answerBtn = null;
    target.bottomLayout = null;

    // Removing the listeners means the views no longer reference the activity after unbinding.
    viewMyAnswers.setOnClickListener(null);
    viewMyAnswers = null;
    viewMyComments.setOnClickListener(null);
    viewMyComments = null;
  }
}
