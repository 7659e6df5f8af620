package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;

public class RegistrationPhoneAty$$ViewBinder<T extends RegistrationPhoneAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_root, "field 'registerlLyt'");
    target.registerlLyt = finder.castView(view, R.id.fragment_root, "field 'registerlLyt'");
    view = (View) finder.findRequiredView(source, R.id.phoneNumberEt, "");
    target.mTelEt = finder.castView(view, R.id.phoneNumberEt, "");
    view = (View) finder.findRequiredView(source, R.id.registration_btn, "field 'btn_next' and method 'onClick'");
    target.btn_next = finder.castView(view, R.id.registration_btn, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.getVerificationTv, "field 'mGetVerificationTv' and method 'onClick'");
    target.mGetVerificationTv = finder.castView(view, R.id.getVerificationTv, "field 'mGetVerificationTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.verificationEt, "field 'mVerificationEt'");
    target.mVerificationEt = finder.castView(view, R.id.verificationEt, "field 'mVerificationEt'");
    view = (View) finder.findRequiredView(source, R.id.personcenter_back_login, "field 'personcenter_back_login' and method 'onClick'");
    target.personcenter_back_login = finder.castView(view, R.id.personcenter_back_login, "field 'personcenter_back_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.registration_edit, "field 'chooseCheckBox' and method 'onClick'");
    target.chooseCheckBox = finder.castView(view, R.id.registration_edit, "field 'chooseCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.jinku_tv, "");
    target.jinkuTv = finder.castView(view, R.id.jinku_tv, "");
    view = (View) finder.findRequiredView(source, R.id.psd_state_img, "field 'psdStateImg' and method 'onClick'");
    target.psdStateImg = finder.castView(view, R.id.psd_state_img, "field 'psdStateImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.passwordEt, "");
    target.mPwdEt = finder.castView(view, R.id.passwordEt, "");
    view = (View) finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = (View) finder.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onClick'");
    target.loginTv = finder.castView(view, R.id.login_tv, "field 'loginTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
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
