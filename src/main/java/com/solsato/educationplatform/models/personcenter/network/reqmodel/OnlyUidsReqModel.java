/*
 * Request model whose only addition to BaseRequestModel is the uids string, read and written
 * through one getter and one setter.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class OnlyUidsReqModel extends BaseRequestModel {
    private String uids;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
