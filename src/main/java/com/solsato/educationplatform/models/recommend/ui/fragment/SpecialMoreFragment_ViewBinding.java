/*
 * Binds SpecialMoreFragment's refresh container, empty layout and list view by id, then clears the
 * three fields in unbind; nothing here handles clicks.
 */
package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SpecialMoreFragment_ViewBinding implements Unbinder {
  private SpecialMoreFragment target;

  @UiThread
  public SpecialMoreFragment_ViewBinding(final SpecialMoreFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.refresh_listview, "field 'refreshListView'");
    // The field named refreshListView holds a SmartRefreshLayout; a view of another class with
    // this id fails binding.
    target.refreshListView = Utils.castView(view, R.id.refresh_listview, "field 'refreshListView'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_empty, "field 'emptyLayout'");
    // The empty layout is kept as a plain View with no type check.
    target.emptyLayout = view;
    view = Utils.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = Utils.castView(view, R.id.lv_list, "field 'lv_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.refreshListView = null;
    target.emptyLayout = null;
    target.lv_list = null;
  }
}
