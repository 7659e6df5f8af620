package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DailyVaultAty$$ViewBinder<T extends com.solsato.educationplatform.models.recommend.ui.activity.DailyVaultAty> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lLyt_list_empty, "field 'lLyt_list_empty'");
    target.lLyt_list_empty = view;
    view = (View) finder.findRequiredView(source, R.id.refresh_list_view, "field 'refreshListView'");
    target.refreshListView = (PullToRefreshListView) finder.castView(view, R.id.refresh_list_view, "field 'refreshListView'");
  }

  /**
   * Clears the bound view references so the activity no longer holds them after unbinding.
   */
  public void unbind(T target) {
    target.lLyt_list_empty = null;
    target.refreshListView = null;
  }

}
