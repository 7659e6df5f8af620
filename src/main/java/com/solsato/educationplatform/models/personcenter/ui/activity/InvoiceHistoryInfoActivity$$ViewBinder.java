package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class InvoiceHistoryInfoActivity$$ViewBinder<T extends com.solsato.educationplatform.models.personcenter.ui.activity.InvoiceHistoryInfoActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.historyInfoScrollView = finder.castView((View) finder.findRequiredView(source, 2131165955, "field 'historyInfoScrollView'"), 2131165955, "field 'historyInfoScrollView'");
        target.emptyLayout = (View) finder.findRequiredView(source, 2131167169, "field 'emptyLayout'");
        target.stateTv = finder.castView((View) finder.findRequiredView(source, 2131165960, "field 'stateTv'"), 2131165960, "field 'stateTv'");
        target.causeTv = finder.castView((View) finder.findRequiredView(source, 2131165951, "field 'causeTv'"), 2131165951, "field 'causeTv'");
        view = (View) finder.findRequiredView(source, 2131165959, "field 'mailTv' and method 'onClick'");
        target.mailTv = finder.castView(view, 2131165959, "field 'mailTv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        target.buyRlyt = finder.castView((View) finder.findRequiredView(source, 2131166055, "field 'buyRlyt'"), 2131166055, "field 'buyRlyt'");
        target.buyContentTv = finder.castView((View) finder.findRequiredView(source, 2131166054, "field 'buyContentTv'"), 2131166054, "field 'buyContentTv'");
        target.billTypeRlyt = finder.castView((View) finder.findRequiredView(source, 2131166049, "field 'billTypeRlyt'"), 2131166049, "field 'billTypeRlyt'");
        target.billTypeContentTv = finder.castView((View) finder.findRequiredView(source, 2131166048, "field 'billTypeContentTv'"), 2131166048, "field 'billTypeContentTv'");
        target.titleTypeRlyt = finder.castView((View) finder.findRequiredView(source, 2131166103, "field 'titleTypeRlyt'"), 2131166103, "field 'titleTypeRlyt'");
        target.titleTypeContentTv = finder.castView((View) finder.findRequiredView(source, 2131166102, "field 'titleTypeContentTv'"), 2131166102, "field 'titleTypeContentTv'");
        target.billTitleRlyt = finder.castView((View) finder.findRequiredView(source, 2131166046, "field 'billTitleRlyt'"), 2131166046, "field 'billTitleRlyt'");
        target.billTitleContentTv = finder.castView((View) finder.findRequiredView(source, 2131166045, "field 'billTitleContentTv'"), 2131166045, "field 'billTitleContentTv'");
        target.priceRlyt = finder.castView((View) finder.findRequiredView(source, 2131166096, "field 'priceRlyt'"), 2131166096, "field 'priceRlyt'");
        target.priceContentTv = finder.castView((View) finder.findRequiredView(source, 2131166095, "field 'priceContentTv'"), 2131166095, "field 'priceContentTv'");
        target.billTaxUnicodeRlyt = finder.castView((View) finder.findRequiredView(source, 2131166043, "field 'billTaxUnicodeRlyt'"), 2131166043, "field 'billTaxUnicodeRlyt'");
        target.billTaxUnicodeContentTv = finder.castView((View) finder.findRequiredView(source, 2131166042, "field 'billTaxUnicodeContentTv'"), 2131166042, "field 'billTaxUnicodeContentTv'");
        target.billSendAddressRlyt = finder.castView((View) finder.findRequiredView(source, 2131166040, "field 'billSendAddressRlyt'"), 2131166040, "field 'billSendAddressRlyt'");
        target.billSendAddressContentTv = finder.castView((View) finder.findRequiredView(source, 2131166039, "field 'billSendAddressContentTv'"), 2131166039, "field 'billSendAddressContentTv'");
        target.billPhoneNumberRlyt = finder.castView((View) finder.findRequiredView(source, 2131166037, "field 'billPhoneNumberRlyt'"), 2131166037, "field 'billPhoneNumberRlyt'");
        target.billPhoneNumberContentTv = finder.castView((View) finder.findRequiredView(source, 2131166036, "field 'billPhoneNumberContentTv'"), 2131166036, "field 'billPhoneNumberContentTv'");
        target.billBankRlyt = finder.castView((View) finder.findRequiredView(source, 2131166034, "field 'billBankRlyt'"), 2131166034, "field 'billBankRlyt'");
        target.billBankContentTv = finder.castView((View) finder.findRequiredView(source, 2131166033, "field 'billBankContentTv'"), 2131166033, "field 'billBankContentTv'");
        target.billBankAccountRlyt = finder.castView((View) finder.findRequiredView(source, 2131166031, "field 'billBankAccountRlyt'"), 2131166031, "field 'billBankAccountRlyt'");
        target.billBankAccountContentTv = finder.castView((View) finder.findRequiredView(source, 2131166030, "field 'billBankAccountContentTv'"), 2131166030, "field 'billBankAccountContentTv'");
        target.applynameRlyt = finder.castView((View) finder.findRequiredView(source, 2131166028, "field 'applynameRlyt'"), 2131166028, "field 'applynameRlyt'");
        target.applynameContentTv = finder.castView((View) finder.findRequiredView(source, 2131166027, "field 'applynameContentTv'"), 2131166027, "field 'applynameContentTv'");
        target.applyUserNameRlyt = finder.castView((View) finder.findRequiredView(source, 2131166025, "field 'applyUserNameRlyt'"), 2131166025, "field 'applyUserNameRlyt'");
        target.applyUserNameContentTv = finder.castView((View) finder.findRequiredView(source, 2131166024, "field 'applyUserNameContentTv'"), 2131166024, "field 'applyUserNameContentTv'");
        target.applyTimeRlyt = finder.castView((View) finder.findRequiredView(source, 2131166022, "field 'applyTimeRlyt'"), 2131166022, "field 'applyTimeRlyt'");
        target.applyTimeContentTv = finder.castView((View) finder.findRequiredView(source, 2131166021, "field 'applyTimeContentTv'"), 2131166021, "field 'applyTimeContentTv'");
        target.addressRlyt = finder.castView((View) finder.findRequiredView(source, 2131166018, "field 'addressRlyt'"), 2131166018, "field 'addressRlyt'");
        target.addressContentTv = finder.castView((View) finder.findRequiredView(source, 2131166015, "field 'addressContentTv'"), 2131166015, "field 'addressContentTv'");
        target.businessNameRlyt = finder.castView((View) finder.findRequiredView(source, 2131166052, "field 'businessNameRlyt'"), 2131166052, "field 'businessNameRlyt'");
        target.businessNameContentTv = finder.castView((View) finder.findRequiredView(source, 2131166051, "field 'businessNameContentTv'"), 2131166051, "field 'businessNameContentTv'");
        target.invoiceDetailRlyt = finder.castView((View) finder.findRequiredView(source, 2131166071, "field 'invoiceDetailRlyt'"), 2131166071, "field 'invoiceDetailRlyt'");
        target.invoiceDetailContentTv = finder.castView((View) finder.findRequiredView(source, 2131166070, "field 'invoiceDetailContentTv'"), 2131166070, "field 'invoiceDetailContentTv'");
        target.invoiceNumberRlyt = finder.castView((View) finder.findRequiredView(source, 2131166074, "field 'invoiceNumberRlyt'"), 2131166074, "field 'invoiceNumberRlyt'");
        target.invoiceNumberContentTv = finder.castView((View) finder.findRequiredView(source, 2131166073, "field 'invoiceNumberContentTv'"), 2131166073, "field 'invoiceNumberContentTv'");
        target.invoiceTimeRlyt = finder.castView((View) finder.findRequiredView(source, 2131166077, "field 'invoiceTimeRlyt'"), 2131166077, "field 'invoiceTimeRlyt'");
        target.invoiceTimeContentTv = finder.castView((View) finder.findRequiredView(source, 2131166076, "field 'invoiceTimeContentTv'"), 2131166076, "field 'invoiceTimeContentTv'");
        target.oneLineTv = finder.castView((View) finder.findRequiredView(source, 2131166382, "field 'oneLineTv'"), 2131166382, "field 'oneLineTv'");
        target.twoLineTv = finder.castView((View) finder.findRequiredView(source, 2131167020, "field 'twoLineTv'"), 2131167020, "field 'twoLineTv'");
        target.threeLineTv = finder.castView((View) finder.findRequiredView(source, 2131166901, "field 'threeLineTv'"), 2131166901, "field 'threeLineTv'");
        target.orderList = finder.castView((View) finder.findRequiredView(source, 2131166413, "field 'orderList'"), 2131166413, "field 'orderList'");
        target.orderCountTv = finder.castView((View) finder.findRequiredView(source, 2131166393, "field 'orderCountTv'"), 2131166393, "field 'orderCountTv'");
        target.orderExpanImg = finder.castView((View) finder.findRequiredView(source, 2131166407, "field 'orderExpanImg'"), 2131166407, "field 'orderExpanImg'");
        target.orderRlyt = finder.castView((View) finder.findRequiredView(source, 2131166416, "field 'orderRlyt'"), 2131166416, "field 'orderRlyt'");
        view = (View) finder.findRequiredView(source, 2131165382, "field 'cancelTv' and method 'onClick'");
        target.cancelTv = finder.castView(view, 2131165382, "field 'cancelTv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, 2131165381, "field 'applyAgainTv' and method 'onClick'");
        target.applyAgainTv = finder.castView(view, 2131165381, "field 'applyAgainTv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        target.lineTv = finder.castView((View) finder.findRequiredView(source, 2131166184, "field 'lineTv'"), 2131166184, "field 'lineTv'");
        view = (View) finder.findRequiredView(source, 2131166656, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, 2131166568, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, 2131166408, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.historyInfoScrollView = null;
        target.emptyLayout = null;
        target.stateTv = null;
        target.causeTv = null;
        target.mailTv = null;
        target.buyRlyt = null;
        target.buyContentTv = null;
        target.billTypeRlyt = null;
        target.billTypeContentTv = null;
        target.titleTypeRlyt = null;
        target.titleTypeContentTv = null;
        target.billTitleRlyt = null;
        target.billTitleContentTv = null;
        target.priceRlyt = null;
        target.priceContentTv = null;
        target.billTaxUnicodeRlyt = null;
        target.billTaxUnicodeContentTv = null;
        target.billSendAddressRlyt = null;
        target.billSendAddressContentTv = null;
        target.billPhoneNumberRlyt = null;
        target.billPhoneNumberContentTv = null;
        target.billBankRlyt = null;
        target.billBankContentTv = null;
        target.billBankAccountRlyt = null;
        target.billBankAccountContentTv = null;
        target.applynameRlyt = null;
        target.applynameContentTv = null;
        target.applyUserNameRlyt = null;
        target.applyUserNameContentTv = null;
        target.applyTimeRlyt = null;
        target.applyTimeContentTv = null;
        target.addressRlyt = null;
        target.addressContentTv = null;
        target.businessNameRlyt = null;
        target.businessNameContentTv = null;
        target.invoiceDetailRlyt = null;
        target.invoiceDetailContentTv = null;
        target.invoiceNumberRlyt = null;
        target.invoiceNumberContentTv = null;
        target.invoiceTimeRlyt = null;
        target.invoiceTimeContentTv = null;
        target.oneLineTv = null;
        target.twoLineTv = null;
        target.threeLineTv = null;
        target.orderList = null;
        target.orderCountTv = null;
        target.orderExpanImg = null;
        target.orderRlyt = null;
        target.cancelTv = null;
        target.applyAgainTv = null;
        target.lineTv = null;
    }
}
