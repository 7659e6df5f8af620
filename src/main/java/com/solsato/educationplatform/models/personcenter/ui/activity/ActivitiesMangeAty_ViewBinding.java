/*
 * Wires ActivitiesMangeAty's list, empty-state views and two buttons. Four views are stored in the
 * activity's fields, and taps on tvEnter and btnReLoad both go to the activity's onClick, which
 * must tell them apart by id. unbind clears the four fields and the held activity, and may run
 * only once.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ActivitiesMangeAty_ViewBinding implements Unbinder {
  private ActivitiesMangeAty target;

  @UiThread
  public ActivitiesMangeAty_ViewBinding(final ActivitiesMangeAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lvPersonActivities, "field 'refreshListView'");
    target.refreshListView = Utils.castView(view, R.id.lvPersonActivities, "field 'refreshListView'", PullToRefreshListView.class);
    // rLyt_search_empty is kept as a plain View with no cast, so any view type at this id works,
    // but the id must still exist.
    view = Utils.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
    target.rLyt_search_empty = view;
    view = Utils.findRequiredView(source, R.id.tvEmpty, "field 'emptyTv'");
    target.emptyTv = Utils.castView(view, R.id.tvEmpty, "field 'emptyTv'", TextView.class);
    // The listener below goes on the view just looked up, so it has to be set before view is
    // reassigned to btnReLoad.
    view = Utils.findRequiredView(source, R.id.tvEnter, "field 'enterTv' and method 'onClick'");
    target.enterTv = Utils.castView(view, R.id.tvEnter, "field 'enterTv'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnReLoad is required but only clicked, never stored, so unbind has nothing to clear for it.
    view = Utils.findRequiredView(source, R.id.btnReLoad, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesMangeAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.rLyt_search_empty = null;
    target.emptyTv = null;
    target.enterTv = null;
  }
}
