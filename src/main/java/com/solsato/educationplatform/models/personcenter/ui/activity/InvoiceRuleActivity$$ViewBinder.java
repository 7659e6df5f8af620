package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class InvoiceRuleActivity$$ViewBinder<T extends InvoiceRuleActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131166687, "field 'ruleContentTxt'");
    target.ruleContentTxt = finder.castView(view, 2131166687, "field 'ruleContentTxt'");
    view = finder.findRequiredView(source, 2131166689, "field 'ruleServiceTv'");
    target.ruleServiceTv = finder.castView(view, 2131166689, "field 'ruleServiceTv'");
    view = finder.findRequiredView(source, 2131166688, "field 'ruleImg'");
    target.ruleImg = finder.castView(view, 2131166688, "field 'ruleImg'");
    view = finder.findRequiredView(source, 2131167169, "field 'emptyLayout'");
    target.emptyLayout = view;
  }

  @Override public void unbind(T target) {
    target.ruleContentTxt = null;
    target.ruleServiceTv = null;
    target.ruleImg = null;
    target.emptyLayout = null;
  }
}
