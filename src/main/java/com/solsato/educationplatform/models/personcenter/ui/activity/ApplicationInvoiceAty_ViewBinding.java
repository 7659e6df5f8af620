/*
 * Connects ApplicationInvoiceAty's invoice form to its layout. The constructor looks up each view
 * by id under source, casts it and stores it in the activity's field, then attaches a debouncing
 * click listener to three views that all forward to target.onClick. The binding keeps the activity
 * in target until unbind, which nulls every bound field and refuses a second call. The constructor
 * must run on the UI thread after the layout is in place, because every lookup here is required
 * and fails when an id is absent or its view has another type.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class ApplicationInvoiceAty_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null here to detect that it has
     * already run.
     */
    private ApplicationInvoiceAty target;

    @UiThread
    public ApplicationInvoiceAty_ViewBinding(final ApplicationInvoiceAty target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step; the description string is what
        // appears in the exception when the id or the type does not match.
        target.lLyt_apply_bill = Utils.findRequiredViewAsType(source, R.id.lLyt_apply_bill, "field 'lLyt_apply_bill'", LinearLayout.class);
        target.tvBillCost = Utils.findRequiredViewAsType(source, R.id.tv_bill_cost, "field 'tvBillCost'", TextView.class);
        target.tvBillCompany = Utils.findRequiredViewAsType(source, R.id.tv_bill_company, "field 'tvBillCompany'", TextView.class);
        // Both radio buttons and, two lines below, their RadioGroup are bound, so the activity can
        // read either a single button or the group's checked id.
        target.tvBillTypeNormal = Utils.findRequiredViewAsType(source, R.id.tv_bill_type_normal, "field 'tvBillTypeNormal'", RadioButton.class);
        target.tvBillTypeSpecial = Utils.findRequiredViewAsType(source, R.id.tv_bill_type_special, "field 'tvBillTypeSpecial'", RadioButton.class);
        target.tvBillType = Utils.findRequiredViewAsType(source, R.id.tv_bill_type, "field 'tvBillType'", RadioGroup.class);
        // The unit-type choice is a second, separate radio group with its own two buttons.
        target.unitTypePersonalRadioBtn = Utils.findRequiredViewAsType(source, R.id.unit_type_personal, "field 'unitTypePersonalRadioBtn'", RadioButton.class);
        target.unitTypeCompanyRadioBtn = Utils.findRequiredViewAsType(source, R.id.unit_type_company, "field 'unitTypeCompanyRadioBtn'", RadioButton.class);
        target.unitTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.unit_type, "field 'unitTypeRadioGroup'", RadioGroup.class);
        target.tvCompanyStar = Utils.findRequiredViewAsType(source, R.id.tv_company_star, "field 'tvCompanyStar'", TextView.class);
        target.etApplyBillTitle = Utils.findRequiredViewAsType(source, R.id.et_apply_bill_title, "field 'etApplyBillTitle'", EditText.class);
        target.rlytTaxUnicode = Utils.findRequiredViewAsType(source, R.id.rlyt_tax_unicode, "field 'rlytTaxUnicode'", RelativeLayout.class);
        target.tvTaxUnicodeStar = Utils.findRequiredViewAsType(source, R.id.tv_tax_unicode_star, "field 'tvTaxUnicodeStar'", TextView.class);
        target.etApplyBillTaxUnicode = Utils.findRequiredViewAsType(source, R.id.et_apply_bill_tax_unicode, "field 'etApplyBillTaxUnicode'", EditText.class);
        target.rlytRegisterAddress = Utils.findRequiredViewAsType(source, R.id.rlyt_register_address, "field 'rlytRegisterAddress'", RelativeLayout.class);
        target.tvRegisterAddressStar = Utils.findRequiredViewAsType(source, R.id.tv_register_address_star, "field 'tvRegisterAddressStar'", TextView.class);
        target.etApplyBillRegisterAddress = Utils.findRequiredViewAsType(source, R.id.et_apply_bill_register_address, "field 'etApplyBillRegisterAddress'", EditText.class);
        target.rlytPhoneNumber = Utils.findRequiredViewAsType(source, R.id.rlyt_phoneNumber, "field 'rlytPhoneNumber'", RelativeLayout.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumber, "field 'tvPhoneNumber'", TextView.class);
        target.etApplyBillPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_apply_bill_phoneNumber, "field 'etApplyBillPhoneNumber'", EditText.class);
        target.rlytBank = Utils.findRequiredViewAsType(source, R.id.rlyt_Bank, "field 'rlytBank'", RelativeLayout.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_Bank, "field 'tvBank'", TextView.class);
        target.etApplyBillBank = Utils.findRequiredViewAsType(source, R.id.et_apply_bill_Bank, "field 'etApplyBillBank'", EditText.class);
        target.rlytBankAccount = Utils.findRequiredViewAsType(source, R.id.rlyt_BankAccount, "field 'rlytBankAccount'", RelativeLayout.class);
        target.tvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_BankAccount, "field 'tvBankAccount'", TextView.class);
        target.etApplyBillBankAccount = Utils.findRequiredViewAsType(source, R.id.et_apply_bill_BankAccount, "field 'etApplyBillBankAccount'", EditText.class);
        target.tvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'tvSendAddress'", TextView.class);
        // One local view is reused for the three lookups that also need a click listener.
        View view;
        // Split into find and cast because the same view also gets a listener; the description
        // names both the field and the method, so a missing id reports both uses.
        view = (View) Utils.findRequiredView(source, R.id.et_apply_bill_send_address, "field 'etApplyBillSendAddress' and method 'onClick'");
        // The field is cast to TextView, so an EditText in the layout also passes, since EditText
        // is a TextView subclass.
        target.etApplyBillSendAddress = Utils.castView(view, R.id.et_apply_bill_send_address, "field 'etApplyBillSendAddress'", TextView.class);
        // All three listeners call the same target.onClick, so that method has to tell the views
        // apart by the clicked view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        // Lyt_submit and id_tip_dialog_iv are bound for clicks only; no field holds them, so
        // unbind has nothing to clear for them.
        view = (View) Utils.findRequiredView(source, R.id.Lyt_submit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) Utils.findRequiredView(source, R.id.id_tip_dialog_iv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplicationInvoiceAty target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first; the local copy is what the lines below use to reach the activity.
        this.target = null;

        // Every field assigned in the constructor, all 29 of them, is nulled here, so a field
        // added to the constructor must be cleared here as well. The click listeners stay on their
        // views.
        target.lLyt_apply_bill = null;
        target.tvBillCost = null;
        target.tvBillCompany = null;
        target.tvBillTypeNormal = null;
        target.tvBillTypeSpecial = null;
        target.tvBillType = null;
        target.unitTypePersonalRadioBtn = null;
        target.unitTypeCompanyRadioBtn = null;
        target.unitTypeRadioGroup = null;
        target.tvCompanyStar = null;
        target.etApplyBillTitle = null;
        target.rlytTaxUnicode = null;
        target.tvTaxUnicodeStar = null;
        target.etApplyBillTaxUnicode = null;
        target.rlytRegisterAddress = null;
        target.tvRegisterAddressStar = null;
        target.etApplyBillRegisterAddress = null;
        target.rlytPhoneNumber = null;
        target.tvPhoneNumber = null;
        target.etApplyBillPhoneNumber = null;
        target.rlytBank = null;
        target.tvBank = null;
        target.etApplyBillBank = null;
        target.rlytBankAccount = null;
        target.tvBankAccount = null;
        target.etApplyBillBankAccount = null;
        target.tvSendAddress = null;
        target.etApplyBillSendAddress = null;
        target.etRemark = null;
    }
}
