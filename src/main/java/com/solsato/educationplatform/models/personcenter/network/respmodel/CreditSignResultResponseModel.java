/*
 * Result of a check-in call, a type code and a message to show, both read-only; type is a String,
 * so callers compare it as text, not as a number.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 功能：学习积分管理 -- 积分签到回参
 */
public final class CreditSignResultResponseModel extends ResponseModel {

    private String type;                // 标识，1成功，2失败，3为签到
    private String msg;                     // 提示文案

    public final String getMsg() {
        return msg;
    }

    public final String getType() {
        return type;
    }

}
