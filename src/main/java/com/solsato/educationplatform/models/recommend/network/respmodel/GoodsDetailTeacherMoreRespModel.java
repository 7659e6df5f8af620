/*
 * Wraps a list of RecommendListRespModel items; setList replaces the whole list reference and
 * getList returns it unchanged.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 推荐商品详情页老师更多信息
 */
public final class GoodsDetailTeacherMoreRespModel extends ResponseModel {
    private List<RecommendListRespModel> list;

    public List<RecommendListRespModel> getList() {
        return list;
    }

    public void setList(List<RecommendListRespModel> list) {
        this.list = list;
    }
}
