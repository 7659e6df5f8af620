/*
 * Carries the check-in screen data: total credit, sign status, a message to show and a list of
 * CreditSignItemResponseModel days. totalCredit and signStatus have setters, so they can be
 * changed locally after the model arrives, while showText and signList stay as received.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 功能：学习积分管理 -- 签到回参
 */
public final class CreditSignBaseResponseModel extends ResponseModel {

    private String totalCredit;                 // 总积分
    private String signStatus;                  // 签到状态
    private String showText;                    // 签到成功提示语
    private List<CreditSignItemResponseModel> signList;               // 签到列表

    public final String getShowText() {
        return showText;
    }

    public final List<CreditSignItemResponseModel> getSignList() {
        return signList;
    }

    public final String getSignStatus() {
        return signStatus;
    }

    public final String getTotalCredit() {
        return totalCredit;
    }

    /**
     * Both setters store the String unchecked, so any text, including null, replaces the current
     * value.
     */
    public final void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public final void setTotalCredit(String totalCredit) {
        this.totalCredit = totalCredit;
    }
}
