package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SiteActivitiesSuccessAty$$ViewBinder<T extends com.solsato.educationplatform.models.recommend.ui.activity.SiteActivitiesSuccessAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131101888, "field 'emptyView'");
    target.emptyView = (View) view;
    view = finder.findRequiredView(source, 2131100950, "field 'noticeTv'");
    target.noticeTv = finder.castView(view, 2131100950, "field 'noticeTv'");
    view = finder.findRequiredView(source, 2131101609, "field 'tipTv'");
    target.tipTv = finder.castView(view, 2131101609, "field 'tipTv'");
    // orderTv is both a field and a click target; its taps go to onClick.
    view = finder.findRequiredView(source, 2131100883, "field 'orderTv' and method 'onClick'");
    target.orderTv = finder.castView(view, 2131100883, "field 'orderTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // certUrl is cast to UploadingHeadPic; a view of another type fails binding.
    view = finder.findRequiredView(source, 2131099927, "field 'certUrl'");
    target.certUrl = finder.castView(view, 2131099927, "field 'certUrl'");
    // These two ids are bound for clicks only and have no field. The second one matches the raw id
    // case in onClick.
    view = finder.findRequiredView(source, 2131101319, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131100879, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners set in bind stay on the views.
    target.emptyView = null;
    target.noticeTv = null;
    target.tipTv = null;
    target.orderTv = null;
    target.certUrl = null;
  }
}
