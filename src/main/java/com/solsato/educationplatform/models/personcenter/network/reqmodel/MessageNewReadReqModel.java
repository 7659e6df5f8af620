/*
 * Carries a single string, itemId, through a plain getter and setter; it stays null until
 * setItemId is called.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Marks the message itemId as read.
 */
public final class MessageNewReadReqModel extends BaseRequestModel {
    private String itemId;

    public final String getItemId() {
        return itemId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
