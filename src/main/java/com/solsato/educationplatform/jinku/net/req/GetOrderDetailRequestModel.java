/*
 * Order-detail request holding a token and an order number on top of the common BaseRequest
 * fields.
 */
package com.solsato.educationplatform.jinku.net.req;

import android.content.Context;

public class GetOrderDetailRequestModel extends BaseRequest {

    /**
     * Both fields have package access, so classes in this package can also assign them directly
     * without the setters.
     */
    String token;

    /*
     * 订单编号
     * */
    String order_sn;

    public GetOrderDetailRequestModel(Context context) {
        super(context);
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getToken() {
        return token;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
