/*
 * Connects FindAccountAty's layout to its fields and click handler. The constructor finds ten
 * views by id, stores them on the activity, and connects four views to the activity's onClick
 * through debouncing listeners. Those four clickable views are also kept here so unbind can detach
 * their listeners after clearing the activity's fields. unbind must be called once, after the
 * constructor.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class FindAccountAty_ViewBinding implements Unbinder {
  private FindAccountAty target;

  /**
   * Kept only so unbind can remove the listeners; refreshCodeView and togglePasswordView are the
   * same objects as target.imageView and target.idCardstateImg.
   */
  private View refreshCodeView;
  private View togglePasswordView;
  private View submitView;
  private View backView;

  @UiThread
  public FindAccountAty_ViewBinding(FindAccountAty target, View source) {
    this.target = target;

    View view;
    target.idCardEt = Utils.findRequiredViewAsType(source, R.id.idCard_edit, "field 'idCardEt'", EditText.class);
    target.idCardImageView = Utils.findRequiredViewAsType(source, R.id.idCard_layout_logo, "field 'idCardImageView'", ImageView.class);
    target.idCardLineTv = Utils.findRequiredViewAsType(source, R.id.idCard_layout_line, "field 'idCardLineTv'", TextView.class);
    target.idCardErrorTv = Utils.findRequiredViewAsType(source, R.id.idCard_error_textview, "field 'idCardErrorTv'", TextView.class);
    target.vertificationEt = Utils.findRequiredViewAsType(source, R.id.input_captcha1, "field 'vertificationEt'", EditText.class);
    // A view that is both a field and a click source is fetched once as a plain View, then cast
    // for the field, and the failure message names both uses.
    view = Utils.findRequiredView(source, R.id.re_check_image, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.re_check_image, "field 'imageView'", ImageView.class);
    refreshCodeView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on refresh or submit
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    target.codeImageView = Utils.findRequiredViewAsType(source, R.id.vertificationLeftImg, "field 'codeImageView'", ImageView.class);
    target.codeLineTv = Utils.findRequiredViewAsType(source, R.id.input_captcha_line, "field 'codeLineTv'", TextView.class);
    target.vertificationError = Utils.findRequiredViewAsType(source, R.id.vertification_error_textview, "field 'vertificationError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.state_idcard_textview, "field 'idCardstateImg' and method 'onClick'");
    target.idCardstateImg = Utils.castView(view, R.id.state_idcard_textview, "field 'idCardstateImg'", ImageView.class);
    togglePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit and back have no field on the activity, so only their listeners are connected.
    view = Utils.findRequiredView(source, R.id.forget_idcard_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    FindAccountAty target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idCardEt = null;
    target.idCardImageView = null;
    target.idCardLineTv = null;
    target.idCardErrorTv = null;
    target.vertificationEt = null;
    target.imageView = null;
    target.codeImageView = null;
    target.codeLineTv = null;
    target.vertificationError = null;
    target.idCardstateImg = null;

    // The listeners capture the target, so removing them keeps the views from holding the activity
    // after unbind.
    refreshCodeView.setOnClickListener(null);
    refreshCodeView = null;
    togglePasswordView.setOnClickListener(null);
    togglePasswordView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
