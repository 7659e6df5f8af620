package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Asks for push messages newer than itemId, the id of the last one received ("" the first time).
 */
public final class PushMessageReqModel extends BaseRequestModel {
    private String itemId;

    public final String getItemId() {
        return itemId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
