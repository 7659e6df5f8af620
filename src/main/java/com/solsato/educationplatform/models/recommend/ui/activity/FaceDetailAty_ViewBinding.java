/*
 * Connects FaceDetailAty's annotated view fields and its onClick method to the inflated layout.
 * The constructor looks up each required view in source, casts it to the field's type and assigns
 * it to the target. Five clickable views get a debouncing listener that forwards to
 * target.onClick, and those views are kept in fields so unbind can detach the listeners. unbind
 * nulls every target field and listener, and works only once per binding.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.view.FaceTagTextView;

public class FaceDetailAty_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is what makes a second unbind call throw.
   */
  private FaceDetailAty target;

  /**
   * The five view fields exist only so unbind can remove their listeners. The class and share
   * views have no field in the activity, so these are their only references.
   */
  private View viewSignUp;

  private View viewSignFinish;

  private View viewTicket;

  private View viewClass;

  private View viewShare;

  @UiThread
  public FaceDetailAty_ViewBinding(final FaceDetailAty target, View source) {
    this.target = target;

    View view;
    target.lLyt_face_detail_free_num = Utils.findRequiredViewAsType(source, R.id.lLyt_face_detail_free_num, "field 'lLyt_face_detail_free_num'", LinearLayout.class);
    target.faceDetaiSignTimeLLyt = Utils.findRequiredViewAsType(source, R.id.faceDetaiSignTimeLLyt, "field 'faceDetaiSignTimeLLyt'", LinearLayout.class);
    target.faceSignTimeTxt = Utils.findRequiredViewAsType(source, R.id.faceSignTimeTxt, "field 'faceSignTimeTxt'", TextView.class);
    target.txt_face_detail_sign_num = Utils.findRequiredViewAsType(source, R.id.txt_face_detail_sign_num, "field 'txt_face_detail_sign_num'", TextView.class);
    target.txt_face_list_time = Utils.findRequiredViewAsType(source, R.id.txt_face_list_time, "field 'txt_face_list_time'", TextView.class);
    target.txt_face_detail_free_num = Utils.findRequiredViewAsType(source, R.id.txt_face_detail_free_num, "field 'txt_face_detail_free_num'", TextView.class);
    target.txt_face_detail_study_num = Utils.findRequiredViewAsType(source, R.id.txt_face_detail_study_num, "field 'txt_face_detail_study_num'", TextView.class);
    target.txt_face_detail_adress = Utils.findRequiredViewAsType(source, R.id.txt_face_detail_adress, "field 'txt_face_detail_adress'", TextView.class);
    target.txt_face_detail_adress_detail = Utils.findRequiredViewAsType(source, R.id.txt_face_detail_adress_detail, "field 'txt_face_detail_adress_detail'", TextView.class);
    target.txt_face_detail_teacher = Utils.findRequiredViewAsType(source, R.id.txt_face_detail_teacher, "field 'txt_face_detail_teacher'", TextView.class);
    target.txt_face_detail_theme = Utils.findRequiredViewAsType(source, R.id.txt_face_detail_theme, "field 'txt_face_detail_theme'", TextView.class);
    // The sign-up view serves both a field and the click method, so it is found once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.txt_face_detail_sign_up, "field 'txt_face_detail_sign_up' and method 'onClick'");
    target.txt_face_detail_sign_up = Utils.castView(view, R.id.txt_face_detail_sign_up, "field 'txt_face_detail_sign_up'", TextView.class);
    viewSignUp = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view to
    // target.onClick, where its id chooses the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_face_detail_sign_finish, "field 'txt_face_detail_sign_finish' and method 'onClick'");
    target.txt_face_detail_sign_finish = Utils.castView(view, R.id.txt_face_detail_sign_finish, "field 'txt_face_detail_sign_finish'", TextView.class);
    viewSignFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_face_detail_ticket, "field 'txt_face_detail_ticket' and method 'onClick'");
    target.txt_face_detail_ticket = Utils.castView(view, R.id.txt_face_detail_ticket, "field 'txt_face_detail_ticket'", TextView.class);
    viewTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txt_face_list_item = Utils.findRequiredViewAsType(source, R.id.txt_face_list_item, "field 'txt_face_list_item'", FaceTagTextView.class);
    target.txt_face_list_item_address = Utils.findRequiredViewAsType(source, R.id.txt_face_list_item_address, "field 'txt_face_list_item_address'", TextView.class);
    target.img_face_list_item = Utils.findRequiredViewAsType(source, R.id.img_face_list_item, "field 'img_face_list_item'", ImageView.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.signLayout, "field 'signLayout'", RelativeLayout.class);
    // The class and share views are bound only for clicks, so here the lookup is not followed by a
    // cast or a field assignment.
    view = Utils.findRequiredView(source, R.id.txt_face_detail_class, "method 'onClick'");
    viewClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    viewShare = view;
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
    FaceDetailAty target = this.target;
    // The target is read and cleared first, so repeated calls fail fast instead of touching views
    // that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lLyt_face_detail_free_num = null;
    target.faceDetaiSignTimeLLyt = null;
    target.faceSignTimeTxt = null;
    target.txt_face_detail_sign_num = null;
    target.txt_face_list_time = null;
    target.txt_face_detail_free_num = null;
    target.txt_face_detail_study_num = null;
    target.txt_face_detail_adress = null;
    target.txt_face_detail_adress_detail = null;
    target.txt_face_detail_teacher = null;
    target.txt_face_detail_theme = null;
    target.txt_face_detail_sign_up = null;
    target.txt_face_detail_sign_finish = null;
    target.txt_face_detail_ticket = null;
    target.txt_face_list_item = null;
    target.txt_face_list_item_address = null;
    target.img_face_list_item = null;
    target.signLayout = null;

    // Removing each listener drops the anonymous classes that refer to the activity, and then the
    // view references themselves are cleared.
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewSignFinish.setOnClickListener(null);
    viewSignFinish = null;
    viewTicket.setOnClickListener(null);
    viewTicket = null;
    viewClass.setOnClickListener(null);
    viewClass = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
