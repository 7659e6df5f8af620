/*
 * Order produced by an activity sign-up. Both the id and the amount are read-only strings, so the
 * amount must be parsed before any arithmetic.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class SiteActivitiesApplyRespModel extends ResponseModel {

    private String orderId;//：订单id
    private String price;//：订单金额

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }
}
