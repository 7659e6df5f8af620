/*
 * Holds the order number, cancellation reason and login token for cancelling an order; each setter
 * stores its value as given and each getter returns it.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：取消订单
 *
 */

public final class CancelOrderRequestModel extends BaseRequest {
    private String order_sn; //订单号
    /**
     * Stays null if never set; no length or empty check is done here.
     */
    private String reason; //取消订单原因
    private String token; //用户登录token

    public final String getOrder_sn() {
        return this.order_sn;
    }

    public final String getReason() {
        return this.reason;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
