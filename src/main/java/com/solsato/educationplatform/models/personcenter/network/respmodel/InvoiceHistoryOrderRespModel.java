/*
 * One order within an invoice history entry: a numeric id, the order number, the order info text
 * and its goods lines. The goods list is the only field with a setter, and setGoodsList stores the
 * given list reference unchanged.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class InvoiceHistoryOrderRespModel extends ResponseModel {
    private List<InvoiceHistoryOrderItemRespModel> goodsList;
    private int id;
    private String orderInfo;
    private String orderNumber;

    public final List<InvoiceHistoryOrderItemRespModel> getGoodsList() {
        return this.goodsList;
    }

    public final int getId() {
        return this.id;
    }

    public final String getOrderInfo() {
        return this.orderInfo;
    }

    public final String getOrderNumber() {
        return this.orderNumber;
    }

    public final void setGoodsList(List<InvoiceHistoryOrderItemRespModel> list) {
        this.goodsList = list;
    }
}
