package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MessageNoticeAty$$ViewBinder<T extends MessageNoticeAty> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.refreshListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.pull_refresh_lv, "field 'refreshListView'"), R.id.pull_refresh_lv, "field 'refreshListView'");
    target.msgEmptyILyt = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'msgEmptyILyt'");
  }

  /**
   * Drops the view references so the activity no longer holds them.
   */
  @Override public void unbind(T target) {
    target.refreshListView = null;
    target.msgEmptyILyt = null;
  }
}
