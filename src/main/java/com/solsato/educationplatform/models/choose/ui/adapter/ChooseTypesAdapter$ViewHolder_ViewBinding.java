/*
 * Looks up the four child views of a ChooseTypesAdapter.ViewHolder by id in its item view and
 * stores them in the holder's fields. unbind clears those fields again.
 */
package com.solsato.educationplatform.models.choose.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choose.view.ChooseMenuRadioGroup;

public class ChooseTypesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseTypesAdapter.ViewHolder target;

  @UiThread
  public ChooseTypesAdapter$ViewHolder_ViewBinding(ChooseTypesAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the item
    // layout or the view has a different type. The quoted field name is used only in that error
    // message.
    target.tv_pname = Utils.findRequiredViewAsType(source, R.id.tv_pname, "field 'tv_pname'", TextView.class);
    target.cm_types = Utils.findRequiredViewAsType(source, R.id.cm_types, "field 'cm_types'", ChooseMenuRadioGroup.class);
    target.rv_title_container = Utils.findRequiredViewAsType(source, R.id.rv_title_container, "field 'rv_title_container'", RelativeLayout.class);
    target.iv_expand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'iv_expand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTypesAdapter.ViewHolder target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pname = null;
    target.cm_types = null;
    target.rv_title_container = null;
    target.iv_expand = null;
  }
}
