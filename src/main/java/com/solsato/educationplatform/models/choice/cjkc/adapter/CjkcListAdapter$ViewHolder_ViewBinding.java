/*
 * Fills a CjkcListAdapter.ViewHolder with the icon, title, progress and score views from its item
 * view, and clears those four fields on unbind.
 */
package com.solsato.educationplatform.models.choice.cjkc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CjkcListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CjkcListAdapter.ViewHolder target;

  @UiThread
  public CjkcListAdapter$ViewHolder_ViewBinding(CjkcListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or belongs to another view type, so every holder
    // field is non-null once construction finishes.
    target.product_icon = Utils.findRequiredViewAsType(source, R.id.product_icon, "field 'product_icon'", ImageView.class);
    target.product_title = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'product_title'", TextView.class);
    target.course_progress = Utils.findRequiredViewAsType(source, R.id.course_progress, "field 'course_progress'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CjkcListAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_icon = null;
    target.product_title = null;
    target.course_progress = null;
    target.tv_score = null;
  }
}
