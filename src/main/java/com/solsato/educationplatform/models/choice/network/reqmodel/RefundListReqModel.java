/*
 * Carries only the user id used to fetch that user's refund list. The value is null until setUids
 * stores it.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 获取退费列表请求参数
 */
public final class RefundListReqModel extends BaseRequestModel {

    /**用户id*/
    private String uids;

    public final String getUids() {
        return uids;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
