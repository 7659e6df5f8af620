/*
 * Binds the list and empty view of TypeLevelAty and wires a debounced click listener to its
 * onClick, then undoes both on unbind.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class TypeLevelAty_ViewBinding implements Unbinder {
  private TypeLevelAty target;

  private View cancelView;

  @UiThread
  public TypeLevelAty_ViewBinding(final TypeLevelAty target, View source) {
    this.target = target;

    View view;
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listview, "field 'refreshListView'", ListView.class);
    target.emptylLyt = Utils.findRequiredView(source, R.id.empty_lyt, "field 'emptylLyt'");
    // The debounced listener forwards to onClick, which acts only when the clicked view's id is
    // title_edit_tv.
    view = Utils.findRequiredView(source, 2131298214, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeLevelAty target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.emptylLyt = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
