/*
 * Request model that carries one uids string, set through setUids and read by nothing in this
 * class.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class ReportingPeriodReqModel extends BaseRequestModel {
    private String uids;

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
