package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Asks for the credit-declaration tip of the course itemId.
 */
public final class DeclareInfoReqModel extends BaseRequestModel {
    private String itemId;

    public final String getItemId() {
        return itemId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
