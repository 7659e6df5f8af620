package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;

public class BoutiqueAty$$ViewBinder<T extends com.solsato.educationplatform.models.recommend.ui.activity.BoutiqueAty> implements ButterKnife.ViewBinder<T> {

  /**
   * Wires the back view to target.onClick. findRequiredView throws if the layout lacks that id,
   * and the debouncing listener drops rapid repeat taps.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onClick'");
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

  /**
   * Nothing to clear here, because no fields are bound, only a click listener.
   */
  public void unbind(T target) {
  }

}
