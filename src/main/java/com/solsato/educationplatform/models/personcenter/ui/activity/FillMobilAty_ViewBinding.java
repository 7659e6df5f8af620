/*
 * Connects FillMobilAty to its layout with ButterKnife. It finds the code button and the two text
 * fields, stores them in the activity's fields, and sends clicks on the code, submit and close
 * views to the activity's onClick. The unbind method clears these references and listeners again.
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

public class FillMobilAty_ViewBinding implements Unbinder {
  private FillMobilAty target;

  private View getVerificationView;

  private View submitView;

  private View closeView;

  /**
   * Each lookup passes a description that appears in the error if the view is missing from the
   * layout.
   */
  @UiThread
  public FillMobilAty_ViewBinding(FillMobilAty target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.get_verification, "field 'getVerification' and method 'onClick'");
    target.getVerification = Utils.castView(view, R.id.get_verification, "field 'getVerification'", TextView.class);
    getVerificationView = view;
    // The debouncing listener filters out rapid repeat clicks before they reach the shared onClick
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etFillMobil = Utils.findRequiredViewAsType(source, R.id.et_fill_mobil, "field 'etFillMobil'", EditText.class);
    target.etFillMobilVcode = Utils.findRequiredViewAsType(source, R.id.et_fill_mobil_vcode, "field 'etFillMobilVcode'", EditText.class);
    // Submit and close only send clicks to onClick; the activity keeps no field for them.
    submitView = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    closeView = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can be called only once per binding. It clears the target first, so a second call throws
   * instead of running on null views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FillMobilAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getVerification = null;
    target.etFillMobil = null;
    target.etFillMobilVcode = null;

    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
