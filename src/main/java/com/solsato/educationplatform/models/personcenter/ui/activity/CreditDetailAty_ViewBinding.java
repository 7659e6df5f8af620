/*
 * Binds CreditDetailAty's views by id into its fields and sends clicks on the date text and the
 * search button to its onClick; unbind undoes both and can run only once.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CreditDetailAty_ViewBinding implements Unbinder {
  private CreditDetailAty target;

  private View viewDateTv;

  private View viewSearchBt;

  /**
   * Each required view must exist in source, or the lookup throws and names the missing field or
   * method; dateTv is found once and serves both as a field and as a click target.
   */
  @UiThread
  public CreditDetailAty_ViewBinding(final CreditDetailAty target, View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", SwipeRefreshLayout.class);
    target.rLyt_search_empty = Utils.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
    view = Utils.findRequiredView(source, R.id.date_tv, "field 'dateTv' and method 'onClick'");
    target.dateTv = Utils.castView(view, R.id.date_tv, "field 'dateTv'", TextView.class);
    viewDateTv = view;
    // The debouncing listener filters out rapid repeat clicks before it calls the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.search_bt, "method 'onClick'");
    viewSearchBt = view;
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
    CreditDetailAty target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.rLyt_search_empty = null;
    target.dateTv = null;
    target.lv_list = null;

    // Listeners are removed so the views no longer hold the activity.
    viewDateTv.setOnClickListener(null);
    viewDateTv = null;
    viewSearchBt.setOnClickListener(null);
    viewSearchBt = null;
  }
}
