/*
 * Describes one unpaid order by id, region and goods name.
 */
package com.solsato.educationplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class UnPaidOrderRespModel extends ResponseModel {

    private String orderID;
    private String region;
    private String goodsName;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Unlike orderID and region, goodsName has a getter but no setter. Code in this class never
     * writes it, so it stays null until something outside the class assigns it.
     */
    public String getGoodsName() {
        return goodsName;
    }

}
