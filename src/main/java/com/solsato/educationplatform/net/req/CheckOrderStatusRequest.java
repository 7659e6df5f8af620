/*
 * Carries an order number and the login token as strings; the setters store them as given, and
 * nothing here checks that either is set.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：检测订单状态请求体
 *
 */

public final class CheckOrderStatusRequest extends BaseRequest {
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
