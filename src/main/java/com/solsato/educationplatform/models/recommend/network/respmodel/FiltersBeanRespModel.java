/*
 * Wraps a list of FilterRespModel options; getList returns the stored list, which is null until
 * filled.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 筛选列表
 */
public final class FiltersBeanRespModel extends ResponseModel {
    private List<FilterRespModel> list;
    private final String data = "";

    public List<FilterRespModel> getList() {
        return list;
    }



}
