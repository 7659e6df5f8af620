/*
 * Assigns MyCertificateAty's container view from the inflated layout and clears it on unbind; a
 * second unbind throws.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class MyCertificateAty_ViewBinding implements Unbinder {
  private MyCertificateAty target;

  @UiThread
  public MyCertificateAty_ViewBinding(MyCertificateAty target, View source) {
    this.target = target;

    // Fails at once if the layout lacks this id or the view is not a LinearLayout.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCertificateAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind stops at the guard above.
    this.target = null;

    target.ll_container = null;
  }
}
