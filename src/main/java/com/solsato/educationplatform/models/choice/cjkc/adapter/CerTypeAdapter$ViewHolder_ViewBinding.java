/*
 * Connects a CerTypeAdapter.ViewHolder to the radio button inside its item view, and disconnects
 * it again: the constructor fills the holder's field and unbind clears it.
 */
package com.solsato.educationplatform.models.choice.cjkc.adapter;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CerTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CerTypeAdapter.ViewHolder target;

  @UiThread
  public CerTypeAdapter$ViewHolder_ViewBinding(CerTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the view has no rb_cer_type or it is not a RadioButton, so a layout mismatch fails
    // when the holder is created.
    target.rb_cer_type = Utils.findRequiredViewAsType(source, R.id.rb_cer_type, "field 'rb_cer_type'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CerTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_cer_type = null;
  }
}
