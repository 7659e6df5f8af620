/*
 * Connects a PasswordFindByMobileAty to its inflated layout. The constructor resolves each
 * required view by id into the activity's fields. It also hooks nine views to debouncing listeners
 * that all call the activity's single onClick(View). The binding holds those nine clickable views
 * itself so that unbind can strip their listeners. unbind nulls both the activity fields and the
 * listeners, and it may be called only once.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.solsato.educationplatform.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so one unbind call releases every view reference and listener set up here.
 */
public class PasswordFindByMobileAty_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; the null check in unbind relies on this.
   */
  private PasswordFindByMobileAty target;

  /**
   * These fields hold the nine clickable views. Four of them (retrieveNextBtn, submitPwdBtn,
   * top_step2_img_tv_all, code_rlyt) and et_del_id_card are bound for clicks only and reach unbind
   * through these fields alone.
   */
  private View viewGetVerification;

  private View viewBackLoginCenter;

  private View viewBackLoginLeft;

  private View viewFindPwdByEmail;

  private View viewMobile;

  private View viewSure;

  private View viewTopStep2All;

  private View viewCode;

  private View viewDelIdCard;

  /**
   * Must be called on the main thread. A missing id or a view of the wrong class makes the Utils
   * lookups throw with the quoted field or method description, so layout mismatches surface here.
   */
  @UiThread
  public PasswordFindByMobileAty_ViewBinding(final PasswordFindByMobileAty target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a listener, so the tree is searched
    // once per such view.
    View view;
    target.findpwdFinishRLyt = Utils.findRequiredViewAsType(source, R.id.findpwd_finish_rlyt, "field 'findpwdFinishRLyt'", RelativeLayout.class);
    target.topStep1ImgTv = Utils.findRequiredViewAsType(source, R.id.top_step1_img_tv, "field 'topStep1ImgTv'", TextView.class);
    target.topStep2ImgTv = Utils.findRequiredViewAsType(source, R.id.top_step2_img_tv, "field 'topStep2ImgTv'", TextView.class);
    target.topStep3ImgTv = Utils.findRequiredViewAsType(source, R.id.top_step3_img_tv, "field 'topStep3ImgTv'", TextView.class);
    target.topStep1Tv = Utils.findRequiredViewAsType(source, R.id.top_step1_tv, "field 'topStep1Tv'", TextView.class);
    target.topStep2Tv = Utils.findRequiredViewAsType(source, R.id.top_step2_tv, "field 'topStep2Tv'", TextView.class);
    target.topStep3Tv = Utils.findRequiredViewAsType(source, R.id.top_step3_tv, "field 'topStep3Tv'", TextView.class);
    target.topLine1Tv = Utils.findRequiredViewAsType(source, R.id.top_line1_tv, "field 'topLine1Tv'", TextView.class);
    target.topLine2Tv = Utils.findRequiredViewAsType(source, R.id.top_line2_tv, "field 'topLine2Tv'", TextView.class);
    target.topLine3Tv = Utils.findRequiredViewAsType(source, R.id.top_line3_tv, "field 'topLine3Tv'", TextView.class);
    target.topLine4Tv = Utils.findRequiredViewAsType(source, R.id.top_line4_tv, "field 'topLine4Tv'", TextView.class);
    // mTelEt is bound from the mTel_et id and keeps its name as given.
    target.mTelEt = Utils.findRequiredViewAsType(source, R.id.mTel_et, "field 'mTelEt'", EditText.class);
    // The verification button is found untyped, then cast for the field, and the same instance
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.get_verification_btn, "field 'getVerificationBtn' and method 'onClick'");
    target.getVerificationBtn = Utils.castView(view, R.id.get_verification_btn, "field 'getVerificationBtn'", TextView.class);
    viewGetVerification = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself, so
    // a double tap on the verification button triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final target parameter, which keeps the activity reachable
        // until unbind clears it. onClick gets the clicked view as its only clue to which of the
        // nine was pressed.
        target.onClick(v);
      }
    });
    target.verificationEt = Utils.findRequiredViewAsType(source, R.id.verification_et, "field 'verificationEt'", EditText.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    target.tip1LLyt = Utils.findRequiredViewAsType(source, R.id.tip1_lly, "field 'tip1LLyt'", LinearLayout.class);
    target.tip2LLyt = Utils.findRequiredViewAsType(source, R.id.tip2_lly, "field 'tip2LLyt'", LinearLayout.class);
    target.tip3LLyt = Utils.findRequiredViewAsType(source, R.id.tip3_lly, "field 'tip3LLyt'", LinearLayout.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.passwordSureEt = Utils.findRequiredViewAsType(source, R.id.password_sure_et, "field 'passwordSureEt'", EditText.class);
    target.finshTv = Utils.findRequiredViewAsType(source, R.id.finsh_tv, "field 'finshTv'", TextView.class);
    target.mobileImageView = Utils.findRequiredViewAsType(source, R.id.mobile_image_view, "field 'mobileImageView'", ImageView.class);
    target.codeImageView = Utils.findRequiredViewAsType(source, R.id.code_image_view, "field 'codeImageView'", ImageView.class);
    // The mobileLineTextView field is typed TextView and filled from the mobile_line_image_view
    // id.
    target.mobileLineTextView = Utils.findRequiredViewAsType(source, R.id.mobile_line_image_view, "field 'mobileLineTextView'", TextView.class);
    target.codeLineTextView = Utils.findRequiredViewAsType(source, R.id.code_line_tv, "field 'codeLineTextView'", TextView.class);
    target.setpwdImageView = Utils.findRequiredViewAsType(source, R.id.setpwd_image_view, "field 'setpwdImageView'", ImageView.class);
    target.setpwdSureImageView = Utils.findRequiredViewAsType(source, R.id.setpwd_sure_image_view, "field 'setpwdSureImageView'", ImageView.class);
    target.setPwdLineTv = Utils.findRequiredViewAsType(source, R.id.set_pwd_line_tv, "field 'setPwdLineTv'", TextView.class);
    target.setpwdSureLineTv = Utils.findRequiredViewAsType(source, R.id.setpwd_sure_line_tv, "field 'setpwdSureLineTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_login_center_tv, "field 'backLoginCenterTv' and method 'onClick'");
    target.backLoginCenterTv = Utils.castView(view, R.id.back_login_center_tv, "field 'backLoginCenterTv'", TextView.class);
    viewBackLoginCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_login_left_tv, "field 'backLoginLeftTv' and method 'onClick'");
    target.backLoginLeftTv = Utils.castView(view, R.id.back_login_left_tv, "field 'backLoginLeftTv'", TextView.class);
    viewBackLoginLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This mobile screen also binds find_pwd_by_email_tv as both a field and a click target,
    // routed to the same onClick.
    view = Utils.findRequiredView(source, R.id.find_pwd_by_email_tv, "field 'findPwdByEmailTv' and method 'onClick'");
    target.findPwdByEmailTv = Utils.castView(view, R.id.find_pwd_by_email_tv, "field 'findPwdByEmailTv'", TextView.class);
    viewFindPwdByEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // codeTv is a field only; the neighbouring code_rlyt further down is the click target.
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    // Bound for its click alone, so the activity never stores it and viewMobile is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.retrieveNextBtn, "method 'onClick'");
    viewMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as above: submitPwdBtn exists in this binding only through viewSure.
    view = Utils.findRequiredView(source, R.id.submitPwdBtn, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_step2_img_tv_all, "method 'onClick'");
    viewTopStep2All = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_rlyt, "method 'onClick'");
    viewCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // et_del_id_card is click only, and it is the one listener this binding adds beyond the set
    // used by the email version.
    view = Utils.findRequiredView(source, R.id.et_del_id_card, "method 'onClick'");
    viewDelIdCard = view;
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
    PasswordFindByMobileAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes a repeated call fail fast at the check above.
    this.target = null;

    // Nulling the activity's fields lets the discarded view tree be collected while the activity
    // lives on.
    target.findpwdFinishRLyt = null;
    target.topStep1ImgTv = null;
    target.topStep2ImgTv = null;
    target.topStep3ImgTv = null;
    target.topStep1Tv = null;
    target.topStep2Tv = null;
    target.topStep3Tv = null;
    target.topLine1Tv = null;
    target.topLine2Tv = null;
    target.topLine3Tv = null;
    target.topLine4Tv = null;
    target.mTelEt = null;
    target.getVerificationBtn = null;
    target.verificationEt = null;
    target.errorTv = null;
    target.tip1LLyt = null;
    target.tip2LLyt = null;
    target.tip3LLyt = null;
    target.passwordEt = null;
    target.passwordSureEt = null;
    target.finshTv = null;
    target.mobileImageView = null;
    target.codeImageView = null;
    target.mobileLineTextView = null;
    target.codeLineTextView = null;
    target.setpwdImageView = null;
    target.setpwdSureImageView = null;
    target.setPwdLineTv = null;
    target.setpwdSureLineTv = null;
    target.backLoginCenterTv = null;
    target.backLoginLeftTv = null;
    target.findPwdByEmailTv = null;
    target.codeTv = null;

    // Each listener holds target, so removing it breaks the link from view to activity. The
    // constructor either set all nine of these fields or threw, so none of them is null here.
    viewGetVerification.setOnClickListener(null);
    viewGetVerification = null;
    viewBackLoginCenter.setOnClickListener(null);
    viewBackLoginCenter = null;
    viewBackLoginLeft.setOnClickListener(null);
    viewBackLoginLeft = null;
    viewFindPwdByEmail.setOnClickListener(null);
    viewFindPwdByEmail = null;
    viewMobile.setOnClickListener(null);
    viewMobile = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewTopStep2All.setOnClickListener(null);
    viewTopStep2All = null;
    viewCode.setOnClickListener(null);
    viewCode = null;
    viewDelIdCard.setOnClickListener(null);
    viewDelIdCard = null;
  }
}
