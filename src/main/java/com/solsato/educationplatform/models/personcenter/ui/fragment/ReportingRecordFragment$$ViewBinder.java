package com.solsato.educationplatform.models.personcenter.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * This binder binds the list, the panel and the reload button. The button view serves both as a
 * field and as the click source.
 */
public class ReportingRecordFragment$$ViewBinder<T extends com.solsato.educationplatform.models.personcenter.ui.fragment.ReportingRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131101335, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, 2131101335, "field 'refreshListView'");
    view = finder.findRequiredView(source, 2131101028, "field 'failedLyt'");
    target.failedLyt = finder.castView(view, 2131101028, "field 'failedLyt'");
    // The same view is stored in reloadBtn and gets the debounced click that calls OnClick.
    view = finder.findRequiredView(source, 2131101319, "field 'reloadBtn' and method 'OnClick'");
    target.reloadBtn = finder.castView(view, 2131101319, "field 'reloadBtn'");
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
    // All three fields are cleared, but the click listener stays attached to the button view.
    target.refreshListView = null;
    target.failedLyt = null;
    target.reloadBtn = null;
  }
}
