/*
 * Carries the result of an account lookup: an int status code, a boolean flag and a list of
 * AccountFindListResponseModel entries, none of which this class ever assigns.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 用户账号查询
 */
public final class AccountFindResponseModel extends ResponseModel {

    private int isSuccess;//是否成功 0成功  1失败
    // 除手机号外是否有账号 false没有
    private boolean isHaveNull;
    // 用户列表
    private List<AccountFindListResponseModel> list;

    public final List<AccountFindListResponseModel> getList() {
        return list;
    }

    public final boolean isHaveNull() {
        return isHaveNull;
    }

    /**
     * Returns the raw int despite the is-prefix, so callers compare it with a number instead of
     * using it as a boolean.
     */
    public final int isSuccess() {
        return isSuccess;
    }
}
