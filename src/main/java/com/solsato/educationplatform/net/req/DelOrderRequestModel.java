/*
 * Carries the order number and login token for the order delete request. The explicit constructor
 * only calls super() and sets no defaults, so both fields start as null.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class DelOrderRequestModel extends BaseRequest {
    private String order_sn; //订单号
    private String token; //登录用户

    public DelOrderRequestModel() {
        super();
    }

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
