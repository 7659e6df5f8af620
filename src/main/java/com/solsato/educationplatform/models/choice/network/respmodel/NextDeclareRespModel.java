/*
 * Holds a goodsId and a nextMsg text. Both are read-only Strings that stay null unless assigned
 * from outside the class.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class NextDeclareRespModel extends ResponseModel {
    private String goodsId;
    private String nextMsg;

    public String getGoodsId() {
        return goodsId;
    }

    public String getNextMsg() {
        return nextMsg;
    }
}
