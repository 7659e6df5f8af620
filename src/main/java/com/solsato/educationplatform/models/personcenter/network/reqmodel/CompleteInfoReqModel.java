/*
 * Holds four string parameters, collectWays, itemId, parents and uids, for a request on
 * BaseRequestModel. Each setter stores its argument as is and each getter returns it, so callers
 * fill the object one field at a time before passing it on.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CompleteInfoReqModel extends BaseRequestModel {
    private String collectWays;
    private String itemId;
    private String parents;
    private String uids;

    /*Getter*/
    public final String getCollectWays() {
        return collectWays;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getParents() {
        return parents;
    }

    public final String getUids() {
        return uids;
    }

    /*Setter*/
    public final void setCollectWays(String collectWays) {
        this.collectWays = collectWays;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
