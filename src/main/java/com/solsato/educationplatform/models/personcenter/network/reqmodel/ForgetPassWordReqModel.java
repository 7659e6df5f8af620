/*
 * Holds four independent string fields for a password-recovery request. Each field has a plain
 * getter and setter with no validation, trimming or default, so any field that is never set reads
 * back as null. No setter touches another field, so they can be called in any order, and the class
 * adds no behaviour of its own.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 忘记密码
 */
public final class ForgetPassWordReqModel extends BaseRequestModel {

    private String findType;
    private String mobile;
    private String type;
    private String typeNumber;

    public final String getFindType() {
        return this.findType;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getType() {
        return this.type;
    }

    public final String getTypeNumber() {
        return this.typeNumber;
    }

    public final void setFindType(String findType) {
        this.findType = findType;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setTypeNumber(String typeNumber) {
        this.typeNumber = typeNumber;
    }
}
