/*
 * Looks up each view that InvoiceDetailActivity marks with BindView and stores it in the matching
 * field, then clears all of them on unbind. Construction resolves every id against the source view
 * and throws if any view is missing or has the wrong type, so the layout must contain all 27 ids.
 * Once unbind has run, the object cannot be used again.
 */
package com.solsato.educationplatform.models.personcenter.invoice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private InvoiceDetailActivity target;

  /**
   * Must run on the UI thread. Every field is assigned in this one pass, so no field is set if an
   * earlier lookup throws.
   */
  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the exception message when the lookup fails or the view
    // has a different class.
    target.tv_invoice_type = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tv_invoice_type'", TextView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_tax_num = Utils.findRequiredViewAsType(source, R.id.tv_tax_num, "field 'tv_tax_num'", TextView.class);
    target.tv_company_address = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tv_company_address'", TextView.class);
    target.tv_company_phone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tv_company_phone'", TextView.class);
    target.tv_company_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_company_bank_name, "field 'tv_company_bank_name'", TextView.class);
    target.tv_company_bank_num = Utils.findRequiredViewAsType(source, R.id.tv_company_bank_num, "field 'tv_company_bank_num'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_receive_name = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tv_receive_name'", TextView.class);
    target.tv_receive_phone = Utils.findRequiredViewAsType(source, R.id.tv_receive_phone, "field 'tv_receive_phone'", TextView.class);
    target.tv_receive_address = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tv_receive_address'", TextView.class);
    target.tv_revoke = Utils.findRequiredViewAsType(source, R.id.tv_revoke, "field 'tv_revoke'", TextView.class);
    target.tv_change = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tv_change'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    // The table rows are cast to TableRow; the layout must use that class for each tr_ id, or
    // construction fails.
    target.tr_email = Utils.findRequiredViewAsType(source, R.id.tr_email, "field 'tr_email'", TableRow.class);
    target.tr_tax_num = Utils.findRequiredViewAsType(source, R.id.tr_tax_num, "field 'tr_tax_num'", TableRow.class);
    target.tr_company_address = Utils.findRequiredViewAsType(source, R.id.tr_company_address, "field 'tr_company_address'", TableRow.class);
    target.tr_company_phone = Utils.findRequiredViewAsType(source, R.id.tr_company_phone, "field 'tr_company_phone'", TableRow.class);
    target.tr_company_bank_name = Utils.findRequiredViewAsType(source, R.id.tr_company_bank_name, "field 'tr_company_bank_name'", TableRow.class);
    target.tr_company_bank_num = Utils.findRequiredViewAsType(source, R.id.tr_company_bank_num, "field 'tr_company_bank_num'", TableRow.class);
    target.tr_remark = Utils.findRequiredViewAsType(source, R.id.tr_remark, "field 'tr_remark'", TableRow.class);
    target.tr_receive_name = Utils.findRequiredViewAsType(source, R.id.tr_receive_name, "field 'tr_receive_name'", TableRow.class);
    target.tr_receive_mobile = Utils.findRequiredViewAsType(source, R.id.tr_receive_mobile, "field 'tr_receive_mobile'", TableRow.class);
    target.tr_receive_address = Utils.findRequiredViewAsType(source, R.id.tr_receive_address, "field 'tr_receive_address'", TableRow.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.ll_controller = Utils.findRequiredViewAsType(source, R.id.ll_controller, "field 'll_controller'", LinearLayout.class);
  }

  /**
   * Single use: the first call nulls target and then every view field, so the activity no longer
   * refers to its views. Overrides must call this method, as marked by CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    // A second call finds target already null and throws, because the field is cleared on the line
    // after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_invoice_type = null;
    target.tv_header = null;
    target.tv_amount = null;
    target.tv_tax_num = null;
    target.tv_company_address = null;
    target.tv_company_phone = null;
    target.tv_company_bank_name = null;
    target.tv_company_bank_num = null;
    target.tv_remark = null;
    target.tv_receive_name = null;
    target.tv_receive_phone = null;
    target.tv_receive_address = null;
    target.tv_revoke = null;
    target.tv_change = null;
    target.tv_email = null;
    target.tr_email = null;
    target.tr_tax_num = null;
    target.tr_company_address = null;
    target.tr_company_phone = null;
    target.tr_company_bank_name = null;
    target.tr_company_bank_num = null;
    target.tr_remark = null;
    target.tr_receive_name = null;
    target.tr_receive_mobile = null;
    target.tr_receive_address = null;
    target.tv_status = null;
    target.ll_controller = null;
  }
}
