/*
 * Connects NewSeriesPopWindow to its inflated layout. The five list and option views are required,
 * and the lookup throws if one is missing or of the wrong type. The close button is optional: it
 * gets a click listener that forwards to target.onClick only when the layout has it. unbind clears
 * the fields and that listener, and throws if called twice.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class NewSeriesPopWindow_ViewBinding implements Unbinder {
  private NewSeriesPopWindow target;

  private View closeView;

  @UiThread
  public NewSeriesPopWindow_ViewBinding(NewSeriesPopWindow target, View source) {
    this.target = target;

    View view;
    target.crossSeries = Utils.findRequiredViewAsType(source, R.id.cross_series, "field 'crossSeries'", CheckBox.class);
    target.crossStudyed = Utils.findRequiredViewAsType(source, R.id.cross_studyed, "field 'crossStudyed'", CheckBox.class);
    target.totalSize = Utils.findRequiredViewAsType(source, R.id.total_size, "field 'totalSize'", TextView.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_list_view, "field 'refreshListView'", SwipeRefreshLayout.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    // findViewById may return null here, matching @Optional on onClick, so a missing close button
    // is not an error.
    view = source.findViewById(R.id.iv_close);
    if (view != null) {
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSeriesPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crossSeries = null;
    target.crossStudyed = null;
    target.totalSize = null;
    target.refreshListView = null;
    target.lv_list = null;

    // Null when the layout had no close button, so there is nothing to detach.
    if (closeView != null) {
      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
