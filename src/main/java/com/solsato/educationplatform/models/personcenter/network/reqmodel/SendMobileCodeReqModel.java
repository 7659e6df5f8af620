/*
 * Holds the fields of a verification-code send request. The int type is 0 until setType is called,
 * while each string stays null until set. The exception is setCode, which normalises a dialling
 * code the same way LoginReqModel does: null or empty gives "+86", and a missing "+" is added.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import android.text.TextUtils;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 发送手机验证码
 */

public final class SendMobileCodeReqModel extends BaseRequestModel {

    private String code;
    private String email;
    private String mobile;
    private String testSuccess;
    /**
     * As an int it reads 0 when never set, not null like the string fields.
     */
    private int type;
    private String uids;

    // 区号：为空时默认 +86，缺少 "+" 前缀时补上
    public final void setCode(String code) {

        if (TextUtils.isEmpty(code)) {
            this.code = "+86";
        } else {
            // "+44" is kept unchanged, while "44" falls through to the next branch and becomes
            // "+44".
            if (code.startsWith("+")) {
                this.code = code;
            } else {
                this.code = "+" + code;
            }
        }
    }

    public final String getCode() {
        return code;
    }

    public final String getEmail() {
        return email;
    }

    public final String getMobile() {
        return mobile;
    }

    public final String getTestSuccess() {
        return testSuccess;
    }

    public final int getType() {
        return type;
    }

    public final String getUids() {
        return uids;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setTestSuccess(String testSuccess) {
        this.testSuccess = testSuccess;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
