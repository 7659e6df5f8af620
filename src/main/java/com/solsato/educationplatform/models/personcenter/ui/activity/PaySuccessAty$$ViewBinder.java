package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;

public class PaySuccessAty$$ViewBinder<T extends PaySuccessAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_to_shopping_list, "field 'toShoppingList' and method 'onClick'");
    target.toShoppingList = finder.castView(view, R.id.tv_to_shopping_list, "field 'toShoppingList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_learn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toShoppingList = null;
  }
}
