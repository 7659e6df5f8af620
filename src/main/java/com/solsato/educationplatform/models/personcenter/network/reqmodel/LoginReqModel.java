/*
 * Holds the fields of a login request: nine strings, a normalised dialling code and a nested
 * MergeAccountReqModel. Every member is a direct accessor except setCode, which rewrites its input
 * on write. So getCode returns either null, when setCode was never called, or a string that begins
 * with "+". No setter depends on another, so they may be called in any order, and no field besides
 * the code is checked.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import android.text.TextUtils;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 登录请求Model
 */

public final class LoginReqModel extends BaseRequestModel {

    private String code;
    private String loginType;
    /**
     * Holds the reference it was given, so the caller and this model share the same nested object,
     * and null is accepted.
     */
    private MergeAccountReqModel mergeAccount;
    private String mobile;
    private String mobile_new;
    private String name_new;
    private String nickName;
    private String pageEntry;
    private String uname;
    private String upassword;
    private String vcode;

    // 区号：为空时默认 +86，缺少 "+" 前缀时补上
    public final void setCode(String code) {

        // TextUtils.isEmpty is true for both null and "", so either input falls back to "+86"
        // instead of throwing on the startsWith call below.
        if (TextUtils.isEmpty(code)) {
            this.code = "+86";
        } else {
            // An input such as "+852" is kept unchanged, so the prefix is never doubled.
            if (code.startsWith("+")) {
                this.code = code;
            } else {
                // For example, "852" becomes "+852"; only the first character is looked at, and
                // the digits themselves are not validated.
                this.code = "+" + code;
            }
        }
    }

    public final String getCode() {
        return code;
    }

    public final String getLoginType() {
        return loginType;
    }

    public final MergeAccountReqModel getMergeAccount() {
        return mergeAccount;
    }

    public final String getMobile() {
        return mobile;
    }

    public final String getMobile_new() {
        return mobile_new;
    }

    public final String getName_new() {
        return name_new;
    }

    public final String getNickName() {
        return nickName;
    }

    public final String getPageEntry() {
        return pageEntry;
    }

    public final String getUname() {
        return uname;
    }

    public final String getUpassword() {
        return upassword;
    }

    public final String getVcode() {
        return vcode;
    }

    public final void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public final void setMergeAccount(MergeAccountReqModel mergeAccount) {
        this.mergeAccount = mergeAccount;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setMobile_new(String mobile_new) {
        this.mobile_new = mobile_new;
    }

    public final void setName_new(String name_new) {
        this.name_new = name_new;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setPageEntry(String pageEntry) {
        this.pageEntry = pageEntry;
    }

    public final void setUname(String uname) {
        this.uname = uname;
    }

    public final void setUpassword(String upassword) {
        this.upassword = upassword;
    }

    public final void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
