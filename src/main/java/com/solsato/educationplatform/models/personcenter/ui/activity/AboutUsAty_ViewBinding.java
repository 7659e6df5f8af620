/*
 * Connects AboutUsAty to its layout. The constructor looks up required views, stores five of them
 * in the activity's fields, and gives each of nine views a debouncing click listener that calls
 * onViewClicked. unbind reverses this: it clears the activity's fields, detaches every listener
 * and drops the kept view references. It may run only once, because a second call finds target
 * null and throws.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class AboutUsAty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null as the marker that the bindings
   * are already cleared.
   */
  private AboutUsAty target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners.
   */
  private View checkNewBtnView;

  private View customerServiceView;

  private View versionListView;

  private View feedbackView;

  private View marketView;

  private View recommendView;

  private View unregisterAccountView;

  private View privacyAgreementView;
  private View rLyt_user_agreement;

  @UiThread
  public AboutUsAty_ViewBinding(final AboutUsAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // layout or has the wrong view type.
    target.curVersionTv = Utils.findRequiredViewAsType(source, R.id.curVersionTv, "field 'curVersionTv'", TextView.class);
    target.versionInfoTv = Utils.findRequiredViewAsType(source, R.id.versionInfoTv, "field 'versionInfoTv'", TextView.class);
    // Looked up as a plain View first, so the same reference serves the field cast, the kept
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.checkNewBtn, "field 'checkNewBtn' and method 'onViewClicked'");
    target.checkNewBtn = Utils.castView(view, R.id.checkNewBtn, "field 'checkNewBtn'", TextView.class);
    checkNewBtnView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.copyrightTv = Utils.findRequiredViewAsType(source, R.id.copyrightTv, "field 'copyrightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rLyt_unregiste_account, "field 'rLyt_unregiste_account' and method 'onViewClicked'");
    target.rLyt_unregiste_account = Utils.castView(view, R.id.rLyt_unregiste_account, "field 'rLyt_unregiste_account'", RelativeLayout.class);
    unregisterAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These rows have no field in the activity, only the click method, so just the local view
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.rLyt_customer_service, "method 'onViewClicked'");
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rLyt_version_list, "method 'onViewClicked'");
    versionListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rLyt_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rLyt_market, "method 'onViewClicked'");
    marketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rLyt_recommend, "method 'onViewClicked'");
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rLyt_user_agreement, "method 'onViewClicked'");
    rLyt_user_agreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rLyt_privacy_agreement, "method 'onViewClicked'");
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsAty target = this.target;
    // A second unbind throws here instead of detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.curVersionTv = null;
    target.versionInfoTv = null;
    target.checkNewBtn = null;
    target.copyrightTv = null;
    target.rLyt_unregiste_account = null;

    // Detaching the listeners releases the anonymous classes that capture the activity.
    checkNewBtnView.setOnClickListener(null);
    checkNewBtnView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    versionListView.setOnClickListener(null);
    versionListView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    marketView.setOnClickListener(null);
    marketView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    unregisterAccountView.setOnClickListener(null);
    unregisterAccountView = null;
    rLyt_user_agreement.setOnClickListener(null);
    rLyt_user_agreement = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
  }
}
