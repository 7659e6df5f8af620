/*
 * Binds the views of InvoiceHistoryInfoActivity: a SmartRefreshLayout, an empty view, state and
 * cause texts, and eighteen row-container and value-text pairs. It also binds three line texts, an
 * order list with its count, image and container, and several action texts. Six views forward
 * clicks to the activity's onClick through DebouncingOnClickListener. The mail, cancel and
 * apply-again texts are also stored as fields, while the reload, service and order-title views get
 * only a listener. unbind clears target and then nulls every field the constructor set, in the
 * same order.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.ui.view.MyListView;

public class InvoiceHistoryInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind copies it to a local before nulling it, so
     * the field also serves as the already-unbound flag.
     */
    private InvoiceHistoryInfoActivity target;

    @UiThread
    public InvoiceHistoryInfoActivity_ViewBinding(final InvoiceHistoryInfoActivity target, View source) {
        this.target = target;

        // Reused only for the click targets below. Typed fields that need no listener are assigned
        // directly, without touching this variable.
        View view;
        // Each findRequiredViewAsType call throws IllegalStateException if the id is absent under
        // source or the view is not of the given class. A failure stops construction at that line,
        // with earlier fields already assigned and later ones left null.
        target.historyInfoScrollView = Utils.findRequiredViewAsType(source, R.id.history_info_scroll_view, "field 'historyInfoScrollView'", SmartRefreshLayout.class);
        // emptyLayout is stored as an untyped View, so only its presence is checked, not its
        // class.
        target.emptyLayout = (View) Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
        target.causeTv = Utils.findRequiredViewAsType(source, R.id.cause_tv, "field 'causeTv'", TextView.class);
        // The description mentions both a field and a method because this one view is stored as
        // mailTv and also gets the click listener. The same reference is used for both.
        view = (View) Utils.findRequiredView(source, R.id.mail_tv, "field 'mailTv' and method 'onClick'");
        target.mailTv = Utils.castView(view, R.id.mail_tv, "field 'mailTv'", TextView.class);
        // onClick receives the clicked view. It is therefore the only place where the six click
        // targets of this screen are told apart.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // From here the fields come in pairs: an …Rlyt container followed by its …ContentTv text.
        // There are eighteen pairs, from buyRlyt through invoiceTimeRlyt, and unbind clears them
        // in the same order.
        target.buyRlyt = Utils.findRequiredViewAsType(source, R.id.buy_rlyt, "field 'buyRlyt'", RelativeLayout.class);
        target.buyContentTv = Utils.findRequiredViewAsType(source, R.id.buy_content_tv, "field 'buyContentTv'", TextView.class);
        target.billTypeRlyt = Utils.findRequiredViewAsType(source, R.id.bill_type_rlyt, "field 'billTypeRlyt'", RelativeLayout.class);
        target.billTypeContentTv = Utils.findRequiredViewAsType(source, R.id.bill_type_content_tv, "field 'billTypeContentTv'", TextView.class);
        target.titleTypeRlyt = Utils.findRequiredViewAsType(source, R.id.title_type_rlyt, "field 'titleTypeRlyt'", RelativeLayout.class);
        target.titleTypeContentTv = Utils.findRequiredViewAsType(source, R.id.title_type_content_tv, "field 'titleTypeContentTv'", TextView.class);
        target.billTitleRlyt = Utils.findRequiredViewAsType(source, R.id.bill_title_rlyt, "field 'billTitleRlyt'", RelativeLayout.class);
        target.billTitleContentTv = Utils.findRequiredViewAsType(source, R.id.bill_title_content_tv, "field 'billTitleContentTv'", TextView.class);
        target.priceRlyt = Utils.findRequiredViewAsType(source, R.id.price_rlyt, "field 'priceRlyt'", RelativeLayout.class);
        target.priceContentTv = Utils.findRequiredViewAsType(source, R.id.price_content_tv, "field 'priceContentTv'", TextView.class);
        // The mapping from id to field is written out here explicitly. Renaming an id means
        // changing R.id in this line. Renaming a field means changing this assignment and its line
        // in unbind.
        target.billTaxUnicodeRlyt = Utils.findRequiredViewAsType(source, R.id.bill_taxUnicode_rlyt, "field 'billTaxUnicodeRlyt'", RelativeLayout.class);
        target.billTaxUnicodeContentTv = Utils.findRequiredViewAsType(source, R.id.bill_taxUnicode_content_tv, "field 'billTaxUnicodeContentTv'", TextView.class);
        target.billSendAddressRlyt = Utils.findRequiredViewAsType(source, R.id.bill_sendAddress_rlyt, "field 'billSendAddressRlyt'", RelativeLayout.class);
        target.billSendAddressContentTv = Utils.findRequiredViewAsType(source, R.id.bill_sendAddress_content_tv, "field 'billSendAddressContentTv'", TextView.class);
        target.billPhoneNumberRlyt = Utils.findRequiredViewAsType(source, R.id.bill_phoneNumber_rlyt, "field 'billPhoneNumberRlyt'", RelativeLayout.class);
        target.billPhoneNumberContentTv = Utils.findRequiredViewAsType(source, R.id.bill_phoneNumber_content_tv, "field 'billPhoneNumberContentTv'", TextView.class);
        target.billBankRlyt = Utils.findRequiredViewAsType(source, R.id.bill_bank_rlyt, "field 'billBankRlyt'", RelativeLayout.class);
        target.billBankContentTv = Utils.findRequiredViewAsType(source, R.id.bill_bank_content_tv, "field 'billBankContentTv'", TextView.class);
        target.billBankAccountRlyt = Utils.findRequiredViewAsType(source, R.id.bill_bankAccount_rlyt, "field 'billBankAccountRlyt'", RelativeLayout.class);
        target.billBankAccountContentTv = Utils.findRequiredViewAsType(source, R.id.bill_bankAccount_content_tv, "field 'billBankAccountContentTv'", TextView.class);
        target.applynameRlyt = Utils.findRequiredViewAsType(source, R.id.applyname_rlyt, "field 'applynameRlyt'", RelativeLayout.class);
        target.applynameContentTv = Utils.findRequiredViewAsType(source, R.id.applyname_content_tv, "field 'applynameContentTv'", TextView.class);
        target.applyUserNameRlyt = Utils.findRequiredViewAsType(source, R.id.apply_user_name_rlyt, "field 'applyUserNameRlyt'", RelativeLayout.class);
        target.applyUserNameContentTv = Utils.findRequiredViewAsType(source, R.id.apply_user_name_content_tv, "field 'applyUserNameContentTv'", TextView.class);
        target.applyTimeRlyt = Utils.findRequiredViewAsType(source, R.id.apply_time_rlyt, "field 'applyTimeRlyt'", RelativeLayout.class);
        target.applyTimeContentTv = Utils.findRequiredViewAsType(source, R.id.apply_time_content_tv, "field 'applyTimeContentTv'", TextView.class);
        target.addressRlyt = Utils.findRequiredViewAsType(source, R.id.address_rlyt, "field 'addressRlyt'", RelativeLayout.class);
        target.addressContentTv = Utils.findRequiredViewAsType(source, R.id.address_content_tv, "field 'addressContentTv'", TextView.class);
        target.businessNameRlyt = Utils.findRequiredViewAsType(source, R.id.business_name_rlyt, "field 'businessNameRlyt'", RelativeLayout.class);
        target.businessNameContentTv = Utils.findRequiredViewAsType(source, R.id.business_name_content_tv, "field 'businessNameContentTv'", TextView.class);
        target.invoiceDetailRlyt = Utils.findRequiredViewAsType(source, R.id.invoice_detail_rlyt, "field 'invoiceDetailRlyt'", RelativeLayout.class);
        target.invoiceDetailContentTv = Utils.findRequiredViewAsType(source, R.id.invoice_detail_content_tv, "field 'invoiceDetailContentTv'", TextView.class);
        target.invoiceNumberRlyt = Utils.findRequiredViewAsType(source, R.id.invoice_number_rlyt, "field 'invoiceNumberRlyt'", RelativeLayout.class);
        target.invoiceNumberContentTv = Utils.findRequiredViewAsType(source, R.id.invoice_number_content_tv, "field 'invoiceNumberContentTv'", TextView.class);
        target.invoiceTimeRlyt = Utils.findRequiredViewAsType(source, R.id.invoice_time_rlyt, "field 'invoiceTimeRlyt'", RelativeLayout.class);
        target.invoiceTimeContentTv = Utils.findRequiredViewAsType(source, R.id.invoice_time_content_tv, "field 'invoiceTimeContentTv'", TextView.class);
        // oneLineTv, twoLineTv and threeLineTv are bare TextViews with no row container, unlike
        // the pairs above.
        target.oneLineTv = Utils.findRequiredViewAsType(source, R.id.one_line_tv, "field 'oneLineTv'", TextView.class);
        target.twoLineTv = Utils.findRequiredViewAsType(source, R.id.two_line_tv, "field 'twoLineTv'", TextView.class);
        target.threeLineTv = Utils.findRequiredViewAsType(source, R.id.three_line_tv, "field 'threeLineTv'", TextView.class);
        // The order list is a MyListView. Its count text, expand image and container follow it,
        // while the order-title row is bound further down only as a click target.
        target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", MyListView.class);
        target.orderCountTv = Utils.findRequiredViewAsType(source, R.id.order_count_tv, "field 'orderCountTv'", TextView.class);
        target.orderExpanImg = Utils.findRequiredViewAsType(source, R.id.order_expan_img, "field 'orderExpanImg'", ImageView.class);
        target.orderRlyt = Utils.findRequiredViewAsType(source, R.id.order_rlyt, "field 'orderRlyt'", RelativeLayout.class);
        // Cancel and apply-again are both fields and click targets, bound the same way as mailTv:
        // found once, cast, stored, then given a listener.
        view = (View) Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
        target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = (View) Utils.findRequiredView(source, R.id.apply_again_tv, "field 'applyAgainTv' and method 'onClick'");
        target.applyAgainTv = Utils.castView(view, R.id.apply_again_tv, "field 'applyAgainTv'", TextView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // lineTv is a plain typed field placed between the two click-handling groups. Each lookup
        // is independent, so its position affects only which failure is reported first.
        target.lineTv = Utils.findRequiredViewAsType(source, R.id.line_tv, "field 'lineTv'", TextView.class);
        // The reload, service and order-title views are click targets only. They get a listener
        // and no field, so unbind has nothing to clear for them.
        view = (View) Utils.findRequiredView(source, R.id.error_reload_tv, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = (View) Utils.findRequiredView(source, R.id.service_tv, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // This is the last listener registered. In ButterKnife's DebouncingOnClickListener, one
        // accepted click blocks any other debounced click, on any of these views, until the main
        // thread runs the re-enable task it posts.
        view = (View) Utils.findRequiredView(source, R.id.order_title_rlyt, "method 'onClick'");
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
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing the field, so the nulling below still has the
        // activity to write to.
        InvoiceHistoryInfoActivity target = this.target;
        // A second call throws IllegalStateException, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields makes the activity stop referencing the view tree. Any field added
        // to the constructor must also be nulled here, or it keeps its view after unbind.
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
