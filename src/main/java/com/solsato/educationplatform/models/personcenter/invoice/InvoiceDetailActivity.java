/*
 * Shows one invoice's details, fetched by the id passed in the launching Intent, and lets the user
 * revoke or change the invoice. onCreate binds the views, rejects a missing id, starts
 * loadInvoiceDetail and wires two buttons. When the response arrives it is kept in invoiceDetail,
 * and fillDetail maps the status, invoice type, paper flag and title type to the visibility and
 * text of each row. The revoke button opens a dialog whose own buttons either call revokeInvoice
 * or hand invoiceDetail to InputInvoiceInfoActivity. revokeInvoice broadcasts two refresh actions
 * on success, and opening InputInvoiceInfoActivity closes this screen.
 */
package com.solsato.educationplatform.models.personcenter.invoice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.InvoiceDetailResponse;

import app.util.PriceFormatter;

import mode.UserType;

import app.course2.ToastUtils;

/**
 * 发票详情
 */
public class InvoiceDetailActivity extends BaseActivity {

    @BindView(R.id.tv_invoice_type)
    TextView tv_invoice_type;
    @BindView(R.id.tv_header)
    TextView tv_header;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_tax_num)
    TextView tv_tax_num;
    @BindView(R.id.tv_company_address)
    TextView tv_company_address;
    @BindView(R.id.tv_company_phone)
    TextView tv_company_phone;
    @BindView(R.id.tv_company_bank_name)
    TextView tv_company_bank_name;
    @BindView(R.id.tv_company_bank_num)
    TextView tv_company_bank_num;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_receive_name)
    TextView tv_receive_name;
    @BindView(R.id.tv_receive_phone)
    TextView tv_receive_phone;
    @BindView(R.id.tv_receive_address)
    TextView tv_receive_address;
    @BindView(R.id.tv_revoke)
    TextView tv_revoke;
    @BindView(R.id.tv_change)
    TextView tv_change;
    @BindView(R.id.tv_email)
    TextView tv_email;

    @BindView(R.id.tr_email)
    TableRow tr_email;
    @BindView(R.id.tr_tax_num)
    TableRow tr_tax_num;
    @BindView(R.id.tr_company_address)
    TableRow tr_company_address;
    @BindView(R.id.tr_company_phone)
    TableRow tr_company_phone;
    @BindView(R.id.tr_company_bank_name)
    TableRow tr_company_bank_name;
    @BindView(R.id.tr_company_bank_num)
    TableRow tr_company_bank_num;
    @BindView(R.id.tr_remark)
    TableRow tr_remark;
    @BindView(R.id.tr_receive_name)
    TableRow tr_receive_name;
    @BindView(R.id.tr_receive_mobile)
    TableRow tr_receive_mobile;
    @BindView(R.id.tr_receive_address)
    TableRow tr_receive_address;
    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.ll_controller)
    LinearLayout ll_controller;

    /**
     * Id read from the Intent extra invoice_id; 0 means the extra was absent, which onCreate
     * treats as an error.
     */
    int invoiceId;
    /**
     * Last successful response from loadInvoiceDetail, null until that request succeeds;
     * openInputInvoiceInfo passes it on to InputInvoiceInfoActivity.
     */
    InvoiceDetailResponse invoiceDetail;


    @Override
    protected int getLayoutId() {
        return R.layout.activit_invoice_detail;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before any annotated field is used; the listeners set below and
        // fillDetail both rely on it.
        ButterKnife.bind(this);

        titleView.setText("开具发票");

        // getIntExtra returns the default 0 when the extra is missing, so an id of 0 ends the
        // screen before any request is sent.
        invoiceId = getIntent().getIntExtra("invoice_id", 0);
        if (invoiceId == 0) {
            ToastUtils.showToast(this, "数据错误，请重试", Toast.LENGTH_LONG);
            finish();
            return;
        }

        // The request is asynchronous: the fields are filled later in the success callback, and
        // the buttons wired below respond even before it arrives.
        loadInvoiceDetail();

        // Revoke first opens a confirmation dialog; change goes straight to the edit screen.
        tv_revoke.setOnClickListener(this::showRevokeDialog);
        tv_change.setOnClickListener(this::onChangeClick);

    }

    /**
     * Builds a dialog from dialog_invoice_revoke with three actions: its revoke button calls
     * revokeInvoice, its change button opens the edit screen, and the close icon dismisses it.
     * Because setCancelable(false) blocks back presses and outside taps, the close icon is the
     * only way to dismiss it without acting.
     */
    private void showRevokeDialog(View view) {
        Dialog dialog = new Dialog(this, R.style.popup);
        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(R.layout.dialog_invoice_revoke, null);

        ImageView iv_close = root.findViewById(R.id.iv_close);
        // These locals are looked up in the inflated dialog view, so they are separate from the
        // activity's bound tv_revoke and tv_change fields that share their names.
        TextView tv_revoke = root.findViewById(R.id.tv_revoke);
        TextView tv_change = root.findViewById(R.id.tv_change_invoice);

        tv_revoke.setOnClickListener(this::onRevokeClick);
        tv_change.setOnClickListener(this::onEditClick);
        iv_close.setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void loadInvoiceDetail() {
        BaseNetRepository.getInstance().getInvoiceDetail(this, invoiceId, new BaseCallBack<InvoiceDetailResponse>() {
            @Override
            public void success(InvoiceDetailResponse response, boolean isCache) {
                // Stored before filling so that a later change or edit click passes this response
                // on.
                invoiceDetail = response;
                fillDetail(response);
            }

            @Override
            public void fail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Sets the status text first, then the amount and title, then chooses which rows appear. With
     * invoice_type 1, is_paper 0 shows the email row and any other is_paper shows the recipient
     * rows; a title type of 1 hides the company rows and any other shows them. Any invoice_type
     * other than 1 shows the company and recipient rows and hides email.
     */
    private void fillDetail(InvoiceDetailResponse response) {
        int status = response.getStatus();
        // A status outside 0 to 5 leaves the status text and ll_controller as they were; among the
        // handled values only 0 makes the controls visible.
        switch (status) {
            case 0:
                tv_status.setText("审核中");
                ll_controller.setVisibility(View.VISIBLE);

                break;
            case 1:
                tv_status.setText("开票成功");
                ll_controller.setVisibility(View.GONE);


                break;
            case 2:
                tv_status.setText("发票废弃");
                ll_controller.setVisibility(View.GONE);


                break;
            case 3:
                tv_status.setText("审核通过");
                ll_controller.setVisibility(View.GONE);


                break;
            case 4:
                tv_status.setText("已驳回");
                ll_controller.setVisibility(View.GONE);


                break;
            case 5:
                tv_status.setText("已退票");
                ll_controller.setVisibility(View.GONE);


                break;
        }

        // The amount arrives as an int, is formatted by PriceFormatter.formatInt and is prefixed
        // with ￥.
        int money = response.getMoney();
        tv_amount.setText("￥" + PriceFormatter.formatInt(money));

        InvoiceDetailResponse.TitleInfoDTO titleInfo = response.getTitle_info();
        tv_header.setText(titleInfo.getTitle());

        int invoiceType = response.getInvoice_type();
        int invoicePaper = response.is_paper();
        int titleType = response.getInvoice_title_type();

        // Every path below sets the visibility of all ten rows, shown or hidden, so the result
        // does not depend on their defaults in the layout.
        if (invoiceType == 1) {
            if (invoicePaper == 0) {
                tv_invoice_type.setText("增值税普通发票 & 电子发票");
                tr_receive_name.setVisibility(View.GONE);
                tr_receive_mobile.setVisibility(View.GONE);
                tr_receive_address.setVisibility(View.GONE);
                tr_email.setVisibility(View.VISIBLE);
                tv_email.setText(response.getEmail());
            } else {
                tv_invoice_type.setText("增值税普通发票 & 纸质发票");
                tr_receive_name.setVisibility(View.VISIBLE);
                tr_receive_mobile.setVisibility(View.VISIBLE);
                tr_receive_address.setVisibility(View.VISIBLE);
                tr_email.setVisibility(View.GONE);

                // When address_info is null the recipient rows stay visible but keep whatever text
                // they already had.
                InvoiceDetailResponse.AddressInfoDTO addressInfo = response.getAddress_info();
                if (addressInfo != null) {
                    tv_receive_name.setText(addressInfo.getReceive_name());
                    tv_receive_phone.setText(addressInfo.getReceive_mobile());
                    // Province, city, area and street are joined with no separator, so parts A, B,
                    // C and D give ABCD; ShipDetailActivity puts spaces between them.
                    tv_receive_address.setText(addressInfo.getProvince_name() +
                            addressInfo.getCity_name() +
                            addressInfo.getArea_name() +
                            addressInfo.getAddress());
                }

            }
            // Title type 1 hides the tax number, the company rows and the remark together, so the
            // remark shows only when the company rows do.
            if (titleType == 1) {
                tr_tax_num.setVisibility(View.GONE);
                tr_company_address.setVisibility(View.GONE);
                tr_company_phone.setVisibility(View.GONE);
                tr_company_bank_name.setVisibility(View.GONE);
                tr_company_bank_num.setVisibility(View.GONE);
                tr_remark.setVisibility(View.GONE);

            } else {
                tr_tax_num.setVisibility(View.VISIBLE);
                tr_company_address.setVisibility(View.VISIBLE);
                tr_company_phone.setVisibility(View.VISIBLE);
                tr_company_bank_name.setVisibility(View.VISIBLE);
                tr_company_bank_num.setVisibility(View.VISIBLE);
                tr_remark.setVisibility(View.VISIBLE);

                tv_tax_num.setText(titleInfo.getTax_no());
                tv_company_address.setText(titleInfo.getCompany_address());
                tv_company_phone.setText(titleInfo.getCompany_phone());
                tv_company_bank_name.setText(titleInfo.getBank_name());
                tv_company_bank_num.setText(titleInfo.getBank_card_no());
                tv_remark.setText(response.getRemark());

            }
        } else {
            // For any invoice_type other than 1 the label always reads as paper, and is_paper and
            // the title type are not consulted.
            tv_invoice_type.setText("增值税专用发票 & 纸质发票");
            tr_tax_num.setVisibility(View.VISIBLE);
            tr_company_address.setVisibility(View.VISIBLE);
            tr_company_phone.setVisibility(View.VISIBLE);
            tr_company_bank_name.setVisibility(View.VISIBLE);
            tr_company_bank_num.setVisibility(View.VISIBLE);
            tr_remark.setVisibility(View.VISIBLE);

            tr_receive_name.setVisibility(View.VISIBLE);
            tr_receive_mobile.setVisibility(View.VISIBLE);
            tr_receive_address.setVisibility(View.VISIBLE);
            tr_email.setVisibility(View.GONE);

            tv_tax_num.setText(titleInfo.getTax_no());
            tv_company_address.setText(titleInfo.getCompany_address());
            tv_company_phone.setText(titleInfo.getCompany_phone());
            tv_company_bank_name.setText(titleInfo.getBank_name());
            tv_company_bank_num.setText(titleInfo.getBank_card_no());
            tv_remark.setText(response.getRemark());

            InvoiceDetailResponse.AddressInfoDTO addressInfo = response.getAddress_info();
            if (addressInfo != null) {
                tv_receive_name.setText(addressInfo.getReceive_name());
                tv_receive_phone.setText(addressInfo.getReceive_mobile());
                tv_receive_address.setText(addressInfo.getProvince_name() +
                        addressInfo.getCity_name() +
                        addressInfo.getArea_name() +
                        addressInfo.getAddress());
            }

        }


    }

    /**
     * The page's change button and the dialog's change button both reach openInputInvoiceInfo.
     */
    private void onChangeClick(View view) {
        openInputInvoiceInfo();
    }

    private void onEditClick(View view) {
        openInputInvoiceInfo();
    }


    /**
     * The view argument exists only to fit the click-listener shape and is not read.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onRevokeClick(View view) {
        revokeInvoice();

    }

    /**
     * Passes the id, two empty strings and invoiceDetail, which is still null if the detail
     * request has not succeeded. It then finishes this screen, so going back from the edit screen
     * does not return here.
     */
    private void openInputInvoiceInfo() {
        InputInvoiceInfoActivity.launch(this,
                invoiceId,
                "",
                "",
                invoiceDetail);
        finish();

    }

    private void revokeInvoice() {
        // On success a toast is shown, the screen is closed, and one Intent is sent twice, first
        // with the action refreshInvoiceInfo and then with refreshTradeList.
        BaseNetRepository.getInstance().revokeInvoice(this, invoiceId, new BaseCallBack<Object>() {
            @Override
            public void success(Object response, boolean isCache) {
                ToastUtils.showToast(InvoiceDetailActivity.this, "已撤销", Toast.LENGTH_SHORT);
                // finish only schedules the activity's end, so the broadcasts that follow still
                // run within this callback.
                InvoiceDetailActivity.this.finish();
                Intent intent = new Intent();
                intent.setAction("refreshInvoiceInfo");
                sendBroadcast(intent);
                intent.setAction("refreshTradeList");
                sendBroadcast(intent);


            }

            @Override
            public void fail(int errCode, String errMsg) {

            }
        });
    }

    @Override
    protected void refreshData(boolean refresh) {

    }
}
