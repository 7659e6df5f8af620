/*
 * Carries a single uids string for a data-sync request through a plain getter and setter; it stays
 * null until set.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 资料同步
 */
public final class SynchInfoReqModel extends BaseRequestModel {

    private String uids;

    public final String getUids() {
        return this.uids;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
