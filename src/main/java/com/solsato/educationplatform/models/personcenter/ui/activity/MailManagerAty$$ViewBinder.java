package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the three fields and the title-button click for MailManagerAty. findRequiredView throws
 * when an id is absent from the layout.
 */
public class MailManagerAty$$ViewBinder<T extends MailManagerAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131100788, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, 2131100788, "field 'refreshListView'");
    view = finder.findRequiredView(source, 2131101888, "field 'emptyLayout'");
    target.emptyLayout = view;
    view = finder.findRequiredView(source, 2131100286, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, 2131100286, "field 'emptyTv'");
    // The debouncing listener drops repeat clicks that arrive before the first one is handled.
    view = finder.findRequiredView(source, 2131101620, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only field references are cleared; the click listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.refreshListView = null;
    target.emptyLayout = null;
    target.emptyTv = null;
  }
}
