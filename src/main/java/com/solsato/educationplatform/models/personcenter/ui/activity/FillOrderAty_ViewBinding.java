/*
 * Wires the order-filling screen's views into the fields of a FillOrderAty. The constructor looks
 * up each view by resource id under the given root and stores it on the target, and unbind later
 * clears those same fields. The two steps must run in that order, once each: the first unbind
 * drops the target reference, so a second call throws. No click listeners are attached here, so
 * the only state kept is the target.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class FillOrderAty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is what marks the binding as already
   * cleared.
   */
  private FillOrderAty target;

  /**
   * Must run on the UI thread. Each required lookup throws if its id is not found under source or
   * the view is not of the named class, so the layout must contain all seventeen ids.
   */
  @UiThread
  public FillOrderAty_ViewBinding(FillOrderAty target, View source) {
    this.target = target;

    // The quoted text only names the field in the error message raised when this lookup fails.
    target.fillScrollView = Utils.findRequiredViewAsType(source, R.id.fill_scrollView, "field 'fillScrollView'", ScrollView.class);
    target.orderInfoToprLyt = Utils.findRequiredViewAsType(source, R.id.rlt_fill_order_info_top, "field 'orderInfoToprLyt'", RelativeLayout.class);
    target.orderIDTv = Utils.findRequiredViewAsType(source, R.id.txt_fill_order_id, "field 'orderIDTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.txt_fill_order_time, "field 'orderTimeTv'", TextView.class);
    target.orderListView = Utils.findRequiredViewAsType(source, R.id.lst_fill_order_info_content, "field 'orderListView'", ListView.class);
    target.txt_fill_order_tatol_num = Utils.findRequiredViewAsType(source, R.id.txt_fill_order_tatol_num, "field 'txt_fill_order_tatol_num'", TextView.class);
    target.txt_fill_order_price1 = Utils.findRequiredViewAsType(source, R.id.txt_fill_order_price1, "field 'txt_fill_order_price1'", TextView.class);
    target.txt_fill_order_to_pay = Utils.findRequiredViewAsType(source, R.id.txt_fill_order_to_pay, "field 'txt_fill_order_to_pay'", TextView.class);
    target.txt_studyCard = Utils.findRequiredViewAsType(source, R.id.txt_studyCard, "field 'txt_studyCard'", TextView.class);
    target.txt_fill_qici = Utils.findRequiredViewAsType(source, R.id.txt_fill_qici, "field 'txt_fill_qici'", TextView.class);
    target.radioZhifubao = Utils.findRequiredViewAsType(source, R.id.radioZhifubao, "field 'radioZhifubao'", RadioButton.class);
    target.radioWeixin = Utils.findRequiredViewAsType(source, R.id.radioWeixin, "field 'radioWeixin'", RadioButton.class);
    target.payTypeBtn = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'payTypeBtn'", RadioGroup.class);
    target.third_pay = Utils.findRequiredViewAsType(source, R.id.third_pay, "field 'third_pay'", LinearLayout.class);
    target.txt_fill_order_price = Utils.findRequiredViewAsType(source, R.id.txt_fill_order_price, "field 'txt_fill_order_price'", TextView.class);
    target.studyCardRe = Utils.findRequiredViewAsType(source, R.id.studyCardRe, "field 'studyCardRe'", LinearLayout.class);
    target.tv_list_score = Utils.findRequiredViewAsType(source, R.id.tv_list_score, "field 'tv_list_score'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target into a local before nulling the field lets the clearing below still reach
    // the activity.
    FillOrderAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means any later unbind call hits the check above and throws instead
    // of running twice.
    this.target = null;

    // Nulling every field drops the activity's references into the view tree. The list must match
    // the constructor's assignments one for one, or a view stays referenced.
    target.fillScrollView = null;
    target.orderInfoToprLyt = null;
    target.orderIDTv = null;
    target.orderTimeTv = null;
    target.orderListView = null;
    target.txt_fill_order_tatol_num = null;
    target.txt_fill_order_price1 = null;
    target.txt_fill_order_to_pay = null;
    target.txt_studyCard = null;
    target.txt_fill_qici = null;
    target.radioZhifubao = null;
    target.radioWeixin = null;
    target.payTypeBtn = null;
    target.third_pay = null;
    target.txt_fill_order_price = null;
    target.studyCardRe = null;
    target.tv_list_score = null;
  }
}
