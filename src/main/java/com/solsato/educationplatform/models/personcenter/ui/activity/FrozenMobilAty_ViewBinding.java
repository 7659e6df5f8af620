/*
 * Connects FrozenMobilAty's layout to its fields and its click handler. The constructor looks up
 * the code button and both text boxes, failing if any required view is absent, and routes clicks
 * on the code button, submit and the ivFillBack view to the activity's onClick through debouncing
 * listeners. It keeps the three clicked views so that unbind can detach their listeners and null
 * every field it set.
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

public class FrozenMobilAty_ViewBinding implements Unbinder {
  private FrozenMobilAty target;

  private View verifyView;
  private View submitView;
  private View backView;

  @UiThread
  public FrozenMobilAty_ViewBinding(final FrozenMobilAty target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view cannot
    // be found.
    view = Utils.findRequiredView(source, R.id.getVerification, "field 'getVerification' and method 'onClick'");
    target.getVerification = Utils.castView(view, R.id.getVerification, "field 'getVerification'", TextView.class);
    verifyView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etFillMobil = Utils.findRequiredViewAsType(source, R.id.etFillMobil, "field 'etFillMobil'", EditText.class);
    target.etFillMobilVcode = Utils.findRequiredViewAsType(source, R.id.etFillMobilVcode, "field 'etFillMobilVcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.butSubmit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFillBack, "method 'onClick'");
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
    FrozenMobilAty target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVerification = null;
    target.etFillMobil = null;
    target.etFillMobilVcode = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // into the activity.
    verifyView.setOnClickListener(null);
    verifyView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
