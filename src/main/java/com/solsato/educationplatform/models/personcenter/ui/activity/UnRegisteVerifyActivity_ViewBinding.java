/*
 * Binds the statement text view and the input field of UnRegisteVerifyActivity and routes
 * debounced clicks on the next button to its onClick; unbind reverses this and throws if called
 * twice.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class UnRegisteVerifyActivity_ViewBinding implements Unbinder {
  private UnRegisteVerifyActivity target;

  private View nextView;

  @UiThread
  public UnRegisteVerifyActivity_ViewBinding(final UnRegisteVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.et_container = Utils.findRequiredViewAsType(source, R.id.et_container, "field 'et_container'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    nextView = view;
    // Debouncing ignores a click that arrives right after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnRegisteVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeated unbind fails at the check above rather than
    // touching released views.
    this.target = null;

    target.tv_content = null;
    target.et_container = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
