/*
 * Holds one account entry from an account lookup, a numeric kind code and the account string, both
 * read through final getters only.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 用户账号查询
 */
public final class AccountFindListResponseModel extends ResponseModel {
    /**
     * No method here assigns type or value, so they keep 0 and null unless set from outside this
     * class.
     */
    private int type;//账号类型,0用户名 1手机号 2邮箱
    private String value;                 //账号

    public final int getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }
}
