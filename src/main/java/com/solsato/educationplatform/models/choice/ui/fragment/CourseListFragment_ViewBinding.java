/*
 * Binds the fragment's rv_list field to the R.id.rv_list view of the given layout on construction,
 * failing if that view is missing or not a RecyclerView, and clears the field again on unbind.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CourseListFragment_ViewBinding implements Unbinder {
  private CourseListFragment fragment;

  @UiThread
  public CourseListFragment_ViewBinding(CourseListFragment fragment, View source) {
    this.fragment = fragment;
    fragment.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListFragment fragment = this.fragment;
    // The first unbind clears the fragment reference, so a second call throws.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.rv_list = null;
  }
}
