/*
 * Binds NickNameConflictAty for ButterKnife. The constructor looks up two fields and the next
 * button in the given view, and wires the button to target.onClick. unbind undoes all of this.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class NickNameConflictAty_ViewBinding implements Unbinder {
  private NickNameConflictAty target;

  private View nextStepView;

  @UiThread
  public NickNameConflictAty_ViewBinding(final NickNameConflictAty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type; the string names
    // the field in that error.
    target.newNickName = Utils.findRequiredViewAsType(source, R.id.new_nick_name_txt, "field 'newNickName'", EditText.class);
    target.nick_name_special_txt = Utils.findRequiredViewAsType(source, R.id.nick_name_special_txt, "field 'nick_name_special_txt'", TextView.class);
    nextStepView = Utils.findRequiredView(source, R.id.next_step_btn, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that follow before it re-enables, so a double tap
    // gives one onClick.
    nextStepView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameConflictAty target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newNickName = null;
    target.nick_name_special_txt = null;

    // Removing the listener stops the button from holding a reference to the activity.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
