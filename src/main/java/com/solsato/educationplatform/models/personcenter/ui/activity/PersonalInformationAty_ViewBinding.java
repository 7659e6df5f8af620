/*
 * ButterKnife-style binder for PersonalInformationAty: the constructor looks up each view in the
 * source hierarchy, writes the typed ones into the activity's fields, and attaches a debounced
 * click listener to every clickable one. Every listener forwards to the single
 * target.onClick(View), so the activity tells the clicks apart by the view passed in. The
 * clickable views are also kept in this object's own fields so that unbind() can detach their
 * listeners and drop every reference. The constructor must run once on the UI thread after the
 * layout exists, and unbind() may run only once after it.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.view.UploadingHeadPic;

public class PersonalInformationAty_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); a null value marks the binding as already cleared,
   * which is how a second unbind() is detected.
   */
  private PersonalInformationAty target;

  /**
   * This field and the other View fields below exist only so unbind() can reach each clicked view
   * again and remove its listener.
   */
  private View headUrlView;

  private View idcardUrlView;

  private View subBranchLayoutView;

  private View headPicLayoutView;

  private View nickNameLayoutView;

  private View infoNameLayoutView;

  private View infoEmailLayoutView;

  private View infoAddressLayoutView;

  private View idcardLayoutView;

  private View organizationLayoutView;

  private View idcardClickView;

  private View organizationClickView;

  private View subBranchClickView;

  private View accountPasswordLayoutView;

  private View cancelAccountView;

  /**
   * Binding runs top to bottom. The first id that cannot be found, or that has the wrong type,
   * throws from Utils, and the views after it are left unbound. The description strings only feed
   * that error message.
   */
  @UiThread
  public PersonalInformationAty_ViewBinding(final PersonalInformationAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, so a layout that changes this view away from a
    // TextView fails here rather than later in the activity.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.personal_information_nickname_tv, "field 'nickName'", TextView.class);
    target.nickNameArrow = Utils.findRequiredViewAsType(source, R.id.personal_information_nickname_arrow, "field 'nickNameArrow'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    // The head picture is both a field and a click source: it is found once, cast to
    // UploadingHeadPic for the field, and the same View object gets the listener.
    view = Utils.findRequiredView(source, R.id.my_head_pic, "field 'headUrl' and method 'onClick'");
    target.headUrl = Utils.castView(view, R.id.my_head_pic, "field 'headUrl'", UploadingHeadPic.class);
    headUrlView = view;
    // The listener captures the constructor's final target parameter, not this.target, so clearing
    // this.target in unbind() does not stop it; only removing the listener there does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard, "field 'idcardUrl' and method 'onClick'");
    target.idcardUrl = Utils.castView(view, R.id.iv_idcard, "field 'idcardUrl'", UploadingHeadPic.class);
    idcardUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'idcardTv'", TextView.class);
    target.infoName = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'infoName'", TextView.class);
    target.infoMobile = Utils.findRequiredViewAsType(source, R.id.info_mobile, "field 'infoMobile'", TextView.class);
    target.infoEmail = Utils.findRequiredViewAsType(source, R.id.info_email, "field 'infoEmail'", TextView.class);
    target.infoAddress = Utils.findRequiredViewAsType(source, R.id.info_address, "field 'infoAddress'", TextView.class);
    target.infoOrganization = Utils.findRequiredViewAsType(source, R.id.info_organization, "field 'infoOrganization'", TextView.class);
    target.infoSubBranch = Utils.findRequiredViewAsType(source, R.id.info_subbranch, "field 'infoSubBranch'", TextView.class);
    // subBranchLayout is exposed to the activity as a RelativeLayout and is also clickable, the
    // same way as the two picture views above.
    view = Utils.findRequiredView(source, R.id.subbranch_layout, "field 'subBranchLayout' and method 'onClick'");
    target.subBranchLayout = Utils.castView(view, R.id.subbranch_layout, "field 'subBranchLayout'", RelativeLayout.class);
    subBranchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The SwipeRefreshLayout is bound as a field only, with no listener attached here.
    target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_scrollview, "field 'refreshScrollView'", SwipeRefreshLayout.class);
    // The views from here to the end of the constructor get click listeners but no activity field,
    // so the activity can reach them only through the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.head_pic_layout, "method 'onClick'");
    headPicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_name_layout, "method 'onClick'");
    nickNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_name_layout, "method 'onClick'");
    infoNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_email_layout, "method 'onClick'");
    infoEmailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_address_layout, "method 'onClick'");
    infoAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_layout, "method 'onClick'");
    idcardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.organization_layout, "method 'onClick'");
    organizationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views are found by literal numbers instead of R.id names, so renaming ids in the
    // layout will not carry over to them. Their failure message names only the method.
    view = Utils.findRequiredView(source, 2131297121, "method 'onClick'");
    idcardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297129, "method 'onClick'");
    organizationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297136, "method 'onClick'");
    subBranchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_password_layout, "method 'onClick'");
    accountPasswordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cancel_account, "method 'onClick'");
    cancelAccountView = view;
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
    PersonalInformationAty target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the rest of the work, so even if a later line throws, the
    // binding already counts as cleared.
    this.target = null;

    // All 14 activity fields assigned in the constructor are reset, which includes the three that
    // were also click sources.
    target.nickName = null;
    target.nickNameArrow = null;
    target.userName = null;
    target.headUrl = null;
    target.idcardUrl = null;
    target.idcardTv = null;
    target.infoName = null;
    target.infoMobile = null;
    target.infoEmail = null;
    target.infoAddress = null;
    target.infoOrganization = null;
    target.infoSubBranch = null;
    target.subBranchLayout = null;
    target.refreshScrollView = null;

    // Each of the 15 listener-bearing views has its listener removed and then its reference
    // dropped.
    headUrlView.setOnClickListener(null);
    headUrlView = null;
    idcardUrlView.setOnClickListener(null);
    idcardUrlView = null;
    subBranchLayoutView.setOnClickListener(null);
    subBranchLayoutView = null;
    headPicLayoutView.setOnClickListener(null);
    headPicLayoutView = null;
    nickNameLayoutView.setOnClickListener(null);
    nickNameLayoutView = null;
    infoNameLayoutView.setOnClickListener(null);
    infoNameLayoutView = null;
    infoEmailLayoutView.setOnClickListener(null);
    infoEmailLayoutView = null;
    infoAddressLayoutView.setOnClickListener(null);
    infoAddressLayoutView = null;
    idcardLayoutView.setOnClickListener(null);
    idcardLayoutView = null;
    organizationLayoutView.setOnClickListener(null);
    organizationLayoutView = null;
    idcardClickView.setOnClickListener(null);
    idcardClickView = null;
    organizationClickView.setOnClickListener(null);
    organizationClickView = null;
    subBranchClickView.setOnClickListener(null);
    subBranchClickView = null;
    accountPasswordLayoutView.setOnClickListener(null);
    accountPasswordLayoutView = null;
    cancelAccountView.setOnClickListener(null);
    cancelAccountView = null;
  }
}
