/*
 * Finds twenty-nine views under the source view, stores them on LoginAty, and attaches a
 * debouncing click listener to thirteen views that all call LoginAty.onClick. Unlike the simpler
 * bindings, it also keeps each click target in a private view_ field. This lets unbind remove the
 * listeners, not just the activity's field references. Construction must happen on the main thread
 * before the activity reads any bound field. unbind must run once, after which those fields are
 * null.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.view.ClearableEditText;

/**
 * Binds the sign-in views declared with @BindView on LoginAty and routes every @OnClick view to
 * onClick through a debouncing listener. Required views throw when the layout lacks them.
 */
public class LoginAty_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. Its null state is what makes a second unbind throw.
   */
  private LoginAty target;

  /**
   * Each view_ field holds one click target so that unbind can set its listener back to null.
   * These fields are written in the constructor and read only in unbind.
   */
  private View view_personcenterBackLogin;

  private View view_verificationBtnNext;

  private View view_pwdBtnNext;

  private View view_imgPsdState;

  private View view_forgetPassword;

  private View view_accountTv;

  private View view_telImgview;

  private View view_chooseCheckBox;

  private View view_getVerificationCodeTv;

  private View view_telCodeRLyt;

  private View view_codeImg;

  private View view_verificationCodeImg;

  private View view_ivWeixin;

  /**
   * Must run on the main thread. Each step assigns a field and may throw IllegalStateException, so
   * a failure leaves earlier fields set and later ones null.
   */
  @UiThread
  public LoginAty_ViewBinding(final LoginAty target, View source) {
    this.target = target;

    View view;
    // These fields are checked against ClearableEditText, so the layout must use that class, not a
    // plain EditText, for these ids.
    target.mTelEt = Utils.findRequiredViewAsType(source, R.id.mTelEt, "field 'mTelEt'", ClearableEditText.class);
    target.mVerificationEt = Utils.findRequiredViewAsType(source, R.id.mVerificationEt, "field 'mVerificationEt'", ClearableEditText.class);
    // For views that are both fields and click targets, the order is fixed. The view is found
    // once, cast into the activity field, kept as the same reference in a view_ field, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forget_password' and method 'onClick'");
    target.forget_password = Utils.castView(view, R.id.forget_password, "field 'forget_password'", TextView.class);
    view_forgetPassword = view;
    // The listener captures the final constructor parameter target, not this.target. It keeps
    // calling that activity until unbind removes the listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // pwd_btn_next is cast to TextView, so a Button in the layout would also pass, since Button
    // extends TextView.
    view = Utils.findRequiredView(source, R.id.pwd_btn_next, "field 'pwd_btn_next' and method 'onClick'");
    target.pwd_btn_next = Utils.castView(view, R.id.pwd_btn_next, "field 'pwd_btn_next'", TextView.class);
    view_pwdBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jinkuTv = Utils.findRequiredViewAsType(source, R.id.jinkuTv, "field 'jinkuTv'", TextView.class);
    target.lLyt_person_account = Utils.findRequiredViewAsType(source, R.id.lLyt_person_account, "field 'lLyt_person_account'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_psd_state, "field 'img_psd_state' and method 'onClick'");
    target.img_psd_state = Utils.castView(view, R.id.img_psd_state, "field 'img_psd_state'", ImageView.class);
    view_imgPsdState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A CheckBox toggles its own checked state before calling its click listener. So onClick sees
    // the new state, and a click the debouncer drops still toggles the box without reaching
    // onClick.
    view = Utils.findRequiredView(source, R.id.chooseCheckBox, "field 'chooseCheckBox' and method 'onClick'");
    target.chooseCheckBox = Utils.castView(view, R.id.chooseCheckBox, "field 'chooseCheckBox'", CheckBox.class);
    view_chooseCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.telCodeTv = Utils.findRequiredViewAsType(source, R.id.telCodeTv, "field 'telCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_tv, "field 'account_tv' and method 'onClick'");
    target.account_tv = Utils.castView(view, R.id.account_tv, "field 'account_tv'", TextView.class);
    view_accountTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vertification_codeEt = Utils.findRequiredViewAsType(source, R.id.vertification_codeEt, "field 'vertification_codeEt'", ClearableEditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", ClearableEditText.class);
    // There are two sets of code input, code image and divider: codeEt, codeImg and codeLineTv
    // here, and the verification-prefixed set further down. Each is bound independently with its
    // own listener.
    view = Utils.findRequiredView(source, R.id.codeImg, "field 'codeImg' and method 'onClick'");
    target.codeImg = Utils.castView(view, R.id.codeImg, "field 'codeImg'", ImageView.class);
    view_codeImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeLlyt = Utils.findRequiredViewAsType(source, R.id.codeLlyt, "field 'codeLlyt'", LinearLayout.class);
    // codeLineTv is assigned the found View without a cast, so the activity field's declared type
    // must accept a plain View.
    target.codeLineTv = Utils.findRequiredView(source, R.id.codeLineTv, "field 'codeLineTv'");
    view = Utils.findRequiredView(source, R.id.getVerificationCodeTv, "field 'getVerificationCodeTv' and method 'onClick'");
    target.getVerificationCodeTv = Utils.castView(view, R.id.getVerificationCodeTv, "field 'getVerificationCodeTv'", TextView.class);
    view_getVerificationCodeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.verification_btn_next, "field 'verification_btn_next' and method 'onClick'");
    target.verification_btn_next = Utils.castView(view, R.id.verification_btn_next, "field 'verification_btn_next'", TextView.class);
    view_verificationBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are typed as EditText, unlike the ClearableEditText fields above, so castView
    // accepts any EditText subclass for them.
    target.verificationTelEt = Utils.findRequiredViewAsType(source, R.id.verificationTelEt, "field 'verificationTelEt'", EditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verificationCodeEt, "field 'verificationCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verificationCodeImg, "field 'verificationCodeImg' and method 'onClick'");
    target.verificationCodeImg = Utils.castView(view, R.id.verificationCodeImg, "field 'verificationCodeImg'", ImageView.class);
    view_verificationCodeImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verificationCodeLlyt = Utils.findRequiredViewAsType(source, R.id.verificationCodeLlyt, "field 'verificationCodeLlyt'", LinearLayout.class);
    target.verificationCodeLineTv = Utils.findRequiredView(source, R.id.verificationCodeLineTv, "field 'verificationCodeLineTv'");
    target.verificationLoginLayout = Utils.findRequiredViewAsType(source, R.id.verificationLoginLayout, "field 'verificationLoginLayout'", LinearLayout.class);
    // The radio group and its two buttons get no listener here. Any reaction to checked changes
    // has to be set up by the activity itself.
    target.loginRadioGroup = Utils.findRequiredViewAsType(source, R.id.loginRadioGroup, "field 'loginRadioGroup'", RadioGroup.class);
    target.verificationRadioBtn = Utils.findRequiredViewAsType(source, R.id.verificationRadioBtn, "field 'verificationRadioBtn'", RadioButton.class);
    target.pwdRadioBtn = Utils.findRequiredViewAsType(source, R.id.pwdRadioBtn, "field 'pwdRadioBtn'", RadioButton.class);
    target.pwdLoginLayout = Utils.findRequiredViewAsType(source, R.id.pwdLoginLayout, "field 'pwdLoginLayout'", LinearLayout.class);
    target.verificationLoginTipTv = Utils.findRequiredViewAsType(source, R.id.verificationLoginTipTv, "field 'verificationLoginTipTv'", TextView.class);
    // The last four click targets have no activity field, so the view_ field is their only
    // reference from this binding.
    view = Utils.findRequiredView(source, R.id.personcenter_back_login, "method 'onClick'");
    view_personcenterBackLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tel_imgview, "method 'onClick'");
    view_telImgview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tel_code_rLyt, "method 'onClick'");
    view_telCodeRLyt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weixin, "method 'onClick'");
    view_ivWeixin = view;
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
    // The local copy lets the activity fields be nulled after this.target is cleared.
    LoginAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first, then listeners. A field added to the constructor needs a
    // matching line in this list.
    target.mTelEt = null;
    target.mVerificationEt = null;
    target.forget_password = null;
    target.pwd_btn_next = null;
    target.jinkuTv = null;
    target.lLyt_person_account = null;
    target.img_psd_state = null;
    target.chooseCheckBox = null;
    target.telCodeTv = null;
    target.account_tv = null;
    target.vertification_codeEt = null;
    target.codeEt = null;
    target.codeImg = null;
    target.codeLlyt = null;
    target.codeLineTv = null;
    target.getVerificationCodeTv = null;
    target.titleTv = null;
    target.verification_btn_next = null;
    target.verificationTelEt = null;
    target.verificationCodeEt = null;
    target.verificationCodeImg = null;
    target.verificationCodeLlyt = null;
    target.verificationCodeLineTv = null;
    target.verificationLoginLayout = null;
    target.loginRadioGroup = null;
    target.verificationRadioBtn = null;
    target.pwdRadioBtn = null;
    target.pwdLoginLayout = null;
    target.verificationLoginTipTv = null;

    // Setting the listener to null drops the anonymous DebouncingOnClickListener, which holds the
    // activity, so the view stops referencing it. The view_ field is then cleared too.
    view_personcenterBackLogin.setOnClickListener(null);
    view_personcenterBackLogin = null;
    view_verificationBtnNext.setOnClickListener(null);
    view_verificationBtnNext = null;
    view_pwdBtnNext.setOnClickListener(null);
    view_pwdBtnNext = null;
    view_imgPsdState.setOnClickListener(null);
    view_imgPsdState = null;
    view_forgetPassword.setOnClickListener(null);
    view_forgetPassword = null;
    view_accountTv.setOnClickListener(null);
    view_accountTv = null;
    view_telImgview.setOnClickListener(null);
    view_telImgview = null;
    view_chooseCheckBox.setOnClickListener(null);
    view_chooseCheckBox = null;
    view_getVerificationCodeTv.setOnClickListener(null);
    view_getVerificationCodeTv = null;
    view_telCodeRLyt.setOnClickListener(null);
    view_telCodeRLyt = null;
    view_codeImg.setOnClickListener(null);
    view_codeImg = null;
    view_verificationCodeImg.setOnClickListener(null);
    view_verificationCodeImg = null;
    // iv_weixin is the last target released. Any new click target needs both a view_ field and a
    // pair of lines here, or its listener stays attached after unbind.
    view_ivWeixin.setOnClickListener(null);
    view_ivWeixin = null;
  }
}
