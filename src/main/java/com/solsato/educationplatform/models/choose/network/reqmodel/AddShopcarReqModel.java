/*
 * Holds the String parameters of a request that adds an item to the cart, on top of whatever
 * BaseRequestModel supplies. It only stores and returns the values, with no checks or conversion.
 */
package com.solsato.educationplatform.models.choose.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class AddShopcarReqModel extends BaseRequestModel {
    /**
     * Kept as a String rather than a boolean, so whatever text the caller sets is what the request
     * carries.
     */
    private String isOnlyAdd;
    private String itemId;// 商品ID
    /**
     * A single String, so several parent IDs must already be combined by the caller.
     */
    private String parents;// 父商品IDs
    private String region;
    private String uids;

    public String getIsOnlyAdd() {
        return isOnlyAdd;
    }

    public String getItemId() {
        return itemId;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }

    public String getUids() {
        return uids;
    }

    public void setIsOnlyAdd(String isOnlyAdd) {
        this.isOnlyAdd = isOnlyAdd;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

}
