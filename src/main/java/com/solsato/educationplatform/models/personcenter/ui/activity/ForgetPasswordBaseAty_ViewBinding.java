/*
 * Attaches ForgetPasswordBaseAty's onClick to five views found by id in the given root, each
 * through a debouncing listener. It keeps those views so unbind can detach the listeners later. No
 * activity fields are set, so the only state kept is the target and the five views, and unbind may
 * run only once.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class ForgetPasswordBaseAty_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the binding as cleared.
   */
  private ForgetPasswordBaseAty target;

  private View findByMobileView;
  private View findByEmailView;
  private View findAccountView;
  private View commonProblemView;
  private View serviceView;

  /**
   * Each lookup throws if its id is missing from source, so all five entries must be in the
   * layout.
   */
  @UiThread
  public ForgetPasswordBaseAty_ViewBinding(ForgetPasswordBaseAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.textForgetByIdCard, "method 'onClick'");
    findByMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, which opens a screen chosen by the clicked view's
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textForgetByEmail, "method 'onClick'");
    findByEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textUserOrPassword, "method 'onClick'");
    findAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textCommonProblem, "method 'onClick'");
    commonProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service, "method 'onClick'");
    serviceView = view;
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
    // The field is checked directly here, with the same effect as the other bindings: a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the activity reference it captured, so the views no longer keep
    // the activity reachable.
    findByMobileView.setOnClickListener(null);
    findByMobileView = null;
    findByEmailView.setOnClickListener(null);
    findByEmailView = null;
    findAccountView.setOnClickListener(null);
    findAccountView = null;
    commonProblemView.setOnClickListener(null);
    commonProblemView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
