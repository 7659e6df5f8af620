/*
 * Holds the payment request for an existing order: order number, order type, pay scene, pay type,
 * amount and login token, all as strings. Each setter stores its value as given; nothing here
 * converts or checks the codes listed beside the fields.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class DoPayRequestModel extends BaseRequest {

    private String order_sn;
    private String order_type; //(3职务、4证书、5人才测评)
    private String pay_scene;
    private String pay_type; //(1阿里支付、2微信支付、3平台币支付)
    private String token;
    /**
     * Unlike the int fee fields elsewhere in these requests, the amount is text here, so the
     * caller formats it before calling setTotal_fee.
     */
    private String total_fee;

    public DoPayRequestModel() {
        super();
    }

    public final String getOrder_sn() {
        return this.order_sn;
    }

    public final String getOrder_type() {
        return this.order_type;
    }

    public final String getPay_scene() {
        return this.pay_scene;
    }

    public final String getPay_type() {
        return this.pay_type;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getTotal_fee() {
        return this.total_fee;
    }

    public final void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public final void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public final void setPay_scene(String pay_scene) {
        this.pay_scene = pay_scene;
    }

    public final void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }
}
