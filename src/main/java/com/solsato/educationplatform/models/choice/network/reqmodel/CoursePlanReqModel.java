package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Asks for a live class's schedule or its one-to-one teachers; itemId is the class's service id.
 */
public final class CoursePlanReqModel extends BaseRequestModel {
    private String itemId;

    public final String getItemId() {
        return itemId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
