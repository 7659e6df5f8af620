/*
 * Binds PaySuccessAty's one field, the shopping-list text, and routes taps on it and on
 * tv_to_learn to the activity's onClick(View). unbind clears only that field.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class PaySuccessAty_ViewBinding implements Unbinder {
  private PaySuccessAty target;

  @UiThread
  public PaySuccessAty_ViewBinding(final PaySuccessAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_to_shopping_list, "field 'toShoppingList' and method 'onClick'");
    target.toShoppingList = Utils.castView(view, R.id.tv_to_shopping_list, "field 'toShoppingList'", TextView.class);
    // The listener is set right after the lookup, before view is reused for tv_to_learn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_to_learn is found only to attach a listener; no field holds it.
    view = Utils.findRequiredView(source, R.id.tv_to_learn, "method 'onClick'");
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
    PaySuccessAty target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toShoppingList = null;
  }
}
