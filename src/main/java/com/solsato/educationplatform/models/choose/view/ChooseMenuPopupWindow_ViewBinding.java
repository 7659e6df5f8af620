/*
 * Connects ChooseMenuPopupWindow to its inflated layout. The constructor looks up the required
 * RecyclerView and the reset and confirm buttons in source, stores the list in the target's
 * rv_types, and routes clicks on both buttons to the target's onClick through debouncing
 * listeners. unbind reverses this once, clearing the field and both listeners.
 */
package com.solsato.educationplatform.models.choose.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class ChooseMenuPopupWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected and rejected with an
   * exception.
   */
  private ChooseMenuPopupWindow target;

  private View viewReset;

  private View viewConfirm;

  @UiThread
  public ChooseMenuPopupWindow_ViewBinding(ChooseMenuPopupWindow target, View source) {
    this.target = target;

    View view;
    target.rv_types = Utils.findRequiredViewAsType(source, R.id.rv_types, "field 'rv_types'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewConfirm = view;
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
    ChooseMenuPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_types = null;

    // Removing the listeners stops the buttons from calling back into the popup after unbinding.
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
