/*
 * Wires a StudyHomeListFragment to its inflated layout: the constructor finds the refresh layout,
 * the list and the empty-state layout in the source view by resource id and stores them in the
 * fragment's fields, and unbind clears those fields again.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StudyHomeListFragment_ViewBinding implements Unbinder {
  private StudyHomeListFragment target;

  @UiThread
  public StudyHomeListFragment_ViewBinding(StudyHomeListFragment target, View source) {
    this.target = target;

    target.refreshListView = Utils.findRequiredViewAsType(source, 2131297491, "field 'refreshListView'", SwipeRefreshLayout.class);
    target.lv_list = Utils.findRequiredViewAsType(source, 2131297347, "field 'lv_list'", ListView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, 2131297618, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyHomeListFragment target = this.target;
    // A second unbind call lands here and throws, because the first call already released the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.lv_list = null;
    target.emptyLayout = null;
  }
}
