package com.solsato.educationplatform.models.topic.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;

public class TopicItemFragment$$ViewBinder<T extends TopicItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refreshListView, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = view;
    view = finder.findRequiredView(source, R.id.progressRLyt, "field 'progressRLyt'");
    target.progressRLyt = finder.castView(view, R.id.progressRLyt, "field 'progressRLyt'");
    view = finder.findRequiredView(source, R.id.progressTxt, "field 'progressTxt'");
    target.progressTxt = finder.castView(view, R.id.progressTxt, "field 'progressTxt'");
    view = finder.findRequiredView(source, R.id.hideTxt, "field 'hideTxt'");
    target.hideTxt = finder.castView(view, R.id.hideTxt, "field 'hideTxt'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
  }

  @Override
  public void unbind(T target) {
    target.refreshListView = null;
    target.emptyLayout = null;
    target.progressRLyt = null;
    target.progressTxt = null;
    target.hideTxt = null;
    target.lv_list = null;
  }
}
