/*
 * Connects BoutiqueAty's back view to its onClick handler; no view is stored on the activity, so
 * unbind only drops the target reference.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class BoutiqueAty_ViewBinding implements Unbinder {
  private BoutiqueAty target;

  @UiThread
  public BoutiqueAty_ViewBinding(final BoutiqueAty target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout has no view with id back, so the activity must set its
    // layout first.
    view = (View) Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }

      }
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    BoutiqueAty target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }

}
