package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Names a goods for its full lists (all series courses, all recommendations) in GoodsPopupWindow, which sends them page by page as GoodsInfoReqModel.
 */
public final class GoodDetailAllReqModel extends BaseRequestModel {
    private String parents;
    private String itemId;
    private String itemType;
    private String region;

    public final String getParents() {
        return parents;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getItemType() {
        return itemType;
    }

    public final String getRegion() {
        return region;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public final void setRegion(String region) {
        this.region = region;
    }
}
