/*
 * Request body that carries only the account uid. It can be set through this class, but not read
 * back through it.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class CertificateHolderReqModel extends BaseRequestModel {
    private String uids;// 账号uid(用户Id)

    public void setUids(String uids) {
        this.uids = uids;
    }
}
