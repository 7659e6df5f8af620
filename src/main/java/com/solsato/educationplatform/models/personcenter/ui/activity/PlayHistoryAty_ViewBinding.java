/*
 * Binder for PlayHistoryAty: it finds the history screen's views, stores the typed ones in the
 * activity, and routes every click to the activity's OnClick(View) method, with a capital O,
 * through debounced listeners. The five clickable views are kept here as well, so unbind() can
 * detach their listeners after clearing the activity's fields. It follows the same construct-once,
 * unbind-once lifecycle as the other binders.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class PlayHistoryAty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses the null value to reject a second
   * call.
   */
  private PlayHistoryAty target;

  /**
   * Five View fields, kept only so unbind() can remove the matching click listeners.
   */
  private View historyAllCheckBoxView;

  private View delTvView;

  private View topRightView;

  private View cancelView;

  private View failedRefreshView;

  @UiThread
  public PlayHistoryAty_ViewBinding(final PlayHistoryAty target, View source) {
    this.target = target;

    View view;
    // The select-all check box is stored as a CheckBox field and also gets a click listener. A
    // layout that changes its type throws in castView.
    view = Utils.findRequiredView(source, R.id.history_all_check_box, "field 'historyAllCheckBox' and method 'OnClick'");
    target.historyAllCheckBox = Utils.castView(view, R.id.history_all_check_box, "field 'historyAllCheckBox'", CheckBox.class);
    historyAllCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.my_course_refresh_scrollview, "field 'refreshListView'", SwipeRefreshLayout.class);
    // failedLyt and lineView are plain Views, so no cast is done and any view type with these ids
    // is accepted.
    target.failedLyt = Utils.findRequiredView(source, R.id.rl_failed_view, "field 'failedLyt'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.my_course_empty_tv, "field 'emptyTv'", TextView.class);
    target.delLyt = Utils.findRequiredViewAsType(source, R.id.del_layout, "field 'delLyt'", LinearLayout.class);
    target.lineView = Utils.findRequiredView(source, R.id.view_line, "field 'lineView'");
    // The delete text is both a TextView field and a click source, bound the same way as the check
    // box.
    view = Utils.findRequiredView(source, R.id.del_tv, "field 'delTv' and method 'OnClick'");
    target.delTv = Utils.castView(view, R.id.del_tv, "field 'delTv'", TextView.class);
    delTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The expandable list is bound as a field only; this binder attaches no listener to it.
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ExpandableListView.class);
    // The top-right, cancel and failed-refresh views have no activity field; the activity sees
    // them only as the View argument of OnClick.
    view = Utils.findRequiredView(source, R.id.tv_top_right, "method 'OnClick'");
    topRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'OnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_failed_refresh, "method 'OnClick'");
    failedRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayHistoryAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyAllCheckBox = null;
    target.refreshListView = null;
    target.failedLyt = null;
    target.emptyTv = null;
    target.delLyt = null;
    target.lineView = null;
    target.delTv = null;
    target.lv_list = null;

    // Removing the listeners matters because each one holds the activity captured at construction,
    // independent of this.target.
    historyAllCheckBoxView.setOnClickListener(null);
    historyAllCheckBoxView = null;
    delTvView.setOnClickListener(null);
    delTvView = null;
    topRightView.setOnClickListener(null);
    topRightView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    failedRefreshView.setOnClickListener(null);
    failedRefreshView = null;
  }
}
