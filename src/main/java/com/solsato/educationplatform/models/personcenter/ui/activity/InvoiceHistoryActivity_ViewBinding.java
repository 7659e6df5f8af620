/*
 * Binds InvoiceHistoryActivity's SmartRefreshLayout, its ListView and an empty-state view, with no
 * click handlers. unbind sets the three fields to null.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solsato.educationplatform.R;

public class InvoiceHistoryActivity_ViewBinding implements Unbinder {
  private InvoiceHistoryActivity target;

  @UiThread
  public InvoiceHistoryActivity_ViewBinding(final InvoiceHistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    target.refreshListView = Utils.castView(view, R.id.refreshListView, "field 'refreshListView'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = Utils.castView(view, R.id.lv_list, "field 'lv_list'", ListView.class);
    // The layout id emptyLayout is stored in the field historyEmptyILyt. The description string
    // uses the field name, so a missing view is reported under historyEmptyILyt.
    view = Utils.findRequiredView(source, R.id.emptyLayout, "field 'historyEmptyILyt'");
    target.historyEmptyILyt = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceHistoryActivity target = this.target;
    // Guards against a double unbind. The first call nulls target, so a second call throws instead
    // of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.lv_list = null;
    target.historyEmptyILyt = null;
  }
}
