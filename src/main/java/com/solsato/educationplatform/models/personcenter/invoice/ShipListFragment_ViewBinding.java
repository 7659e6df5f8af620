/*
 * Connects ShipListFragment's two view fields to the views with ids rv_mail and ll_empty inside
 * the given root, and clears them again on unbind. findRequiredViewAsType fails if either view is
 * missing or has another type. unbind may run only once, because the first call drops the target
 * and a second call throws.
 */
package com.solsato.educationplatform.models.personcenter.invoice;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class ShipListFragment_ViewBinding implements Unbinder {
  private ShipListFragment target;

  @UiThread
  public ShipListFragment_ViewBinding(ShipListFragment target, View source) {
    this.target = target;

    target.rv_mail = Utils.findRequiredViewAsType(source, R.id.rv_mail, "field 'rv_mail'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_mail = null;
    target.ll_empty = null;
  }
}
