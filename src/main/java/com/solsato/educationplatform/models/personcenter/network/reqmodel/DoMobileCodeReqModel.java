/*
 * Holds the six values of a code-check request, five strings and an int, in private fields. The
 * public final getters and setters read and write these fields directly, with no validation or
 * copying. Nothing is computed: the object is filled through its setters and then read as a whole,
 * so any field left unset keeps its Java default.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 校验手机/邮箱收到的验证码
 */

public final class DoMobileCodeReqModel extends BaseRequestModel {

    private String code;
    private String email;
    private String mobile;
    /**
     * This is an int, so a request built without setType carries 0 rather than null.
     */
    private int type;
    private String uids;
    private String vcode;

    public final String getCode() {
        return code;
    }

    public final String getEmail() {
        return email;
    }

    public final String getMobile() {
        return mobile;
    }

    public final int getType() {
        return type;
    }

    public final String getUids() {
        return uids;
    }

    public final String getVcode() {
        return vcode;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }

    public final void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
