/*
 * Holds certificateNum, realName and uids as strings for a request on BaseRequestModel. Values
 * pass through unchanged, and nothing here trims them or checks their format, so any such handling
 * must happen before the setters are called.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class AuthenticationReqModel extends BaseRequestModel {
    private String certificateNum;
    private String realName;
    private String uids;

    /*Getter*/
    public final String getCertificateNum() {
        return certificateNum;
    }

    public final String getRealName() {
        return realName;
    }

    public final String getUids() {
        return uids;
    }

    /*Setter*/
    public final void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public final void setRealName(String realName) {
        this.realName = realName;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }

}
