/*
 * Connects the study center fragment's two buttons to its onClick method when ButterKnife.bind is
 * called. It keeps both button views so that unbind can detach their listeners later.
 */
package com.solsato.educationplatform.models.choice.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class StudyCenterFragment_ViewBinding implements Unbinder {
  private StudyCenterFragment target;

  private View cjkcButtonView;

  private View rzpxButtonView;

  @UiThread
  public StudyCenterFragment_ViewBinding(final StudyCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing button fails at bind time
    // rather than on the first click. The debouncing listener suppresses rapid repeat clicks
    // before forwarding to the fragment.
    view = Utils.findRequiredView(source, R.id.button_cjkc, "method 'onClick'");
    cjkcButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_rzpx, "method 'onClick'");
    rzpxButtonView = view;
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
    // A second unbind is rejected with an exception. Clearing target and then both listeners stops
    // the views from holding on to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cjkcButtonView.setOnClickListener(null);
    cjkcButtonView = null;
    rzpxButtonView.setOnClickListener(null);
    rzpxButtonView = null;
  }
}
