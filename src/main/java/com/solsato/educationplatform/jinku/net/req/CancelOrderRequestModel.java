/*
 * Cancel-order request holding a token, the order number and a free-text reason, plus the common
 * fields BaseRequest sets in its constructor.
 */
package com.solsato.educationplatform.jinku.net.req;

import android.content.Context;

public class CancelOrderRequestModel extends BaseRequest {
    private String token;
    /*
     * 订单编号
     * */
    private String order_sn;
    /*
     * 取消原因（备注）
     * */
    private String reason;

    public CancelOrderRequestModel(Context context) {
        // Passing the Context up lets BaseRequest read the network type; the common fields,
        // including the timestamp, are taken at this point.
        super(context);
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getReason() {
        return reason;
    }

    public String getToken() {
        return token;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
