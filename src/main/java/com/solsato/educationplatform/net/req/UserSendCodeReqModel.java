/*
 * Request model carrying a mobile number, its area code, an SMS code and a code_source value. Only
 * code_source has a start value; the other three fields are null until set.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class UserSendCodeReqModel extends BaseRequest{
    private String area_code;
    /**
     * code_source is a boxed Integer that starts at 1, so an instance keeps 1 unless
     * setCode_source is called; setCode_source(null) leaves it null.
     */
    private Integer code_source=1;
    private String sms_code;
    private String user_mobile;

    public final String getArea_code() {
        return this.area_code;
    }

    public final Integer getCode_source() {
        return this.code_source;
    }

    public final String getSms_code() {
        return this.sms_code;
    }

    public final String getUser_mobile() {
        return this.user_mobile;
    }

    public final void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public final void setCode_source(Integer code_source) {
        this.code_source = code_source;
    }

    public final void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    public final void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }
}
