package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;

public class InvoiceApplyByCourseAty$$ViewBinder<T extends InvoiceApplyByCourseAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refreshListView, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
    view = finder.findRequiredView(source, R.id.bottomrLyt, "field 'bottomrLyt'");
    target.bottomrLyt = finder.castView(view, R.id.bottomrLyt, "field 'bottomrLyt'");
    view = finder.findRequiredView(source, R.id.payflyt, "field 'payflyt' and method 'onClick'");
    target.payflyt = finder.castView(view, R.id.payflyt, "field 'payflyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emptylLyt, "field 'emptylLyt'");
    target.emptylLyt = (View) view;
    view = finder.findRequiredView(source, R.id.courseAllImg, "field 'courseAllImg'");
    target.courseAllImg = finder.castView(view, R.id.courseAllImg, "field 'courseAllImg'");
    view = finder.findRequiredView(source, R.id.courseAllTxt, "field 'courseAllTxt'");
    target.courseAllTxt = finder.castView(view, R.id.courseAllTxt, "field 'courseAllTxt'");
    view = finder.findRequiredView(source, R.id.courseAllPriceTxt, "field 'courseAllPriceTxt'");
    target.courseAllPriceTxt = finder.castView(view, R.id.courseAllPriceTxt, "field 'courseAllPriceTxt'");
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.refreshListView = null;
    target.lv_list = null;
    target.bottomrLyt = null;
    target.payflyt = null;
    target.emptylLyt = null;
    target.courseAllImg = null;
    target.courseAllTxt = null;
    target.courseAllPriceTxt = null;
  }
}
