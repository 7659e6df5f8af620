/*
 * Binds MessageAty's pull-to-refresh list, empty-state layout and empty-text view into its fields,
 * with no click handlers. unbind nulls the three fields and the held activity, and throws
 * IllegalStateException on a second call.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.educationplatform.R;

public class MessageAty_ViewBinding implements Unbinder {
  private MessageAty target;

  @UiThread
  public MessageAty_ViewBinding(final MessageAty target, View source) {
    this.target = target;

    View view;
    // All three ids are required; a missing one, or a view of the wrong class, throws
    // IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    target.refreshListView = Utils.castView(view, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
    // msgEmptyILyt is stored uncast as a View, so only the id has to match.
    view = Utils.findRequiredView(source, R.id.view_empty, "field 'msgEmptyILyt'");
    target.msgEmptyILyt = view;
    view = Utils.findRequiredView(source, R.id.tv_empty, "field 'emptyTv'");
    target.emptyTv = Utils.castView(view, R.id.tv_empty, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.msgEmptyILyt = null;
    target.emptyTv = null;
  }
}
