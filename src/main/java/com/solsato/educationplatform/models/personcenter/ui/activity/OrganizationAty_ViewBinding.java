/*
 * Wires OrganizationAty to its layout. The three fields are looked up by id in the given root
 * view, and both the cancel and search views send their clicks to target.onClick through
 * debouncing listeners. unbind undoes all of this, nulling the fields and listeners, and throws if
 * it is called a second time.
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
import com.solsato.educationplatform.models.personcenter.ui.view.ClearableEditText;

public class OrganizationAty_ViewBinding implements Unbinder {
  private OrganizationAty target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View cancelView;

  private View searchView;

  @UiThread
  public OrganizationAty_ViewBinding(final OrganizationAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field or method when its id is missing
    // from the layout.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'refreshListView'", ListView.class);
    target.emptylLyt = Utils.findRequiredView(source, R.id.empty, "field 'emptylLyt'");
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdittext, "field 'mSearchEdit'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationAty target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.emptylLyt = null;
    target.mSearchEdit = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
