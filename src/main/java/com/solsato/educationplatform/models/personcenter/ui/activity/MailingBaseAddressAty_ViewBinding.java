/*
 * Binds MailingBaseAddressAty's list, empty-view and finish-button fields from a root view and
 * routes clicks on the finish, add and back views to its OnClick method. unbind reverses all of
 * this. The constructor throws when a required view is missing or of the wrong type, and the
 * debouncing listeners guard against rapid repeat taps.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class MailingBaseAddressAty_ViewBinding implements Unbinder {
  private MailingBaseAddressAty target;

  /**
   * The three click views are kept only so that unbind can remove the listeners set on them.
   */
  private View viewSubmit;

  private View viewAdd;

  private View viewBack;

  @UiThread
  public MailingBaseAddressAty_ViewBinding(final MailingBaseAddressAty target, View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listView, "field 'refreshListView'", SwipeRefreshLayout.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.emptylayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptylayout'", RelativeLayout.class);
    // submitTv is both a field and a click target, so its view is looked up untyped first, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.mailing_address_finish_tv, "field 'submitTv' and method 'OnClick'");
    target.submitTv = Utils.castView(view, R.id.mailing_address_finish_tv, "field 'submitTv'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mailing_address_add_tv, "method 'OnClick'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MailingBaseAddressAty target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields, then removes each listener, which held a reference to the
    // activity.
    target.refreshListView = null;
    target.lv_list = null;
    target.emptylayout = null;
    target.submitTv = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
