/*
 * Connects FrozenUnameAty's layout to its fields and its click handler. The constructor looks up
 * the name box and the confirm button, failing if either is absent, and routes clicks on the
 * confirm button and the ivFindAccountBack view to the activity's onClick through debouncing
 * listeners. It keeps both clicked views so that unbind can detach their listeners and clear the
 * fields.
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

public class FrozenUnameAty_ViewBinding implements Unbinder {
  private FrozenUnameAty target;

  private View nextView;
  private View backView;

  @UiThread
  public FrozenUnameAty_ViewBinding(final FrozenUnameAty target, View source) {
    this.target = target;

    View view;
    target.etAccountFindModifyUname = Utils.findRequiredViewAsType(source, R.id.etAccountFindModifyUname, "field 'etAccountFindModifyUname'", EditText.class);
    // The confirm button is both a field and a click source, so it is found once, cast for the
    // field and kept as nextView.
    view = Utils.findRequiredView(source, R.id.butAccountFindNext, "field 'accountFindNext' and method 'onClick'");
    target.accountFindNext = Utils.castView(view, R.id.butAccountFindNext, "field 'accountFindNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFindAccountBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FrozenUnameAty target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccountFindModifyUname = null;
    target.accountFindNext = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // into the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
