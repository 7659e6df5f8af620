package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds mImageView and routes its taps, debounced, to onClick. unbind clears only the field.
 */
public class PictureActivity$$ViewBinder<T extends PictureActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description if the image view is absent from source.
    view = finder.findRequiredView(source, 2131100326, "field 'mImageView' and method 'onClick'");
    target.mImageView = finder.castView(view, 2131100326, "field 'mImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
  }
}
