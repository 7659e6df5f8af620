/*
 * Binds SiteActivitiesSuccessAty's result screen. An empty view, two text views, the order button
 * and an UploadingHeadPic view go into fields, and clicks on order_btn, empty_retry and
 * my_activities_btn all go to onClick. The fields are set in layout order, and the click-only
 * views are wired last. Unbind clears the five fields but leaves the click-only views alone, since
 * the activity holds no reference to them.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.view.UploadingHeadPic;

public class SiteActivitiesSuccessAty_ViewBinding implements Unbinder {
  private SiteActivitiesSuccessAty target;

  @UiThread
  public SiteActivitiesSuccessAty_ViewBinding(final SiteActivitiesSuccessAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // emptyView is a plain View, so any view with this id passes without a class check.
    target.emptyView = (View) view;
    view = Utils.findRequiredView(source, R.id.tip_notice, "field 'noticeTv'");
    target.noticeTv = Utils.castView(view, R.id.tip_notice, "field 'noticeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.state_tip, "field 'tipTv'");
    target.tipTv = Utils.castView(view, R.id.state_tip, "field 'tipTv'", TextView.class);
    // orderTv is both stored and clickable; the view must be a TextView, which includes Buttons,
    // or the cast throws.
    view = Utils.findRequiredView(source, R.id.order_btn, "field 'orderTv' and method 'onClick'");
    target.orderTv = Utils.castView(view, R.id.order_btn, "field 'orderTv'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.certification_url, "field 'certUrl'");
    // certification_url must be an UploadingHeadPic; a view of any other class makes castView
    // throw IllegalStateException.
    target.certUrl = Utils.castView(view, R.id.certification_url, "field 'certUrl'", UploadingHeadPic.class);
    // These two ids are bound for clicks only and have no field. The second one is the id whose
    // case in onClick opens the activity manage list.
    view = Utils.findRequiredView(source, R.id.empty_retry, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_activities_btn, "method 'onClick'");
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
    SiteActivitiesSuccessAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.noticeTv = null;
    target.tipTv = null;
    target.orderTv = null;
    target.certUrl = null;
  }
}
