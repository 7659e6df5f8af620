/*
 * Binds PrivacyAty's content text view and sends clicks on its decline and agree views to the
 * activity's onClick. It keeps those two views so unbind can detach them.
 */
package com.solsato.educationplatform.models.navigation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class PrivacyAty_ViewBinding implements Unbinder {
  private PrivacyAty target;

  private View declineView;
  private View agreeView;

  @UiThread
  public PrivacyAty_ViewBinding(final PrivacyAty target, View source) {
    this.target = target;

    View view;
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // These views are bound only for clicks, so no activity field receives them.
    view = Utils.findRequiredView(source, R.id.decline_tv, "method 'onClick'");
    declineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
    agreeView = view;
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
    PrivacyAty target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;

    declineView.setOnClickListener(null);
    declineView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
