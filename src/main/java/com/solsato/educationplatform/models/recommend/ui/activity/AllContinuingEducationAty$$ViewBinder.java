package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;

public class AllContinuingEducationAty$$ViewBinder<T extends AllContinuingEducationAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.root_search_empty, "field 'rLyt_search_empty'");
    target.rLyt_search_empty = view;
    view = finder.findRequiredView(source, R.id.refresh_listView, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refresh_listView, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.layout_assistant, "field 'assistantLayout'");
    target.assistantLayout = finder.castView(view, R.id.layout_assistant, "field 'assistantLayout'");
    view = finder.findRequiredView(source, R.id.btn_popupWindow, "method 'onClick'");
    // All five ids route to the same onClick, which branches on the view id. The debouncing
    // listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_upload, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_download, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_assistant, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rLyt_search_empty = null;
    target.refreshListView = null;
    target.assistantLayout = null;
  }
}
