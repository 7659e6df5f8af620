/*
 * Wraps the list of credit detail rows, each a CreditDetailItemResponseModel; the list has only a
 * getter and stays null unless filled from outside.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 功能：学习积分管理 -- 积分明细列表回参
 */
public final class CreditDetailBaseResponseModel extends ResponseModel {

    private List<CreditDetailItemResponseModel> list;               // 签到列表具体数据

    public final List<CreditDetailItemResponseModel> getList() {
        return list;
    }

}
