/*
 * Looks up the PullToRefreshListView with id list_face in OrderListAty's layout and stores it in
 * list_face; unbind clears it once and throws on a repeat call.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.educationplatform.R;

public class OrderListAty_ViewBinding implements Unbinder {
  private OrderListAty target;

  @UiThread
  public OrderListAty_ViewBinding(final OrderListAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_face, "field 'list_face'");
    // castView already returns the requested type, so the explicit cast adds no further check; a
    // wrong view class still throws inside castView.
    target.list_face = (PullToRefreshListView) Utils.castView(view, R.id.list_face, "field 'list_face'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_face = null;
  }
}
