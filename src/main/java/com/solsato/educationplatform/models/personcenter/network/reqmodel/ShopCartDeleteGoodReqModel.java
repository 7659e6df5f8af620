/*
 * Extends RequestModel from the base framework rather than BaseRequestModel, and holds itemId,
 * parents and region as plain strings with no checks. Instances are the element type of clearList
 * in PlayHistoryDeleteReqModel.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * <p>
 * 购物车 - 删除商品
 */

public final class ShopCartDeleteGoodReqModel extends RequestModel {

    private String itemId;
    private String parents;
    private String region;

    public final String getItemId() {
        return this.itemId;
    }

    public final String getParents() {
        return this.parents;
    }

    public final String getRegion() {
        return this.region;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setRegion(String region) {
        this.region = region;
    }
}
