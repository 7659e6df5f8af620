/*
 * Binds the single list view of CoachDetailsAty and clears it again in unbind.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CoachDetailsAty_ViewBinding implements Unbinder {
  private CoachDetailsAty target;

  @UiThread
  public CoachDetailsAty_ViewBinding(CoachDetailsAty target, View source) {
    this.target = target;

    // Required lookup: it throws IllegalStateException if R.id.refreshListView is missing or is
    // not a ListView, unlike the optional lookups used for ChoiceFragmentAty.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachDetailsAty target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
  }
}
