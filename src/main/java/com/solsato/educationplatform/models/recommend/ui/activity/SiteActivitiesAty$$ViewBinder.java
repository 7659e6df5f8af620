package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SiteActivitiesAty$$ViewBinder<T extends com.solsato.educationplatform.models.recommend.ui.activity.SiteActivitiesAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding when a view is missing, so the layout must contain every id
    // here.
    view = finder.findRequiredView(source, 2131101224, "field 'emptyLayout'");
    target.emptyLayout = (View) view;
    view = finder.findRequiredView(source, 2131101182, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, 2131101182, "field 'refreshListView'");
    view = finder.findRequiredView(source, 2131101633, "method 'onClick'");
    // Both click targets go to onClick, which dispatches on view id. The debouncing listener drops
    // taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131101319, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; click listeners stay on the views.
    target.emptyLayout = null;
    target.refreshListView = null;
  }
}
