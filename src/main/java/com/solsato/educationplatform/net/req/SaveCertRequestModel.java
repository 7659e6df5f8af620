/*
 * Holds user_name, phone, phone_code and ask_pro strings, filled either one at a time through the
 * setters or all at once by the four-argument constructor.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class SaveCertRequestModel extends BaseRequest {
    private String ask_pro;
    private String phone;
    private String phone_code;
    private String user_name;

    /**
     * Leaves every field null, so each setter has to be called on an instance built this way.
     */
    public SaveCertRequestModel() {
    }

    public final String getAsk_pro() {
        return this.ask_pro;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getPhone_code() {
        return this.phone_code;
    }

    public final String getUser_name() {
        return this.user_name;
    }

    public final void setAsk_pro(String ask_pro) {
        this.ask_pro = ask_pro;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }

    public final void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Arguments run user_name, phone, phone_code, ask_pro, not the field declaration order; all
     * four are Strings, so a swapped pair still compiles and lands in the other field.
     */
    public SaveCertRequestModel(String user_name, String phone, String phone_code, String ask_pro) {
        this();
        this.user_name = user_name;
        this.phone = phone;
        this.phone_code = phone_code;
        this.ask_pro = ask_pro;
    }
}
