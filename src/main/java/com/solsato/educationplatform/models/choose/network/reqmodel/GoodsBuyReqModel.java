/*
 * Holds the values for a goods purchase request in seven String fields. Each field has plain
 * getters and setters that store and return the value without checks, so any field never set stays
 * null.
 */
package com.solsato.educationplatform.models.choose.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class GoodsBuyReqModel extends BaseRequestModel {

    private String itemId;

    public String getBtnPayStatus() {
        return btnPayStatus;
    }

    public void setBtnPayStatus(String btnPayStatus) {
        this.btnPayStatus = btnPayStatus;
    }

    private String btnPayStatus;

    private String region;
    private String parents;
    private String uids;
    private String isOnlyAdd;

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getIsOnlyAdd() {
        return isOnlyAdd;
    }

    /**
     * Returns the same field as getIsOnlyAdd. Its type is String, not boolean, so callers compare
     * its text rather than test it as a condition.
     */
    public String isOnlyAdd() {
        return isOnlyAdd;
    }

    public void setIsOnlyAdd(String isOnlyAdd) {
        this.isOnlyAdd = isOnlyAdd;
    }

    /**
     * Writes the same field as setIsOnlyAdd, so whichever of the two setters runs last decides the
     * stored value.
     */
    public void setOnlyAdd(String onlyAdd) {
        isOnlyAdd = onlyAdd;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getParents() {
        return parents;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
