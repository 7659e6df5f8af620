/*
 * Carries an item id and a live server id as strings on BaseRequestModel; both are null until set
 * and are returned exactly as stored.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CourseLiveReqModel extends BaseRequestModel {
    private String itemId;
    private String liveServerId;

    public final String getItemId() {
        return this.itemId;
    }

    public final String getLiveServerId() {
        return this.liveServerId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setLiveServerId(String liveServerId) {
        this.liveServerId = liveServerId;
    }
}
