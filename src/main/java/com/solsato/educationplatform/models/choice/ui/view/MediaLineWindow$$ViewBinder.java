package com.solsato.educationplatform.models.choice.ui.view;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class MediaLineWindow$$ViewBinder<T extends com.solsato.educationplatform.models.choice.ui.view.MediaLineWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view: binding fails if the layout lacks it.
    view = finder.findRequiredView(source, 2131166169, "field 'mLine1Layout'");
    target.mLine1Layout = finder.castView(view, 2131166169, "field 'mLine1Layout'");
  }

  @Override public void unbind(T target) {
    // Cleared on unbind so the window no longer holds the view.
    target.mLine1Layout = null;
  }
}
