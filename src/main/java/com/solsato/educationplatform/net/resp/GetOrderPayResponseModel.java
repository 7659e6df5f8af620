/*
 * Groups an order's payment fields. All of them are Strings except order_desc, which is Object,
 * and they include amounts such as refund_fee, wallet_fee and pay_fee and codes such as order_type
 * and refund_status. The class declares no getters or setters, so no method of its own reads or
 * writes these values.
 */
package com.solsato.educationplatform.net.resp;

public final class GetOrderPayResponseModel {

    private String last_time;
    private String order_status;

    private String pay_time;
    private String refund_status;   //默认为0,1表示 限定不能退款

    private String refund_fee;      //默认传0.00，退款金额

    private Object order_desc;
    private String user_id;

    private String order_sn;
    private String discount_fee;

    private String wallet_fee;      //钱包抵用金额
    private String ecard_fee;       //圆梦卡抵用金额
    private String order_source;

    private String id;
    private String coupon_fee;      //优惠金额

    private String point_fee;
    private String discount_desc;

    private String pay_sn;
    private String total_fee;

    private String order_type;      //默认0 表示未支付；1表示显示支付宝付款。2表示银行卡付款

    private String pay_fee;
}
