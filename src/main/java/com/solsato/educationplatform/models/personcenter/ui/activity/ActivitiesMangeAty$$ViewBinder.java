package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds views by id. Required views throw when missing, so these ids must exist in the layout.
 */
public class ActivitiesMangeAty$$ViewBinder<T extends ActivitiesMangeAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvPersonActivities, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.lvPersonActivities, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
    target.rLyt_search_empty = view;
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.tvEmpty, "field 'emptyTv'");
    // tvEnter is both a field and a click target, and the description names both for the error
    // message.
    view = finder.findRequiredView(source, R.id.tvEnter, "field 'enterTv' and method 'onClick'");
    target.enterTv = finder.castView(view, R.id.tvEnter, "field 'enterTv'");
    // The debouncing listener drops repeated clicks that arrive before the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnReLoad, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.refreshListView = null;
    target.rLyt_search_empty = null;
    target.emptyTv = null;
    target.enterTv = null;
  }
}
