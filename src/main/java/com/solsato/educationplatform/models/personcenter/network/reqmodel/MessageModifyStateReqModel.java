package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Marks messages of one message-centre category (type: "1" in-site letters, "2" mail, "3"
 * notices) as read: one message when itemId is set, every message of the category when it is
 * empty.
 */
public final class MessageModifyStateReqModel extends BaseRequestModel {
    private String uids;
    private String type;
    private String itemId;

    public final String getUids() {
        return uids;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getItemId() {
        return itemId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
