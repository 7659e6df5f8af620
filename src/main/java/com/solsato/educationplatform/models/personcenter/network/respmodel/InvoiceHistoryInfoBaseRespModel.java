/*
 * Holds invoice history detail: the delivery address and its id, the invoice info, and the orders
 * the invoice covers. The address, addressID, id, info and list fields have getters. invoiceId and
 * uids have only setters, and orderCount has neither.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class InvoiceHistoryInfoBaseRespModel extends ResponseModel {
    private String address;
    private String addressID;
    private int id;
    private InvoiceInfoRespModel info;
    private String invoiceId;
    private String orderCount;
    private List<InvoiceHistoryOrderRespModel> list;
    private String uids;

    public final String getAddress() {
        return address;
    }

    public final String getAddressID() {
        return addressID;
    }

    public final int getId() {
        return id;
    }

    public final InvoiceInfoRespModel getInfo() {
        return info;
    }

    public final List<InvoiceHistoryOrderRespModel> getList() {
        return list;
    }

    /**
     * Setters here store the given reference as is, so the getters hand back the same object a
     * caller passed in.
     */
    public final void setInfo(InvoiceInfoRespModel invoiceInfoRespModel) {
        this.info = invoiceInfoRespModel;
    }

    public final void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public final void setList(List<InvoiceHistoryOrderRespModel> orderRespModels) {
        this.list = orderRespModels;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
