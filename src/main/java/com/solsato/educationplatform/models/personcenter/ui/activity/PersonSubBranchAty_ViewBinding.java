/*
 * Connects the two annotated view fields of PersonSubBranchAty to views in the given layout root,
 * and clears them again on unbind.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class PersonSubBranchAty_ViewBinding implements Unbinder {
  private PersonSubBranchAty target;

  @UiThread
  public PersonSubBranchAty_ViewBinding(PersonSubBranchAty target, View source) {
    this.target = target;

    // Each lookup fails with an error if the id is missing or the view has a different type.
    target.subsubBranchEt = Utils.findRequiredViewAsType(source, R.id.subsubBranchEt, "field 'subsubBranchEt'", EditText.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTv, "field 'tipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonSubBranchAty target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subsubBranchEt = null;
    target.tipTv = null;
  }
}
