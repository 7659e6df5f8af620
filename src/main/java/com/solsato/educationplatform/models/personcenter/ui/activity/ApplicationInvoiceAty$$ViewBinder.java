package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ApplicationInvoiceAty$$ViewBinder<T extends ApplicationInvoiceAty> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.lLyt_apply_bill = finder.castView((View) finder.findRequiredView(source, 2131166148, "field 'lLyt_apply_bill'"), 2131166148, "field 'lLyt_apply_bill'");
        target.tvBillCost = finder.castView((View) finder.findRequiredView(source, 2131166984, "field 'tvBillCost'"), 2131166984, "field 'tvBillCost'");
        target.tvBillCompany = finder.castView((View) finder.findRequiredView(source, 2131166983, "field 'tvBillCompany'"), 2131166983, "field 'tvBillCompany'");
        target.tvBillTypeNormal = finder.castView((View) finder.findRequiredView(source, 2131166986, "field 'tvBillTypeNormal'"), 2131166986, "field 'tvBillTypeNormal'");
        target.tvBillTypeSpecial = finder.castView((View) finder.findRequiredView(source, 2131166987, "field 'tvBillTypeSpecial'"), 2131166987, "field 'tvBillTypeSpecial'");
        target.tvBillType = finder.castView((View) finder.findRequiredView(source, 2131166985, "field 'tvBillType'"), 2131166985, "field 'tvBillType'");
        target.unitTypePersonalRadioBtn = finder.castView((View) finder.findRequiredView(source, 2131167099, "field 'unitTypePersonalRadioBtn'"), 2131167099, "field 'unitTypePersonalRadioBtn'");
        target.unitTypeCompanyRadioBtn = finder.castView((View) finder.findRequiredView(source, 2131167098, "field 'unitTypeCompanyRadioBtn'"), 2131167098, "field 'unitTypeCompanyRadioBtn'");
        target.unitTypeRadioGroup = finder.castView((View) finder.findRequiredView(source, 2131167100, "field 'unitTypeRadioGroup'"), 2131167100, "field 'unitTypeRadioGroup'");
        target.tvCompanyStar = finder.castView((View) finder.findRequiredView(source, 2131165583, "field 'tvCompanyStar'"), 2131165583, "field 'tvCompanyStar'");
        target.etApplyBillTitle = finder.castView((View) finder.findRequiredView(source, 2131165791, "field 'etApplyBillTitle'"), 2131165791, "field 'etApplyBillTitle'");
        target.rlytTaxUnicode = finder.castView((View) finder.findRequiredView(source, 2131166857, "field 'rlytTaxUnicode'"), 2131166857, "field 'rlytTaxUnicode'");
        target.tvTaxUnicodeStar = finder.castView((View) finder.findRequiredView(source, 2131166858, "field 'tvTaxUnicodeStar'"), 2131166858, "field 'tvTaxUnicodeStar'");
        target.etApplyBillTaxUnicode = finder.castView((View) finder.findRequiredView(source, 2131165790, "field 'etApplyBillTaxUnicode'"), 2131165790, "field 'etApplyBillTaxUnicode'");
        target.rlytRegisterAddress = finder.castView((View) finder.findRequiredView(source, 2131166644, "field 'rlytRegisterAddress'"), 2131166644, "field 'rlytRegisterAddress'");
        target.tvRegisterAddressStar = finder.castView((View) finder.findRequiredView(source, 2131166645, "field 'tvRegisterAddressStar'"), 2131166645, "field 'tvRegisterAddressStar'");
        target.etApplyBillRegisterAddress = finder.castView((View) finder.findRequiredView(source, 2131165788, "field 'etApplyBillRegisterAddress'"), 2131165788, "field 'etApplyBillRegisterAddress'");
        target.rlytPhoneNumber = finder.castView((View) finder.findRequiredView(source, 2131166464, "field 'rlytPhoneNumber'"), 2131166464, "field 'rlytPhoneNumber'");
        target.tvPhoneNumber = finder.castView((View) finder.findRequiredView(source, 2131166465, "field 'tvPhoneNumber'"), 2131166465, "field 'tvPhoneNumber'");
        target.etApplyBillPhoneNumber = finder.castView((View) finder.findRequiredView(source, 2131165787, "field 'etApplyBillPhoneNumber'"), 2131165787, "field 'etApplyBillPhoneNumber'");
        target.rlytBank = finder.castView((View) finder.findRequiredView(source, 2131165372, "field 'rlytBank'"), 2131165372, "field 'rlytBank'");
        target.tvBank = finder.castView((View) finder.findRequiredView(source, 2131165373, "field 'tvBank'"), 2131165373, "field 'tvBank'");
        target.etApplyBillBank = finder.castView((View) finder.findRequiredView(source, 2131165785, "field 'etApplyBillBank'"), 2131165785, "field 'etApplyBillBank'");
        target.rlytBankAccount = finder.castView((View) finder.findRequiredView(source, 2131165369, "field 'rlytBankAccount'"), 2131165369, "field 'rlytBankAccount'");
        target.tvBankAccount = finder.castView((View) finder.findRequiredView(source, 2131165370, "field 'tvBankAccount'"), 2131165370, "field 'tvBankAccount'");
        target.etApplyBillBankAccount = finder.castView((View) finder.findRequiredView(source, 2131165786, "field 'etApplyBillBankAccount'"), 2131165786, "field 'etApplyBillBankAccount'");
        target.tvSendAddress = finder.castView((View) finder.findRequiredView(source, 2131166733, "field 'tvSendAddress'"), 2131166733, "field 'tvSendAddress'");
        View view;
        view = (View) finder.findRequiredView(source, 2131165789, "field 'etApplyBillSendAddress' and method 'onClick'");
        target.etApplyBillSendAddress = finder.castView(view, 2131165789, "field 'etApplyBillSendAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.etRemark = finder.castView((View) finder.findRequiredView(source, 2131165802, "field 'etRemark'"), 2131165802, "field 'etRemark'");
        view = (View) finder.findRequiredView(source, 2131165437, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, 2131166662, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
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
