/*
 * Response for a trial-lesson renewal order: order id, first-order flag, price, study points and
 * product region. All are Strings exposed through getters only.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述：试听续报 返回json
 */
public final class TestRenewModel extends ResponseModel {
    private String orderID;
    //首次下单标识
    private String isFirstOrder;
    private String price;
    //学点
    private String studyPoint;
    //产品域
    private String region;

    public String getOrderID() {
        return orderID;
    }

    public String getPrice() {
        return price;
    }

    public String getRegion() {
        return region;
    }

    public String getStudyPoint() {
        return studyPoint;
    }

    /**
     * Returns the stored String, not a boolean, so an unset flag comes back as null.
     */
    public String isFirstOrder() {
        return isFirstOrder;
    }
}
