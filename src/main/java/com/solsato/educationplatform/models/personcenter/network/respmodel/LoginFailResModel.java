/*
 * Details of a failed login: an account kind code, a redirect URL and a message to show, all
 * read-only Strings. The kind code is text here, unlike the int type in
 * AccountFindListResponseModel.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 登录失败
 */
public final class LoginFailResModel extends ResponseModel {


    private String type;                //账号类型,0用户名 1手机号 2邮箱

    private String combine_website;   //登录失败跳转url

    private String content;            //登录失败提示内容


    public final String getCombine_website() {
        return combine_website;
    }

    public final String getContent() {
        return content;
    }

    public final String getType() {
        return type;
    }
}
