package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OrderListAty$$ViewBinder<T extends com.solsato.educationplatform.models.personcenter.ui.activity.OrderListAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails if the layout lacks this required view. The message names the field.
    view = finder.findRequiredView(source, 2131100738, "field 'list_face'");
    target.list_face = (PullToRefreshListView) finder.castView(view, 2131100738, "field 'list_face'");
  }

  @Override public void unbind(T target) {
    // Clears the reference so the list view is not held after unbind.
    target.list_face = null;
  }
}
