package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Asks for the product goodsId, the next course to study, to open it.
 */
public final class LearnInfoReqModel extends BaseRequestModel {
    private String goodsId;

    public final String getGoodsId() {
        return goodsId;
    }

    public final void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
