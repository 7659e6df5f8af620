/*
 * Holds the five registration strings listed in its header: certificate number, mobile, nickname,
 * password and verification code. Each has a plain getter and setter. Nothing is validated or
 * defaulted, so an unset field stays null. Unlike LoginReqModel, this model has no dialling-code
 * field.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 注册 - 提交信息
 * <p>
 * certificateNum : string
 * mobile : string
 * nickName : string
 * upassword : string
 * vcode : string
 */

public final class RegisterReqModel extends BaseRequestModel {
    private String certificateNum;
    private String mobile;
    private String nickName;
    /**
     * Kept as the plain string passed in; this class applies no hashing or strength check.
     */
    private String upassword;
    private String vcode;

    public final String getCertificateNum() {
        return this.certificateNum;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getUpassword() {
        return this.upassword;
    }

    public final String getVcode() {
        return this.vcode;
    }

    public final void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setUpassword(String upassword) {
        this.upassword = upassword;
    }

    public final void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
