/*
 * One page of invoice history rows. The id and orders fields are readable. pageNum and uids can
 * only be written here, and setOrders replaces the orders list with the reference passed in.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class InvoiceHistoryRespModel extends ResponseModel {
    private int id;
    private List<InvoiceHistoryItemRespModel> orders;
    private String pageNum;
    private String uids;

    public final int getId() {
        return id;
    }

    public final List<InvoiceHistoryItemRespModel> getOrders() {
        return orders;
    }

    public final void setOrders(List<InvoiceHistoryItemRespModel> list) {
        this.orders = list;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
