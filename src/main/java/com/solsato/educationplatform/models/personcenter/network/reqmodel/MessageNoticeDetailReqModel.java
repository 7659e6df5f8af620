package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Asks for one notice or announcement: its item id and item type ("7" a notification).
 */
public final class MessageNoticeDetailReqModel extends BaseRequestModel {
    private String itemId;
    private String itemType;

    public final String getItemId() {
        return itemId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final String getItemType() {
        return itemType;
    }

    public final void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
