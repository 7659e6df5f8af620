/*
 * Outcome of an activity check: a state flag, a message and a price, all read-only strings.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class SiteAcitivitiesSuccessRespModel extends ResponseModel {

    /**
     * Values are compared as strings, not parsed as booleans.
     */
    private String checkState;//是否校验状态
    private String msg;//提示信息
    private String price;//价格

    public String getCheckState() {
        return checkState;
    }

    public String getMsg() {
        return msg;
    }

    public String getPrice() {
        return price;
    }
}
