/*
 * Carries five string identifiers for a payment-success call: goods, item, order, parents and
 * region. Each is set and read through plain accessors with no validation, so any field that is
 * not set stays null. No setter touches another field.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 支付成功调用
 */

public final class PaySuceessReqModel extends BaseRequestModel {

    /**
     * The identifiers are independent strings; nothing here checks that goodsId, itemId and
     * orderId belong together.
     */
    private String goodsId;
    private String itemId;
    private String orderId;
    private String parents;
    private String region;

    public final String getGoodsId() {
        return this.goodsId;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getParents() {
        return this.parents;
    }

    public final String getRegion() {
        return this.region;
    }

    public final void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setRegion(String region) {
        this.region = region;
    }
}
