/*
 * Course list response holding filter groups and result items, both read through getters.
 * creditJumpType is a public field that callers read directly.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ContinuingEducationRespModel extends ResponseModel {

    public String creditJumpType;

    public List<FiltersBeanRespModel> getFilter() {
        return filter;
    }

    public List<RecommendListRespModel> getList() {
        return list;
    }

    private List<FiltersBeanRespModel> filter;
    private List<RecommendListRespModel> list;




}
