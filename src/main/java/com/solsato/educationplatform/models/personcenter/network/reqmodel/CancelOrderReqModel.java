/*
 * Combines two int fields, cancelOrderId and orderAttr, with three strings: orderID, region and
 * uids.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CancelOrderReqModel extends BaseRequestModel {
    /**
     * The int fields default to 0 rather than null, so a getter cannot show whether the id was
     * never set or was set to 0.
     */
    private int cancelOrderId;
    /**
     * orderAttr is an int here, while DeleteReqModel keeps a field of the same name as a String,
     * so a value moved between them needs conversion.
     */
    private int orderAttr;
    private String orderID;
    private String region;
    private String uids;

    /*Getter*/
    public final int getCancelOrderId() {
        return cancelOrderId;
    }

    public final int getOrderAttr() {
        return orderAttr;
    }

    public final String getOrderID() {
        return orderID;
    }

    public final String getRegion() {
        return region;
    }

    public final String getUids() {
        return uids;
    }

    /*Setter*/
    public final void setCancelOrderId(int cancelOrderId) {
        this.cancelOrderId = cancelOrderId;
    }

    public final void setOrderAttr(int orderAttr) {
        this.orderAttr = orderAttr;
    }

    public final void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
