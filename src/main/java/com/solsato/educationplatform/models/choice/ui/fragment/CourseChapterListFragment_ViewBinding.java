/*
 * Binds CourseChapterListFragment's expandable list and failure layout into its fields and sends
 * retry button clicks to its OnClick method. Binding happens in the constructor; unbind clears the
 * fields and the listener and may run only once.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CourseChapterListFragment_ViewBinding implements Unbinder {
  private CourseChapterListFragment target;

  private View refreshView;

  @UiThread
  public CourseChapterListFragment_ViewBinding(final CourseChapterListFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or if the view is not an
    // ExpandableListView.
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.course_elv, "field 'expandListView'", ExpandableListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    // The button is looked up only to attach the click listener; it is not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'OnClick'");
    refreshView = view;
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
    CourseChapterListFragment target = this.target;
    // A null target marks the bindings as already cleared, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandListView = null;
    target.failedLyt = null;

    // Detaching the listener removes the reference this binding's anonymous class holds to the
    // fragment.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
