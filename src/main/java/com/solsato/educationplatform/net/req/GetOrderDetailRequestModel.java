/*
 * Holds an order_sn string and a token string, both null until set; order_sn is kept as text, not
 * a number, so leading zeros or letters in it are kept.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetOrderDetailRequestModel extends BaseRequest {
    private String order_sn;
    private String token;

    public final String getOrder_sn() {
        return this.order_sn;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
