/*
 * Binds the next_get view of AccountFindUnameAty to its onClick through a debouncing listener, and
 * unbind detaches that listener and drops the target. unbind may run only once, since a second
 * call finds the target already null and throws.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class AccountFindUnameAty_ViewBinding implements Unbinder {
  private AccountFindUnameAty target;

  private View view;

  @UiThread
  public AccountFindUnameAty_ViewBinding(final AccountFindUnameAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next_get, "method 'onClick'");
    this.view = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap does not submit twice.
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
    AccountFindUnameAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing the listener stops later taps from reaching an activity that has already been
    // unbound.
    view.setOnClickListener(null);
    view = null;
  }
}
