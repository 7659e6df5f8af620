/*
 * Wires ReportingPeriodFragment to its layout: refresh_list becomes refreshListView, failed_layout
 * becomes failedLyt, and btn_reload clicks go to OnClick. The reload button is looked up only for
 * its listener and is not stored in a field, so unbind has two fields to clear. Each lookup throws
 * if its id is missing, and the two field lookups also throw if the view has the wrong class.
 */
package com.solsato.educationplatform.models.personcenter.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.educationplatform.R;

public class ReportingPeriodFragment_ViewBinding implements Unbinder {
  private ReportingPeriodFragment target;

  @UiThread
  public ReportingPeriodFragment_ViewBinding(final ReportingPeriodFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.refresh_list, "field 'refreshListView'");
    target.refreshListView = Utils.castView(view, R.id.refresh_list, "field 'refreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.failed_layout, "field 'failedLyt'");
    target.failedLyt = Utils.castView(view, R.id.failed_layout, "field 'failedLyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reload, "method 'OnClick'");
    // DebouncingOnClickListener drops any click that arrives before the previous click's re-enable
    // post has run on the main thread, so a quick double tap calls OnClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportingPeriodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.failedLyt = null;
  }
}
