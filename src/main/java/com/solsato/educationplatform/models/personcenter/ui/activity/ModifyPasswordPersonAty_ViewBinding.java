/*
 * Connects ModifyPasswordPersonAty to its layout: both password fields are assigned from the view
 * tree, and the commit and back views get debounced click listeners that call the activity's
 * onClick. unbind undoes all of this once, and a second call throws.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

/**
 * @Describe 修改密码界面
 */
public class ModifyPasswordPersonAty_ViewBinding implements Unbinder {
  private ModifyPasswordPersonAty target;

  /**
   * The commit view is kept so unbind can remove its listener; the field name is derived from the
   * view id.
   */
  private View view2131297443;

  /**
   * The back view is kept for the same reason.
   */
  private View view2131297039;

  @UiThread
  public ModifyPasswordPersonAty_ViewBinding(ModifyPasswordPersonAty target, View source) {
    this.target = target;

    View view;
    // Both fields fail at once if the id is missing from the layout or is not an EditText.
    target.oldPasswordPerson = Utils.findRequiredViewAsType(source, R.id.old_password_person, "field 'oldPasswordPerson'", EditText.class);
    target.newPasswordPerson = Utils.findRequiredViewAsType(source, R.id.new_password_person, "field 'newPasswordPerson'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_commit, "method 'onClick'");
    view2131297443 = view;
    // DebouncingOnClickListener drops a rapid repeat click, which keeps a double tap on commit
    // from sending two password requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view2131297039 = view;
    // The back button goes through the same onClick, which checks the view id to decide what to
    // do.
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
    ModifyPasswordPersonAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind stops at the guard above.
    this.target = null;

    target.oldPasswordPerson = null;
    target.newPasswordPerson = null;

    // Removing the listeners stops late clicks from calling onClick on an activity whose fields
    // are now null.
    view2131297443.setOnClickListener(null);
    view2131297443 = null;
    view2131297039.setOnClickListener(null);
    view2131297039 = null;
  }
}
