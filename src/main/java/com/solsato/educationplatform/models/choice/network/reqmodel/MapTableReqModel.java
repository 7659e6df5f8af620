/*
 * Carries the single user id needed to request the information table. The id stays null until
 * setUids is called.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 获取信息表请求参数
 */
public final class MapTableReqModel extends BaseRequestModel {

    /**
     * 用户id
     */
    private String uids;

    public final String getUids() {
        return uids;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
