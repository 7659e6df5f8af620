package com.solsato.educationplatform.models.topic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the editor field and routes the add-photo, upload and back views to onClick. A missing
 * view fails the bind.
 */
public class TopicEditorAty$$ViewBinder<T extends com.solsato.educationplatform.models.topic.ui.activity.TopicEditorAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131165798, "field 'richTextEditor'");
    target.richTextEditor = finder.castView(view, 2131165798, "field 'richTextEditor'");
    view = finder.findRequiredView(source, 2131166731, "method 'onClick'");
    // ButterKnife's debouncing listener drops rapid repeat taps, so one tap on upload publishes
    // only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131166942, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131166923, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listeners stay attached to their views.
    target.richTextEditor = null;
  }
}
