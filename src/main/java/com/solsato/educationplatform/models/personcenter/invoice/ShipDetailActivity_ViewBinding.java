/*
 * Stores the six views that ShipDetailActivity binds, looking each one up by id in the source view
 * and throwing if any is absent or of the wrong type. unbind clears them again.
 */
package com.solsato.educationplatform.models.personcenter.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class ShipDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; null after unbind, so a second unbind throws.
   */
  private ShipDetailActivity target;

  @UiThread
  public ShipDetailActivity_ViewBinding(ShipDetailActivity target, View source) {
    this.target = target;

    target.tv_receive_name = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tv_receive_name'", TextView.class);
    target.tv_receive_address = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tv_receive_address'", TextView.class);
    target.tv_ship_name = Utils.findRequiredViewAsType(source, R.id.tv_ship_name, "field 'tv_ship_name'", TextView.class);
    target.tv_ship_num = Utils.findRequiredViewAsType(source, R.id.tv_ship_num, "field 'tv_ship_num'", TextView.class);
    target.bt_copy = Utils.findRequiredViewAsType(source, R.id.bt_copy, "field 'bt_copy'", Button.class);
    target.rv_ship_record = Utils.findRequiredViewAsType(source, R.id.rv_ship_record, "field 'rv_ship_record'", RecyclerView.class);
  }

  /**
   * Nulls the target reference first and then each of the six fields, so the activity no longer
   * holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShipDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_receive_name = null;
    target.tv_receive_address = null;
    target.tv_ship_name = null;
    target.tv_ship_num = null;
    target.bt_copy = null;
    target.rv_ship_record = null;
  }
}
