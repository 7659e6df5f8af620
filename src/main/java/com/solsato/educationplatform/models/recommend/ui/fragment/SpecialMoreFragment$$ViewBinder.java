package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SpecialMoreFragment$$ViewBinder<T extends SpecialMoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_listview, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refresh_listview, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'emptyLayout'");
    target.emptyLayout = view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
  }

  @Override
  public void unbind(T target) {
    target.refreshListView = null;
    target.emptyLayout = null;
    target.lv_list = null;
  }
}
