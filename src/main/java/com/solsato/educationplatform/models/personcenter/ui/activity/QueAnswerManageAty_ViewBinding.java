/*
 * Looks up two views in an inflated layout and stores them on QueAnswerManageAty until unbind
 * nulls them.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

/**
 * Binds the list and its empty view; unbind clears both fields.
 */
public class QueAnswerManageAty_ViewBinding implements Unbinder {
  private QueAnswerManageAty target;

  /**
   * source must already contain both ids. A missing one throws IllegalStateException, and
   * list_qanda must also be a ListView.
   */
  @UiThread
  public QueAnswerManageAty_ViewBinding(final QueAnswerManageAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_qanda, "field 'list_qanda'");
    target.list_qanda = Utils.castView(view, R.id.list_qanda, "field 'list_qanda'", ListView.class);
    view = Utils.findRequiredView(source, R.id.lLyt_shopcart_empty, "field 'lLyt_shopcart_empty'");
    // The field is a plain View, so no cast is needed.
    target.lLyt_shopcart_empty = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    QueAnswerManageAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind fail the check above.
    this.target = null;

    target.list_qanda = null;
    target.lLyt_shopcart_empty = null;
  }
}
