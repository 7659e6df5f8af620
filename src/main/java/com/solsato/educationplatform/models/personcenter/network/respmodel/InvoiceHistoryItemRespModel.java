/*
 * One row of invoice history: amount, time, invoice id, state and title, all strings. Only state
 * has a setter, so it is the one field this class lets callers change.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class InvoiceHistoryItemRespModel extends ResponseModel {
    private String actualPay;
    private String dataTime;
    private String invoiceId;
    private String state;

    private String title;

    public final String getActualPay() {
        return this.actualPay;
    }

    public final String getDataTime() {
        return this.dataTime;
    }

    public final String getInvoiceId() {
        return this.invoiceId;
    }

    public final String getState() {
        return this.state;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setState(String state) {
        this.state = state;
    }
}
