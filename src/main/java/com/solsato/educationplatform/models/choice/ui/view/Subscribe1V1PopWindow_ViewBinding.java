/*
 * Wires the three annotated view fields of Subscribe1V1PopWindow to views in the inflated layout
 * by id, and clears them again on unbind.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class Subscribe1V1PopWindow_ViewBinding implements Unbinder {
  private Subscribe1V1PopWindow target;

  @UiThread
  public Subscribe1V1PopWindow_ViewBinding(Subscribe1V1PopWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has the wrong view
    // type, so layout errors show up when the popup is built.
    target.warnTv = Utils.findRequiredViewAsType(source, R.id.warn_tv, "field 'warnTv'", TextView.class);
    target.subscribeName = Utils.findRequiredViewAsType(source, R.id.subscribe_name, "field 'subscribeName'", TextView.class);
    target.subscribeTimeLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_time_layout, "field 'subscribeTimeLayout'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Subscribe1V1PopWindow target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warnTv = null;
    target.subscribeName = null;
    target.subscribeTimeLayout = null;
  }
}
