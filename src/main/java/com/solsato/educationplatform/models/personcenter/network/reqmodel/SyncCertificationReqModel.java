/*
 * Request model whose only added field is the uids string, with one getter and one setter on top
 * of BaseRequestModel.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class SyncCertificationReqModel extends BaseRequestModel {

    /**
     * 用户id
     */
    private String uids;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
