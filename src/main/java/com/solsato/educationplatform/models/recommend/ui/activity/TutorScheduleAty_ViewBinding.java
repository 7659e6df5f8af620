/*
 * Connects TutorScheduleAty to its layout: the constructor finds the refresh layout and list view,
 * which must exist, stores them in the activity's fields, and sends back-button clicks to the
 * activity's onClick through a debouncing listener. unbind empties those fields and the back
 * listener, and a second call throws.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class TutorScheduleAty_ViewBinding implements Unbinder {
  private TutorScheduleAty target;

  private View backView;

  @UiThread
  public TutorScheduleAty_ViewBinding(final TutorScheduleAty target, View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_list_view, "field 'refreshListView'", SwipeRefreshLayout.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    // The back button is required and kept here so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorScheduleAty target = this.target;
    // The cleared target marks these bindings as already released, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.lv_list = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
