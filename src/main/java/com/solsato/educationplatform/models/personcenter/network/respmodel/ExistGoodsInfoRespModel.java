/*
 * Response model for one existing goods item, with its id, name, region and parents as read-only
 * strings. The request counterpart, ExistGoodsInfoReqModel, carries the same fields except the
 * name.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class ExistGoodsInfoRespModel extends ResponseModel {
    private String goodsId;
    private String goodsName;
    private String region;
    private String parents;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }
}
