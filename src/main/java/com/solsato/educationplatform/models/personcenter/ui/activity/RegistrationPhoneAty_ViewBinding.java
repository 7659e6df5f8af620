/*
 * Binds twelve views of RegistrationPhoneAty from an inflated layout and forwards taps on six of
 * them to the activity's single onClick through debounced listeners. The six click sources are
 * btn_next, mGetVerificationTv, personcenter_back_login, chooseCheckBox, psdStateImg and loginTv,
 * so onClick must branch on the view it receives. Fields are assigned in a fixed order, and a
 * missing or mistyped view throws and leaves the later fields unset. unbind nulls all twelve
 * fields and may run only once.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class RegistrationPhoneAty_ViewBinding implements Unbinder {
  private RegistrationPhoneAty target;

  @UiThread
  public RegistrationPhoneAty_ViewBinding(final RegistrationPhoneAty target, View source) {
    this.target = target;

    View view;
    // The layout id differs from the field name here, so look for fragment_root in the layout when
    // changing registerlLyt.
    view = (View) Utils.findRequiredView(source, R.id.fragment_root, "field 'registerlLyt'");
    target.registerlLyt = Utils.castView(view, R.id.fragment_root, "field 'registerlLyt'", LinearLayout.class);
    view = (View) Utils.findRequiredView(source, R.id.phoneNumberEt, "");
    target.mTelEt = Utils.castView(view, R.id.phoneNumberEt, "", EditText.class);
    // btn_next lives under the registration_btn id in the layout.
    view = (View) Utils.findRequiredView(source, R.id.registration_btn, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.registration_btn, "field 'btn_next'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Butter Knife's DebouncingOnClickListener shares one enable flag across all its
        // instances. A tap here therefore also drops a tap on any other bound view until the main
        // thread turns clicks back on.
        target.onClick(v);
      }
    });
    view = (View) Utils.findRequiredView(source, R.id.getVerificationTv, "field 'mGetVerificationTv' and method 'onClick'");
    target.mGetVerificationTv = Utils.castView(view, R.id.getVerificationTv, "field 'mGetVerificationTv'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) Utils.findRequiredView(source, R.id.verificationEt, "field 'mVerificationEt'");
    target.mVerificationEt = Utils.castView(view, R.id.verificationEt, "field 'mVerificationEt'", EditText.class);
    view = (View) Utils.findRequiredView(source, R.id.personcenter_back_login, "field 'personcenter_back_login' and method 'onClick'");
    target.personcenter_back_login = Utils.castView(view, R.id.personcenter_back_login, "field 'personcenter_back_login'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // CheckBox toggles its checked state inside its own click handling before the listener runs,
    // so onClick already sees the new state.
    view = (View) Utils.findRequiredView(source, R.id.registration_edit, "field 'chooseCheckBox' and method 'onClick'");
    target.chooseCheckBox = Utils.castView(view, R.id.registration_edit, "field 'chooseCheckBox'", CheckBox.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) Utils.findRequiredView(source, R.id.jinku_tv, "");
    target.jinkuTv = Utils.castView(view, R.id.jinku_tv, "", TextView.class);
    // Setting a click listener makes a view clickable, so this ImageView receives taps even if the
    // layout does not mark it clickable.
    view = (View) Utils.findRequiredView(source, R.id.psd_state_img, "field 'psdStateImg' and method 'onClick'");
    target.psdStateImg = Utils.castView(view, R.id.psd_state_img, "field 'psdStateImg'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) Utils.findRequiredView(source, R.id.passwordEt, "");
    target.mPwdEt = Utils.castView(view, R.id.passwordEt, "", EditText.class);
    view = (View) Utils.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = Utils.castView(view, R.id.top_title, "field 'topTitle'", TextView.class);
    view = (View) Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onClick'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException, because the first call nulls target.
    RegistrationPhoneAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerlLyt = null;
    target.mTelEt = null;
    target.btn_next = null;
    target.mGetVerificationTv = null;
    target.mVerificationEt = null;
    target.personcenter_back_login = null;
    target.chooseCheckBox = null;
    target.jinkuTv = null;
    target.psdStateImg = null;
    target.mPwdEt = null;
    target.topTitle = null;
    target.loginTv = null;
  }
}
