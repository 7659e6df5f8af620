/*
 * One row of the credit history: a title, a time and a credit amount, all read-only. The amount is
 * a String, so callers who sum or sort rows must parse it first.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 功能：学习积分明细 -- 本月策划明细列表
 */
public final class CreditDetailItemResponseModel extends ResponseModel {

    private String title;                       // 积分详情内容
    private String time;                        // 时间
    private String creditNum;                   // 积分数量

    public final String getCreditNum() {
        return creditNum;
    }

    public final String getTime() {
        return time;
    }

    public final String getTitle() {
        return title;
    }

}
