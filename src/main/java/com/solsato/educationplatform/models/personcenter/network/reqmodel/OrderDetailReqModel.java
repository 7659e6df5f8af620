/*
 * Request model holding an order id, the uids value and a region as strings, stored through plain
 * accessors on BaseRequestModel.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class OrderDetailReqModel extends BaseRequestModel {
    /**
     * Spelled orderID with a capital ID, unlike the orderId fields in the sibling request models,
     * so the accessor names are getOrderID and setOrderID.
     */
    private String orderID;
    private String uids;
    private String region;

    public String getOrderID() {
        return orderID;
    }

    public String getRegion() {
        return region;
    }

    public String getUids() {
        return uids;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
