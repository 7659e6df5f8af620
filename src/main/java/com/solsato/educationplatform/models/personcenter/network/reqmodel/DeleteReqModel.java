/*
 * Holds seven parameters: an int cancelOrderId, a List of itemIds, and five strings, orderAttr,
 * orderId, refundCause, refundId and type. Every value is stored and returned unchanged.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public final class DeleteReqModel extends BaseRequestModel {
    /**
     * Defaults to 0 when never set, while every other field defaults to null, so a getter cannot
     * tell an unset id from an explicit 0.
     */
    private int cancelOrderId;
    /**
     * The setter keeps the caller's list rather than a copy, so later edits to that list change
     * this request too.
     */
    private List<String> itemIds;
    /**
     * A String here but an int in CancelOrderReqModel, so a value moved between the two needs
     * conversion.
     */
    private String orderAttr;
    private String orderId;
    private String refundCause;
    private String refundId;
    private String type;

    /*Getter*/
    public final int getCancelOrderId() {
        return cancelOrderId;
    }

    public final List<String> getItemIds() {
        return itemIds;
    }

    public final String getOrderAttr() {
        return orderAttr;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final String getRefundCause() {
        return refundCause;
    }

    public final String getRefundId() {
        return refundId;
    }

    public final String getType() {
        return type;
    }

    /*Setter*/
    public final void setCancelOrderId(int cancelOrderId) {
        this.cancelOrderId = cancelOrderId;
    }

    public final void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public final void setOrderAttr(String orderAttr) {
        this.orderAttr = orderAttr;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final void setRefundCause(String refundCause) {
        this.refundCause = refundCause;
    }

    public final void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
