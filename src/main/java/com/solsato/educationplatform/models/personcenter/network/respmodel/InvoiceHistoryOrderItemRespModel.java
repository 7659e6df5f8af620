/*
 * One goods line under a history order, holding its name and price as strings, exposed through
 * getters only.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class InvoiceHistoryOrderItemRespModel extends ResponseModel {
    private String goodsName;
    private String price;

    public final String getGoodsName() {
        return this.goodsName;
    }

    public final String getPrice() {
        return this.price;
    }
}
