/*
 * Carries a single uids string for an invoice request, with a plain getter and setter and no
 * checks.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class InvoiceBaseReqModel extends BaseRequestModel {
    private String uids;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
