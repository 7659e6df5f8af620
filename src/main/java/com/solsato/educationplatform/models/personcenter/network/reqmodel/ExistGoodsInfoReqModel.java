/*
 * Per-goods entry placed in the lists of ExistGoodsBaseReqModel, holding a goods id, a region and
 * parents as strings. Unlike the other request models here, it extends RequestModel directly
 * rather than BaseRequestModel.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

public class ExistGoodsInfoReqModel extends RequestModel {
    private String goodsId;
    private String region;
    private String parents;

    public String getGoodsId() {
        return goodsId;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
