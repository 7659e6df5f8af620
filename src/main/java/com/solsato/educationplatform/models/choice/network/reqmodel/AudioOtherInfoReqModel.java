/*
 * Holds two string values, an item id and a parents value, on top of BaseRequestModel; both start
 * as null and the getters return them exactly as last set.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class AudioOtherInfoReqModel extends BaseRequestModel {
    private String itemId;
    private String parents;

    public final String getItemId() {
        return this.itemId;
    }

    public final String getParents() {
        return this.parents;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }
}
