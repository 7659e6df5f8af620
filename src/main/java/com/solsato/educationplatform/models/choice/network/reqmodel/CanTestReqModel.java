/*
 * Groups seven string fields on top of BaseRequestModel, among them item, product, region and
 * server identifiers. Each setter replaces the stored reference outright, so calling it twice
 * keeps only the last value, and a field that was never set reads back as null.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CanTestReqModel extends BaseRequestModel {
    private String itemId;
    private String itemType;
    private String parents;
    private String productId;
    /**
     * Region, server id and product id are all free-form strings here; nothing in this class ties
     * them together or checks that they agree.
     */
    private String region;
    private String serverId;
    private String uids;

    public final String getItemId() {
        return this.itemId;
    }

    public final String getItemType() {
        return this.itemType;
    }

    public final String getParents() {
        return this.parents;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getServerId() {
        return this.serverId;
    }

    public final String getUids() {
        return this.uids;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
