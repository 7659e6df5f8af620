/*
 * Pairs a uids string with an invoiceId for an invoice history detail request. Both are plain
 * fields with getters and setters, and both start null.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class InvoiceHistoryInfoReqModel extends BaseRequestModel {

    
    private String uids;
    private String invoiceId;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }
}
