package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * One entry of AccountFindReqModel.queryParams: an account identifier the user knows. Extends
 * RequestModel directly, like the other list items carried inside a request.
 */
public final class AccountFindListReqModel extends RequestModel {
    /**
     * 账号类型: 0 用户名, 1 手机号, 2 邮箱, 3 证件号, 10 修改后的用户名.
     */
    private int type;
    private String value;   // 账号
    private String vcode;   // 手机号查找时的短信验证码

    public final int getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }

    public final String getVcode() {
        return vcode;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
