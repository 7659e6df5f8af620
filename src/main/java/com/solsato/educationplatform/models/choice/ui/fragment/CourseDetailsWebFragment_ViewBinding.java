/*
 * Binds CourseDetailsWebFragment's WebView, progress bar, failure layout and no-details text into
 * its fields and routes retry button clicks to its OnClick method. The constructor performs every
 * lookup; unbind clears the fields and the click listener once, and a second call throws.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CourseDetailsWebFragment_ViewBinding implements Unbinder {
  private CourseDetailsWebFragment target;

  private View refreshView;

  @UiThread
  public CourseDetailsWebFragment_ViewBinding(final CourseDetailsWebFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or the view has another type, and the message
    // names the field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.home_web_pb, "field 'mProgressBar'", ProgressBar.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    target.mNoHomeTv = Utils.findRequiredViewAsType(source, R.id.home_no_tv, "field 'mNoHomeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'OnClick'");
    // Stored only so unbind can clear its listener.
    refreshView = view;
    // Clicks that arrive in quick succession are dropped by the debouncing listener before they
    // reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailsWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With mWebView set to null, the fragment's null checks skip the WebView from then on.
    target.mWebView = null;
    target.mProgressBar = null;
    target.failedLyt = null;
    target.mNoHomeTv = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
