package com.solsato.educationplatform.models.topic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TopicDetailAty$$ViewBinder<T extends com.solsato.educationplatform.models.topic.ui.activity.TopicDetailAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131166966, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, 2131166966, "field 'refreshListView'");
    view = finder.findRequiredView(source, 2131166229, "field 'lv_list'");
    target.lv_list = finder.castView(view, 2131166229, "field 'lv_list'");
    view = finder.findRequiredView(source, 2131166428, "field 'emptylayout'");
    target.emptylayout = view;
    view = finder.findRequiredView(source, 2131165412, "field 'bottomCommentCountTv'");
    target.bottomCommentCountTv = finder.castView(view, 2131165412, "field 'bottomCommentCountTv'");
    view = finder.findRequiredView(source, 2131165421, "field 'bottomLikeImg' and method 'onClick'");
    target.bottomLikeImg = finder.castView(view, 2131165421, "field 'bottomLikeImg'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131165420, "field 'bottomlikeCountTv'");
    target.bottomlikeCountTv = finder.castView(view, 2131165420, "field 'bottomlikeCountTv'");
    view = finder.findRequiredView(source, 2131165428, "field 'shareImg' and method 'onClick'");
    target.shareImg = finder.castView(view, 2131165428, "field 'shareImg'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131166967, "field 'reportTv' and method 'onClick'");
    target.reportTv = finder.castView(view, 2131166967, "field 'reportTv'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131165423, "field 'bottomlLyt'");
    target.bottomlLyt = finder.castView(view, 2131165423, "field 'bottomlLyt'");
    view = finder.findRequiredView(source, 2131166656, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131165414, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131166929, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.refreshListView = null;
    target.lv_list = null;
    target.emptylayout = null;
    target.bottomCommentCountTv = null;
    target.bottomLikeImg = null;
    target.bottomlikeCountTv = null;
    target.shareImg = null;
    target.reportTv = null;
    target.bottomlLyt = null;
  }
}
