/*
 * Binds InvoiceRuleActivity's rule text, the text under tv_kefu, a rule image and an empty view,
 * without click handlers. unbind clears all four fields.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class InvoiceRuleActivity_ViewBinding implements Unbinder {
  private InvoiceRuleActivity target;

  @UiThread
  public InvoiceRuleActivity_ViewBinding(final InvoiceRuleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ruleContent, "field 'ruleContentTxt'");
    target.ruleContentTxt = Utils.castView(view, R.id.tv_ruleContent, "field 'ruleContentTxt'", TextView.class);
    // The layout id tv_kefu is stored in ruleServiceTv. Because the id and field names differ, a
    // rename must be made in this line and in unbind together.
    view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'ruleServiceTv'");
    target.ruleServiceTv = Utils.castView(view, R.id.tv_kefu, "field 'ruleServiceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_rule, "field 'ruleImg'");
    target.ruleImg = Utils.castView(view, R.id.iv_rule, "field 'ruleImg'", ImageView.class);
    // emptyLayout is kept as a plain View, so it is checked for presence only.
    view = Utils.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceRuleActivity target = this.target;
    // A null target means unbind already ran, and throwing stops a second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ruleContentTxt = null;
    target.ruleServiceTv = null;
    target.ruleImg = null;
    target.emptyLayout = null;
  }
}
