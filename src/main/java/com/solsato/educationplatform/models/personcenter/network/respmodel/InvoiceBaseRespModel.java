/*
 * Holds the response for the invoice-type listing: an optional tip text and a list of
 * InvoiceItemRespModel entries, both read only through getters.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class InvoiceBaseRespModel extends ResponseModel {
    private String content;
    private List<InvoiceItemRespModel> list;

    public final String getContent() {
        return this.content;
    }

    public final List<InvoiceItemRespModel> getList() {
        return this.list;
    }
}
