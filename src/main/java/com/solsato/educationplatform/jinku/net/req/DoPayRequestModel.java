/*
 * Payment request for an existing order: token, order number, pay type, order type, amount, pay
 * scene and openid, added to the common fields BaseRequest fills at construction. Every field here
 * is a String, including the amount, so the value set is passed on as given, with no parsing or
 * rounding in this class.
 */
package com.solsato.educationplatform.jinku.net.req;

import android.content.Context;

public class DoPayRequestModel extends BaseRequest {

    private String token;
    /**
     * 订单编号
     */
    private String order_sn;
    /**
     * 支付方式
     */
    private String pay_type;
    /**
     * 订单类型
     */
    private String order_type;
    /**
     * 支付金额
     */
    private String total_fee;
    /**
     * 支付场景
     */
    private String pay_scene;
    /**
     * Unlike its neighbours, this field has no description; it is set and read only through
     * setOpenid and getOpenid, and stays null if never set.
     */
    private String openid;

    public DoPayRequestModel(Context context) {
        super(context);
    }

    public String getOpenid() {
        return openid;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getPay_scene() {
        return pay_scene;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getToken() {
        return token;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setPay_scene(String pay_scene) {
        this.pay_scene = pay_scene;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }
}
