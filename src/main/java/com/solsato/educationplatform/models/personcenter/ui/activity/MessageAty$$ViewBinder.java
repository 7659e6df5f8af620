package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the list, the empty view and its text for MessageAty; each lookup throws when its id is
 * absent. No click is bound here.
 */
public class MessageAty$$ViewBinder<T extends MessageAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131100849, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, 2131100849, "field 'refreshListView'");
    view = finder.findRequiredView(source, 2131101888, "field 'msgEmptyILyt'");
    target.msgEmptyILyt = view;
    view = finder.findRequiredView(source, 2131100286, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, 2131100286, "field 'emptyTv'");
  }

  /**
   * Clears the field references only.
   */
  @Override public void unbind(T target) {
    target.refreshListView = null;
    target.msgEmptyILyt = null;
    target.emptyTv = null;
  }
}
