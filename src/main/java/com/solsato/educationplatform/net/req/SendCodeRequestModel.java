/*
 * Holds a phone number and an area code as a request model extending BaseRequest; it can be built
 * empty and filled by setters, or filled at once by the two-argument constructor.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class SendCodeRequestModel extends BaseRequest{
    private String phone;
    private String area_code;

    public SendCodeRequestModel(){}

    /**
     * The first argument, user_mobile, is stored in phone; null arguments are stored as given.
     */
    public SendCodeRequestModel(String user_mobile, String area_code){
        this.phone = user_mobile;
        this.area_code = area_code;
    }

    public final String getArea_code() {
        return this.area_code;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }
}
