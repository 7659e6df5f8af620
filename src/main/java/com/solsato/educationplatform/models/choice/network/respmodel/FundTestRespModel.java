/*
 * Carries only the list of entries. getList hands back the stored reference itself, or null when
 * no list has been assigned.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * description:基金测试 列表实体类
 */
public final class FundTestRespModel extends ResponseModel {
    private List<FundTestItemRespModel> list;

    public List<FundTestItemRespModel> getList() {
        return list;
    }
}
