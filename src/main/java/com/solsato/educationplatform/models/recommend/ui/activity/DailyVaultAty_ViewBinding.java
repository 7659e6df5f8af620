/*
 * Binds an empty-state view and a pull-to-refresh list into the activity's fields, with no click
 * handlers. Either id missing from the layout makes the constructor throw, and unbind may run only
 * once.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DailyVaultAty_ViewBinding implements Unbinder {
  private DailyVaultAty target;

  @UiThread
  public DailyVaultAty_ViewBinding(final DailyVaultAty target, View source) {
    this.target = target;

    View view;
    view = (View) Utils.findRequiredView(source, R.id.lLyt_list_empty, "field 'lLyt_list_empty'");
    // Kept as a plain View, so any view class under this id is accepted without a cast check.
    target.lLyt_list_empty = view;
    view = (View) Utils.findRequiredView(source, R.id.refresh_list_view, "field 'refreshListView'");
    target.refreshListView = (PullToRefreshListView) Utils.castView(view, R.id.refresh_list_view, "field 'refreshListView'", PullToRefreshListView.class);
  }

  /**
   * Clears the bound view references so the activity no longer holds them after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    DailyVaultAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind throw IllegalStateException.
    this.target = null;

    target.lLyt_list_empty = null;
    target.refreshListView = null;
  }

}
