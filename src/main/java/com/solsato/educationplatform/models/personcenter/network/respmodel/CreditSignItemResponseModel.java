/*
 * One day in the check-in list: date, credit amount, sign status and day count, all Strings. Only
 * signStatus has a setter, so marking a day as signed is the one local change this model allows.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 功能：积分签到回参
 */
public final class CreditSignItemResponseModel extends ResponseModel {

    private String date;                                // 日期
    private String integralNum;                         // 积分数量
    private String signStatus;                          // 签到状态 0未签到、1已签到
    private String signDay;                             // 签到天数

    public final String getDate() {
        return date;
    }

    public final String getIntegralNum() {
        return integralNum;
    }

    public final String getSignDay() {
        return signDay;
    }

    public final String getSignStatus() {
        return signStatus;
    }

    /**
     * Stores the value unchecked; nothing here limits it to the two states listed on the field.
     */
    public final void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

}
