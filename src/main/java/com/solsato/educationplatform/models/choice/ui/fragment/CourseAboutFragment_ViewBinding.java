/*
 * Binds CourseAboutFragment's layout views into its package-visible fields and routes retry button
 * clicks to its OnClick method through a debounced listener. The constructor does the binding, and
 * unbind reverses it once, clearing every field and the click listener so the fragment no longer
 * holds these views.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CourseAboutFragment_ViewBinding implements Unbinder {
  private CourseAboutFragment target;

  private View refreshView;

  @UiThread
  public CourseAboutFragment_ViewBinding(final CourseAboutFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id, or a view of the wrong type, fails here with an
    // exception that names the field.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_list_view, "field 'refreshListView'", SwipeRefreshLayout.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'OnClick'");
    // The button is kept only so unbind can remove its listener.
    refreshView = view;
    // The debouncing listener drops clicks that arrive in quick succession before they reach
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAboutFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.lv_list = null;
    target.failedLyt = null;
    target.emptyTv = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
