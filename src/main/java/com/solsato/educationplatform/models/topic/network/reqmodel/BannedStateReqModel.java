/*
 * Carries a single uids string as a mutable request value; it starts null and setUids replaces it
 * wholesale.
 */
package com.solsato.educationplatform.models.topic.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class BannedStateReqModel extends BaseRequestModel {

    private String uids;

    public final String getUids() {
        return uids;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
