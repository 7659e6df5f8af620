/*
 * Carries seven strings for a password-submission request, including the old and new passwords,
 * contact fields, region and uids. Each has a plain getter and setter with no validation, so unset
 * fields stay null.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 提交新密码
 */

public final class SubmitNewPasswordReqModel extends BaseRequestModel {

    private String certificateNum;
    private String email;
    private String mobile;
    /**
     * newpwd and oldpwd are stored as given; nothing here compares them or checks that they
     * differ.
     */
    private String newpwd;
    private String oldpwd;
    /**
     * Stored as passed, with no defaulting or prefixing.
     */
    private String region;
    private String uids;

    public final String getCertificateNum() {
        return this.certificateNum;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getNewpwd() {
        return this.newpwd;
    }

    public final String getOldpwd() {
        return this.oldpwd;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getUids() {
        return this.uids;
    }

    public final void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    public final void setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
