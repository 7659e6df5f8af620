/*
 * Carries the order id and user id sent when study starts on an order. Both are plain strings that
 * stay null until their setters run.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 开始学习请求模型
 */
public final class StartStudyReqModel extends BaseRequestModel {

    /**订单id*/
    private String orderId;

    /**用户id*/
    private String uids;

    public final String getOrderId() {
        return orderId;
    }

    public final String getUids() {
        return uids;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
