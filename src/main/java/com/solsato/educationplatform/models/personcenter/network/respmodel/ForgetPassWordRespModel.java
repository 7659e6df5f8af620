/*
 * Result of a forgot-password request: a result code, a masked email address, the matched account
 * names and an ID card flag, all read-only.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 忘记密码
 */
public final class ForgetPassWordRespModel extends ResponseModel {


    private String isExistIdCard;         //是否存在身份证
    private String email;               //修改密码的邮箱地址，前三位显示，后两位*，@后面显示
    private String[] accountList;        //匹配到的用户名列表
    private String resultCode;           //01：邮箱已发送；02：邮箱不正确；03:账号没有邮箱：04:未找到账号

    /**
     * Returns the internal array itself, so changing its elements alters this model.
     */
    public final String[] getAccountList() {
        return accountList;
    }

    public final String getEmail() {
        return email;
    }

    public final String getResultCode() {
        return resultCode;
    }

    public final String isExistIdCard() {
        return isExistIdCard;
    }
}
