/*
 * Binds MyFaceListAty's pull-to-refresh list, its empty-state layout and the empty-state text from
 * source. A missing id or mismatched type throws during construction.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyFaceListAty_ViewBinding implements Unbinder {
  private MyFaceListAty target;

  @UiThread
  public MyFaceListAty_ViewBinding(final MyFaceListAty target, View source) {
    this.target = target;

    target.list_face = (PullToRefreshListView) Utils.findRequiredViewAsType(source, R.id.list_face, "field 'list_face'", PullToRefreshListView.class);
    // The layout under ll_empty goes into lLyt_shopcart_empty as a plain View, so it can be any
    // view type.
    target.lLyt_shopcart_empty = (View) Utils.findRequiredView(source, R.id.ll_empty, "field 'lLyt_shopcart_empty'");
    // emptyTv is found by its own id, emptyTv, and must be a TextView.
    target.emptyTv = (TextView) Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
  }

  /**
   * Clears all three view references so the activity stops holding them.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFaceListAty target = this.target;
    // Throws on a second unbind, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_face = null;
    target.lLyt_shopcart_empty = null;
    target.emptyTv = null;
  }
}
