package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the list and its empty view; unbind clears both fields.
 */
public class QueAnswerManageAty$$ViewBinder<T extends QueAnswerManageAty> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131100742, "field 'list_qanda'");
    target.list_qanda = finder.castView(view, 2131100742, "field 'list_qanda'");
    view = finder.findRequiredView(source, 2131101888, "field 'lLyt_shopcart_empty'");
    // The field is a plain View, so no cast is needed.
    target.lLyt_shopcart_empty = view;
  }

  @Override public void unbind(T target) {
    target.list_qanda = null;
    target.lLyt_shopcart_empty = null;
  }
}
