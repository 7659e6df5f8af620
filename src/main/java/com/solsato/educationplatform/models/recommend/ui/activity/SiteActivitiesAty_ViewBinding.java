/*
 * Binds SiteActivitiesAty's empty layout and pull-to-refresh list to emptyLayout and
 * refreshListView. Clicks on upload_btn and empty_retry go to one onClick that branches on the
 * clicked view. Both buttons are looked up only to attach listeners, so unbind clears just the two
 * fields.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.educationplatform.R;

public class SiteActivitiesAty_ViewBinding implements Unbinder {
  private SiteActivitiesAty target;

  @UiThread
  public SiteActivitiesAty_ViewBinding(final SiteActivitiesAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    // emptyLayout is typed as a plain View, so no class check is made; any view with this id is
    // accepted.
    target.emptyLayout = (View) view;
    view = Utils.findRequiredView(source, R.id.refresh_list_view, "field 'refreshListView'");
    target.refreshListView = Utils.castView(view, R.id.refresh_list_view, "field 'refreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.upload_btn, "method 'onClick'");
    // Both listeners share the debouncing state, so a tap on one button is dropped if it comes
    // before the main thread has run the previous click's re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_retry, "method 'onClick'");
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
    SiteActivitiesAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.refreshListView = null;
  }
}
