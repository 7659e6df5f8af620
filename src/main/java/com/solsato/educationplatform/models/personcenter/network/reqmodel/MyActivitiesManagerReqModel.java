/*
 * Request model carrying an activity item id and a refund cause on top of BaseRequestModel. The
 * item id has both a getter and a setter, while the refund cause can only be set.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class MyActivitiesManagerReqModel extends BaseRequestModel {
    private String itemId;  //活动商品id

    private String refundCause; //退款原因

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setRefundCause(String refundCause) {
        this.refundCause = refundCause;
    }
}
