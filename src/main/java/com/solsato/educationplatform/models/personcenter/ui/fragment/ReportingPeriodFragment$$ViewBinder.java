package com.solsato.educationplatform.models.personcenter.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * findRequiredView fails when a view is missing, so the layout must hold all three views. The
 * quoted strings only label that error.
 */
public class ReportingPeriodFragment$$ViewBinder<T extends com.solsato.educationplatform.models.personcenter.ui.fragment.ReportingPeriodFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131101335, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, 2131101335, "field 'refreshListView'");
    view = finder.findRequiredView(source, 2131101028, "field 'failedLyt'");
    target.failedLyt = finder.castView(view, 2131101028, "field 'failedLyt'");
    // This view gets a click handler but no field. The debouncing listener forwards clicks to
    // OnClick.
    view = finder.findRequiredView(source, 2131101319, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here. The click listener stays set on its view.
    target.refreshListView = null;
    target.failedLyt = null;
  }
}
