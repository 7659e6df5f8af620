/*
 * Stores MailManagerAty's pull-to-refresh list, empty-state layout and empty-text view in its
 * fields, and routes taps on rl_title_edit to its onClick. unbind clears the three fields once and
 * throws if called again.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.educationplatform.R;

public class MailManagerAty_ViewBinding implements Unbinder {
  private MailManagerAty target;

  @UiThread
  public MailManagerAty_ViewBinding(final MailManagerAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.refresh_sv, "field 'refreshListView'");
    target.refreshListView = Utils.castView(view, R.id.refresh_sv, "field 'refreshListView'", PullToRefreshListView.class);
    // emptyLayout is taken as a plain View, so any view type with id view_empty works.
    view = Utils.findRequiredView(source, R.id.view_empty, "field 'emptyLayout'");
    target.emptyLayout = view;
    view = Utils.findRequiredView(source, R.id.tv_empty, "field 'emptyTv'");
    target.emptyTv = Utils.castView(view, R.id.tv_empty, "field 'emptyTv'", TextView.class);
    // rl_title_edit is required even though only its click is used: if it is missing, this throws
    // IllegalStateException after the three fields are already assigned.
    view = Utils.findRequiredView(source, R.id.rl_title_edit, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    MailManagerAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.emptyLayout = null;
    target.emptyTv = null;
  }
}
