/*
 * Carries an order id and uids for a payment-confirmation request through plain accessors; neither
 * is checked, and both stay null until set.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 支付确认
 */
public final class PaymentConfirmationReqModel extends BaseRequestModel {

    /**
     * Spelled orderID with a capital "ID", unlike orderId in PaySuceessReqModel, and the accessors
     * follow this spelling.
     */
    private String orderID;
    private String uids;

    public final String getOrderID() {
        return this.orderID;
    }

    public final String getUids() {
        return this.uids;
    }

    public final void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
