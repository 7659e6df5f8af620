/*
 * Carries the invoice message code and the login token as two strings, stored by the setters and
 * returned unchanged by the getters.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：检查发票验证码请求体
 *
 */

public final class CheckInvoiceCodeRequest extends BaseRequest {
    /**
     * Held as text, so any leading zeros in the code are kept.
     */
    private String invoice_msg_code;
    private String token;

    public final String getInvoice_msg_code() {
        return this.invoice_msg_code;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setInvoice_msg_code(String invoice_msg_code) {
        this.invoice_msg_code = invoice_msg_code;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
