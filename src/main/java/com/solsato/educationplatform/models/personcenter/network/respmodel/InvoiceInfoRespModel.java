/*
 * Full detail of one invoice: the applicant and buyer, the billing title, type, tax code, bank,
 * account and phone, and the delivery address with its id. It also holds the status with a cause
 * text, the apply and issue times, the invoice number, a detail URL, the price, and the ids of the
 * orders the invoice covers. Every field is a string except orderID, and each field is exposed
 * only through a getter.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.ArrayList;

public final class InvoiceInfoRespModel extends ResponseModel {
    private String address;
    private String addressID;
    private String applyTime;
    private String applyUserName;
    /**
     * applyname and applyUserName are separate fields, each read through its own getter.
     */
    private String applyname;
    private String billBank;
    private String billBankAccount;
    private String billPhoneNumber;
    private String billSendAddress;
    private String billTaxUnicode;
    private String billTitle;
    private String billType;
    private String businessCode;
    private String businessName;
    private String buyer;
    private String cause;
    private String invoiceDetail;
    private String invoiceMailDetailUrl;
    private String invoiceNumber;
    /**
     * The status is kept as a raw string, and this class gives no meaning to its values.
     */
    private String invoiceStatus;
    private String invoiceTime;
    /**
     * Typed as a concrete ArrayList rather than List. getOrderID returns this same instance, so a
     * caller that edits the list edits the model.
     */
    private ArrayList<String> orderID;
    /**
     * The price is a string, so any arithmetic on it needs parsing by the caller.
     */
    private String price;

    public final String getAddress() {
        return address;
    }

    public final String getAddressID() {
        return addressID;
    }

    public final String getApplyTime() {
        return applyTime;
    }

    public final String getApplyUserName() {
        return applyUserName;
    }

    public final String getApplyname() {
        return applyname;
    }

    public final String getBillBank() {
        return billBank;
    }

    public final String getBillBankAccount() {
        return billBankAccount;
    }

    public final String getBillPhoneNumber() {
        return billPhoneNumber;
    }

    public final String getBillSendAddress() {
        return billSendAddress;
    }

    public final String getBillTaxUnicode() {
        return billTaxUnicode;
    }

    public final String getBillTitle() {
        return billTitle;
    }

    public final String getBillType() {
        return billType;
    }

    public final String getBusinessCode() {
        return businessCode;
    }

    public final String getBusinessName() {
        return businessName;
    }

    public final String getBuyer() {
        return buyer;
    }

    public final String getCause() {
        return cause;
    }

    public final String getInvoiceDetail() {
        return invoiceDetail;
    }

    public final String getInvoiceMailDetailUrl() {
        return invoiceMailDetailUrl;
    }

    public final String getInvoiceNumber() {
        return invoiceNumber;
    }

    public final String getInvoiceStatus() {
        return invoiceStatus;
    }

    public final String getInvoiceTime() {
        return invoiceTime;
    }

    public final ArrayList<String> getOrderID() {
        return orderID;
    }

    public final String getPrice() {
        return price;
    }
}
