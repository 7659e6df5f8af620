package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InvoiceHistoryActivity$$ViewBinder<T extends InvoiceHistoryActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131166546, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, 2131166546, "field 'refreshListView'");
    view = finder.findRequiredView(source, 2131166229, "field 'lv_list'");
    target.lv_list = finder.castView(view, 2131166229, "field 'lv_list'");
    view = finder.findRequiredView(source, 2131167169, "field 'historyEmptyILyt'");
    target.historyEmptyILyt = view;
  }

  @Override public void unbind(T target) {
    target.refreshListView = null;
    target.lv_list = null;
    target.historyEmptyILyt = null;
  }
}
