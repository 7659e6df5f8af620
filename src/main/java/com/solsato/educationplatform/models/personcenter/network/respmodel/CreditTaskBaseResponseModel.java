/*
 * Holds the credit task screen: a purchase flag and two lists of CreditTaskResponseModel, one for
 * new-user tasks and one for daily tasks, all read-only.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 功能：学习积分管理 -- 任务列表回参
 */
public final class CreditTaskBaseResponseModel extends ResponseModel {

    private String isBuy;                   // 是否购买标识：1已购买；0未购买
    private List<CreditTaskResponseModel> newPersonTaskList;            // 新人任务列表
    private List<CreditTaskResponseModel> dailyTaskList;                // 每日任务列表

    public final List<CreditTaskResponseModel> getDailyTaskList() {
        return dailyTaskList;
    }

    public final List<CreditTaskResponseModel> getNewPersonTaskList() {
        return newPersonTaskList;
    }

    /**
     * Returns the raw String flag despite the is-prefix, so callers compare text such as "1"
     * rather than test a boolean.
     */
    public final String isBuy() {
        return isBuy;
    }


}
