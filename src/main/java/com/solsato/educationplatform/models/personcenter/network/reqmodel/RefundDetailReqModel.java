/*
 * A one-field request bean: refundId is written by setRefundId and read by getRefundId, and is
 * null until set.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Asks for the details of the refund refundId.
 */
public final class RefundDetailReqModel extends BaseRequestModel {
    private String refundId;

    public final String getRefundId() {
        return refundId;
    }

    public final void setRefundId(String refundId) {
        this.refundId = refundId;
    }
}
