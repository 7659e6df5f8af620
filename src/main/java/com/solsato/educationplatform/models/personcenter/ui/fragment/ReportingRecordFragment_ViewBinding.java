/*
 * Wires ReportingRecordFragment's pull-to-refresh list, failure layout and reload button to
 * refreshListView, failedLyt and reloadBtn, with reload clicks going to OnClick. Here
 * failed_layout must be a RelativeLayout, and the reload button is also kept as a field, so unbind
 * clears three fields.
 */
package com.solsato.educationplatform.models.personcenter.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.educationplatform.R;

public class ReportingRecordFragment_ViewBinding implements Unbinder {
  private ReportingRecordFragment target;

  @UiThread
  public ReportingRecordFragment_ViewBinding(final ReportingRecordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.refresh_list, "field 'refreshListView'");
    target.refreshListView = Utils.castView(view, R.id.refresh_list, "field 'refreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.failed_layout, "field 'failedLyt'");
    target.failedLyt = Utils.castView(view, R.id.failed_layout, "field 'failedLyt'", RelativeLayout.class);
    // One lookup serves both the reloadBtn field and the click listener; the view must be a Button
    // or the cast below throws.
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'reloadBtn' and method 'OnClick'");
    target.reloadBtn = Utils.castView(view, R.id.btn_reload, "field 'reloadBtn'", Button.class);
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
    ReportingRecordFragment target = this.target;
    // The target is read and nulled before the fields are cleared, so a second unbind throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.failedLyt = null;
    target.reloadBtn = null;
  }
}
