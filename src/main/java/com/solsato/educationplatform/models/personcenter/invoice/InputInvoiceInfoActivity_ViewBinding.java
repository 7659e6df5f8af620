/*
 * Assigns every view field that InputInvoiceInfoActivity reads from its invoice form: table rows,
 * radio groups and radio buttons, the expand controls, three address spinners, the save button and
 * the text inputs. Each lookup finds its id under source and checks the view's class, throwing if
 * the view is absent or of another type. No listeners are attached, so unbind only has to drop the
 * field references. The constructor runs once per binding, and unbind may run at most once after
 * it; a second unbind throws.
 */
package com.solsato.educationplatform.models.personcenter.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.solsato.educationplatform.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InputInvoiceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards; that null is what the guard in
   * unbind tests.
   */
  private InputInvoiceInfoActivity target;

  /**
   * Lookups run in the order written and stop at the first failure. For example, if the spinners
   * were missing, the rows, groups and layouts above them would already be assigned, while every
   * later field stays unset.
   */
  @UiThread
  public InputInvoiceInfoActivity_ViewBinding(InputInvoiceInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view. A view with this id that is not a
    // TableRow makes it throw rather than return a wrong type, and the quoted text names the field
    // in that error.
    target.tr_header_type = Utils.findRequiredViewAsType(source, R.id.tr_header_type, "field 'tr_header_type'", TableRow.class);
    target.tr_header = Utils.findRequiredViewAsType(source, R.id.tr_header, "field 'tr_header'", TableRow.class);
    target.tr_email = Utils.findRequiredViewAsType(source, R.id.tr_email, "field 'tr_email'", TableRow.class);
    target.tr_invoice_num = Utils.findRequiredViewAsType(source, R.id.tr_invoice_num, "field 'tr_invoice_num'", TableRow.class);
    target.tr_company_address = Utils.findRequiredViewAsType(source, R.id.tr_company_address, "field 'tr_company_address'", TableRow.class);
    target.tr_registe_phone = Utils.findRequiredViewAsType(source, R.id.tr_registe_phone, "field 'tr_registe_phone'", TableRow.class);
    target.tr_bank_name = Utils.findRequiredViewAsType(source, R.id.tr_bank_name, "field 'tr_bank_name'", TableRow.class);
    target.tr_bank_num = Utils.findRequiredViewAsType(source, R.id.tr_bank_num, "field 'tr_bank_num'", TableRow.class);
    target.tr_receive_name = Utils.findRequiredViewAsType(source, R.id.tr_receive_name, "field 'tr_receive_name'", TableRow.class);
    target.tr_receive_mobile = Utils.findRequiredViewAsType(source, R.id.tr_receive_mobile, "field 'tr_receive_mobile'", TableRow.class);
    target.tr_mail_address_select = Utils.findRequiredViewAsType(source, R.id.tr_mail_address_select, "field 'tr_mail_address_select'", TableRow.class);
    target.tr_mail_address_detail = Utils.findRequiredViewAsType(source, R.id.tr_mail_address_detail, "field 'tr_mail_address_detail'", TableRow.class);
    target.tr_remark = Utils.findRequiredViewAsType(source, R.id.tr_remark, "field 'tr_remark'", TableRow.class);
    target.tr_model = Utils.findRequiredViewAsType(source, R.id.tr_model, "field 'tr_model'", TableRow.class);
    target.tr_unit = Utils.findRequiredViewAsType(source, R.id.tr_unit, "field 'tr_unit'", TableRow.class);
    // The two RadioGroups are bound only as fields. No checked-change listener is registered here,
    // so reacting to a changed choice is left to the activity.
    target.rg_invoice_type = Utils.findRequiredViewAsType(source, R.id.rg_invoice_type, "field 'rg_invoice_type'", RadioGroup.class);
    target.rg_header_type = Utils.findRequiredViewAsType(source, R.id.rg_header_type, "field 'rg_header_type'", RadioGroup.class);
    target.ll_promt = Utils.findRequiredViewAsType(source, R.id.ll_promt, "field 'll_promt'", LinearLayout.class);
    target.ll_expand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'll_expand'", LinearLayout.class);
    target.iv_expand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'iv_expand'", ImageView.class);
    target.tv_expand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tv_expand'", TextView.class);
    // The province, city and county spinners are bound with no adapter or selection listener;
    // filling them and linking them to each other happens outside this binding.
    target.sp_province = Utils.findRequiredViewAsType(source, R.id.sp_province, "field 'sp_province'", Spinner.class);
    target.sp_city = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'sp_city'", Spinner.class);
    target.sp_county = Utils.findRequiredViewAsType(source, R.id.sp_county, "field 'sp_county'", Spinner.class);
    target.tv_call_service = Utils.findRequiredViewAsType(source, R.id.tv_call_service, "field 'tv_call_service'", TextView.class);
    // bt_save gets no click listener here, so any save action has to be wired up by the activity
    // itself.
    target.bt_save = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'bt_save'", Button.class);
    // An id removed from the layout makes construction fail at its lookup, so the layout and this
    // set of fields must change together.
    target.et_header = Utils.findRequiredViewAsType(source, R.id.et_header, "field 'et_header'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_invoice_num = Utils.findRequiredViewAsType(source, R.id.et_invoice_num, "field 'et_invoice_num'", EditText.class);
    target.et_company_address = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'et_company_address'", EditText.class);
    target.et_company_phone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'et_company_phone'", EditText.class);
    target.et_bank_name = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'et_bank_name'", EditText.class);
    target.et_bank_num = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'et_bank_num'", EditText.class);
    target.et_receive_name = Utils.findRequiredViewAsType(source, R.id.et_receive_name, "field 'et_receive_name'", EditText.class);
    target.et_receive_phone = Utils.findRequiredViewAsType(source, R.id.et_receive_phone, "field 'et_receive_phone'", EditText.class);
    target.et_receive_detail_address = Utils.findRequiredViewAsType(source, R.id.et_receive_detail_address, "field 'et_receive_detail_address'", EditText.class);
    target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", EditText.class);
    // The individual radio buttons are held in their own fields, which lets the activity set or
    // read each one directly.
    target.invoice_type1 = Utils.findRequiredViewAsType(source, R.id.invoice_type1, "field 'invoice_type1'", RadioButton.class);
    target.invoice_type2 = Utils.findRequiredViewAsType(source, R.id.invoice_type2, "field 'invoice_type2'", RadioButton.class);
    target.invoice_type3 = Utils.findRequiredViewAsType(source, R.id.invoice_type3, "field 'invoice_type3'", RadioButton.class);
    target.rb_header_type1 = Utils.findRequiredViewAsType(source, R.id.rb_header_type1, "field 'rb_header_type1'", RadioButton.class);
    target.rb_header_type2 = Utils.findRequiredViewAsType(source, R.id.rb_header_type2, "field 'rb_header_type2'", RadioButton.class);
  }

  /**
   * There is no listener to detach here, so unbind only clears references.
   */
  @Override
  @CallSuper
  public void unbind() {
    InputInvoiceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the view tree be released even if the activity object outlives its
    // views. The activity must not read these fields after unbind.
    target.tr_header_type = null;
    target.tr_header = null;
    target.tr_email = null;
    target.tr_invoice_num = null;
    target.tr_company_address = null;
    target.tr_registe_phone = null;
    target.tr_bank_name = null;
    target.tr_bank_num = null;
    target.tr_receive_name = null;
    target.tr_receive_mobile = null;
    target.tr_mail_address_select = null;
    target.tr_mail_address_detail = null;
    target.tr_remark = null;
    target.tr_model = null;
    target.tr_unit = null;
    target.rg_invoice_type = null;
    target.rg_header_type = null;
    target.ll_promt = null;
    target.ll_expand = null;
    target.iv_expand = null;
    target.tv_expand = null;
    target.sp_province = null;
    target.sp_city = null;
    target.sp_county = null;
    target.tv_call_service = null;
    target.bt_save = null;
    target.et_header = null;
    target.et_email = null;
    target.et_invoice_num = null;
    target.et_company_address = null;
    target.et_company_phone = null;
    target.et_bank_name = null;
    target.et_bank_num = null;
    target.et_receive_name = null;
    target.et_receive_phone = null;
    target.et_receive_detail_address = null;
    target.et_remarks = null;
    target.invoice_type1 = null;
    target.invoice_type2 = null;
    target.invoice_type3 = null;
    target.rb_header_type1 = null;
    target.rb_header_type2 = null;
  }
}
