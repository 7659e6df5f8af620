/*
 * Connects a PasswordFindByEmailAty to its inflated layout. The constructor looks up each required
 * view by resource id and stores it in a field of the activity. It also attaches a debouncing
 * click listener to nine views, and every one of those listeners forwards to the activity's single
 * onClick(View). The binding keeps its own references to those nine clickable views so that unbind
 * can detach their listeners later. unbind undoes the construction by nulling every activity field
 * it set and every listener it attached, and it may run only once.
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
 * Implements Unbinder so its owner can release every view reference and listener through one
 * unbind call.
 */
public class PasswordFindByEmailAty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value marks the bindings as
   * already released.
   */
  private PasswordFindByEmailAty target;

  /**
   * Each of these View fields keeps one clickable view so unbind can remove its listener. Four of
   * them (next_rlyt_1, finish_tv, top_step2_img_tv_all, code_rlyt) are bound only for clicks and
   * have no activity field, so these references are the only way to reach them.
   */
  private View viewGetVerification;

  private View viewBackLoginCenter;

  private View viewBackLoginLeft;

  private View viewFindPwdByEmail;

  private View viewIdCardState;

  private View viewEmail;

  private View viewSure;

  private View viewTopStep2All;

  private View viewCode;

  /**
   * Must run on the main thread, since it reads and mutates views. If a required id is missing
   * from source, or a view has the wrong class, the Utils lookups throw and name the field or
   * method from the description string, so a layout change fails here at construction rather than
   * later.
   */
  @UiThread
  public PasswordFindByEmailAty_ViewBinding(final PasswordFindByEmailAty target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a typed field and a listener, so each
    // such view is searched for only once.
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
    target.tip1LLyt = Utils.findRequiredViewAsType(source, R.id.tip1_lly, "field 'tip1LLyt'", LinearLayout.class);
    target.tip2LLyt = Utils.findRequiredViewAsType(source, R.id.tip2_lly, "field 'tip2LLyt'", LinearLayout.class);
    target.tip3LLyt = Utils.findRequiredViewAsType(source, R.id.tip3_lly, "field 'tip3LLyt'", LinearLayout.class);
    target.idCardEt = Utils.findRequiredViewAsType(source, R.id.id_card_et, "field 'idCardEt'", EditText.class);
    // The activity field errorTv is filled from the email_error_tv id; the field name and the id
    // differ.
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.email_error_tv, "field 'errorTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", TextView.class);
    // findRequiredView followed by castView keeps the untyped View for the listener while still
    // giving the activity a typed TextView, with a single search of the tree.
    view = Utils.findRequiredView(source, R.id.get_verification_tv, "field 'getVerificationTv' and method 'onClick'");
    target.getVerificationTv = Utils.castView(view, R.id.get_verification_tv, "field 'getVerificationTv'", TextView.class);
    viewGetVerification = view;
    // DebouncingOnClickListener drops a second click that arrives before it has re-enabled itself,
    // so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, so this listener keeps the activity reachable
        // until unbind removes it. onClick receives the clicked view v, which is the only thing
        // that tells the nine listeners apart.
        target.onClick(v);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.find_pwd_by_email_tv, "field 'findPwdByEmailTv' and method 'onClick'");
    target.findPwdByEmailTv = Utils.castView(view, R.id.find_pwd_by_email_tv, "field 'findPwdByEmailTv'", TextView.class);
    viewFindPwdByEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emailShowLLyt = Utils.findRequiredViewAsType(source, R.id.email_show_lly, "field 'emailShowLLyt'", LinearLayout.class);
    // finsh_tv here and finish_tv further down are different ids: this one only fills the finshTv
    // field, while finish_tv is bound solely for clicks.
    target.finshTv = Utils.findRequiredViewAsType(source, R.id.finsh_tv, "field 'finshTv'", TextView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.passwordSureEt = Utils.findRequiredViewAsType(source, R.id.password_sure_et, "field 'passwordSureEt'", EditText.class);
    target.emailLineImageView = Utils.findRequiredViewAsType(source, R.id.email_line_image_view, "field 'emailLineImageView'", TextView.class);
    target.emailImageView = Utils.findRequiredViewAsType(source, R.id.email_image_view, "field 'emailImageView'", ImageView.class);
    target.codeImageView = Utils.findRequiredViewAsType(source, R.id.code_image_view, "field 'codeImageView'", ImageView.class);
    target.codeLineTv = Utils.findRequiredViewAsType(source, R.id.code_line_tv, "field 'codeLineTv'", TextView.class);
    target.setpwdImageView = Utils.findRequiredViewAsType(source, R.id.setpwd_image_view, "field 'setpwdImageView'", ImageView.class);
    target.setpwdSureImageView = Utils.findRequiredViewAsType(source, R.id.setpwd_sure_image_view, "field 'setpwdSureImageView'", ImageView.class);
    target.setPwdLineTv = Utils.findRequiredViewAsType(source, R.id.set_pwd_line_tv, "field 'setPwdLineTv'", TextView.class);
    target.setpwdSureLineTv = Utils.findRequiredViewAsType(source, R.id.setpwd_sure_line_tv, "field 'setpwdSureLineTv'", TextView.class);
    // The id card state image is both a field and a click target, so it goes through the same
    // find, cast, store and listen sequence.
    view = Utils.findRequiredView(source, R.id.id_card_state_img, "field 'idCardStateImg' and method 'onClick'");
    target.idCardStateImg = Utils.castView(view, R.id.id_card_state_img, "field 'idCardStateImg'", ImageView.class);
    viewIdCardState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound only for its click: no activity field receives this view, so viewEmail is the only
    // reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.next_rlyt_1, "method 'onClick'");
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_tv, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // top_step2_img_tv_all is a separate id from top_step2_img_tv bound above; that one is a field
    // only, while this one is click only.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordFindByEmailAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before any field is cleared, so a repeated call fails the check above
    // instead of clearing the fields again.
    this.target = null;

    // Clearing the activity's fields stops it from keeping the discarded view tree reachable.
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
    target.tip1LLyt = null;
    target.tip2LLyt = null;
    target.tip3LLyt = null;
    target.idCardEt = null;
    target.errorTv = null;
    target.emailTv = null;
    target.getVerificationTv = null;
    target.codeEt = null;
    target.backLoginCenterTv = null;
    target.backLoginLeftTv = null;
    target.findPwdByEmailTv = null;
    target.emailShowLLyt = null;
    target.finshTv = null;
    target.passwordEt = null;
    target.passwordSureEt = null;
    target.emailLineImageView = null;
    target.emailImageView = null;
    target.codeImageView = null;
    target.codeLineTv = null;
    target.setpwdImageView = null;
    target.setpwdSureImageView = null;
    target.setPwdLineTv = null;
    target.setpwdSureLineTv = null;
    target.idCardStateImg = null;

    // Each of the nine listeners captures target, so each one must be removed. None of these
    // fields can be null here, because the constructor either set all of them or threw before the
    // binding existed.
    viewGetVerification.setOnClickListener(null);
    viewGetVerification = null;
    viewBackLoginCenter.setOnClickListener(null);
    viewBackLoginCenter = null;
    viewBackLoginLeft.setOnClickListener(null);
    viewBackLoginLeft = null;
    viewFindPwdByEmail.setOnClickListener(null);
    viewFindPwdByEmail = null;
    viewIdCardState.setOnClickListener(null);
    viewIdCardState = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewTopStep2All.setOnClickListener(null);
    viewTopStep2All = null;
    viewCode.setOnClickListener(null);
    viewCode = null;
  }
}
