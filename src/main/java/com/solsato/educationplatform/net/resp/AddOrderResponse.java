/*
 * Response model for an order result with many fee, time and status fields. Only order_sn,
 * order_type, pay_fee and payment_method have getters, and nothing in the class assigns any field.
 */
package com.solsato.educationplatform.net.resp;

public final class AddOrderResponse {
    private int add_time;
    private int coupon_fee;
    private String discount_desc;
    private int discount_fee;
    private int ecard_fee;
    private String id;
    private int last_time;

    private String order_sn;
    private Object order_source;
    private int order_status;
    private String order_type;

    private String pay_sn;
    private Object pay_time;
    private int pay_fee;

    private int payment_method;
    private int point_fee;
    private int refund_fee;
    private int refund_status;

    private int total_fee;
    private int user_id;
    private int wallet_fee;
    private Object order_desc;

    public final String getOrder_sn() {
        return order_sn;
    }

    public final String getOrder_type() {
        return order_type;
    }

    /**
     * Fees are plain ints here, so an unfilled pay_fee reads 0 rather than null.
     */
    public final int getPay_fee() {
        return pay_fee;
    }

    public final int getPayment_method() {
        return payment_method;
    }
}
