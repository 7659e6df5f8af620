/*
 * Wires UnregisteSendMsgActivity's three annotated fields to views found in source. Taps on
 * tv_send go through a debouncing listener to the activity's onClick. The tapped view is kept in
 * sendView so unbind can remove its listener; unbind also clears the fields and throws if called a
 * second time.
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
import com.wynsbin.vciv.VerificationCodeInputView;

public class UnregisteSendMsgActivity_ViewBinding implements Unbinder {
  private UnregisteSendMsgActivity target;

  private View sendView;

  @UiThread
  public UnregisteSendMsgActivity_ViewBinding(UnregisteSendMsgActivity target, View source) {
    this.target = target;

    View view;
    target.vet_code = Utils.findRequiredViewAsType(source, R.id.vet_code, "field 'vet_code'", VerificationCodeInputView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    // Kept so unbind can detach the click listener after the target's fields are cleared.
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnregisteSendMsgActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vet_code = null;
    target.tv_send = null;
    target.tv_info = null;

    // Removing the listener stops taps from reaching an activity that is no longer bound.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
