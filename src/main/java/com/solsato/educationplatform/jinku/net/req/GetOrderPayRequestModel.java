/*
 * Request for an order's payment record: token, order number, order type and total amount, all as
 * Strings, plus the common fields BaseRequest sets when the object is created.
 */
package com.solsato.educationplatform.jinku.net.req;

import android.content.Context;

public class GetOrderPayRequestModel extends BaseRequest {
    private String token;

    /*
     * 订单编号
     * */
    private String order_sn;
    /*
     * 订单类型
     * */
    private String order_type;
    /*
     * ＊总金额＊
     * */
    private String total_fee;

    public GetOrderPayRequestModel(Context context) {
        // The timestamp and session id inherited from BaseRequest are captured here, so a reused
        // instance keeps the values from when it was built.
        super(context);
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getToken() {
        return token;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }
}
