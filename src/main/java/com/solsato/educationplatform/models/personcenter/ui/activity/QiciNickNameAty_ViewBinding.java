/*
 * Binder for QiciNickNameAty: it stores the nickname EditText in the activity and sends debounced
 * clicks on the submit view to the activity's onClick. unbind() clears that field and removes the
 * listener, and throws if it is called a second time.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class QiciNickNameAty_ViewBinding implements Unbinder {
  private QiciNickNameAty target;

  private View submitView;

  @UiThread
  public QiciNickNameAty_ViewBinding(final QiciNickNameAty target, View source) {
    this.target = target;

    View view;
    // The cast to EditText throws if the layout's et_nickName is some other type.
    target.newNickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'newNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_submit, "method 'onClick'");
    submitView = view;
    // The debounced listener lets rapid repeat taps on submit reach onClick only once, so they do
    // not send duplicate login requests.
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
    QiciNickNameAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newNickName = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
