/*
 * Binds a CommentReportPop's report text view and routes its clicks to the popup's onClick through
 * a debouncing listener; unbind clears the field and removes the click listener.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CommentReportPop_ViewBinding implements Unbinder {
  private CommentReportPop target;

  private View reportTvView;

  @UiThread
  public CommentReportPop_ViewBinding(CommentReportPop target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.report_tv, "field 'reportTv' and method 'onClick'");
    target.reportTv = Utils.castView(view, R.id.report_tv, "field 'reportTv'", TextView.class);
    // The view is kept so that unbind can detach the click listener later.
    reportTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReportPop target = this.target;
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportTv = null;

    reportTvView.setOnClickListener(null);
    reportTvView = null;
  }
}
