/*
 * Looks up RecommendFragment's swipe refresh layout and empty view in the constructor and clears
 * both fields in unbind.
 */
package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

/**
 * Binds the refresh layout and the empty view of RecommendFragment. A missing id or a wrong view
 * type throws here.
 */
public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    // The refresh layout is the androidx SwipeRefreshLayout.
    target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SwipeRefreshLayout.class);
    // The empty view is stored as a plain View, so its class is not checked.
    target.lLyt_shopcart_empty = Utils.findRequiredView(source, R.id.lLyt_shopcart_empty, "field 'lLyt_shopcart_empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second unbind hits the throw above.
    this.target = null;

    target.smart_refresh_layout = null;
    target.lLyt_shopcart_empty = null;
  }
}
