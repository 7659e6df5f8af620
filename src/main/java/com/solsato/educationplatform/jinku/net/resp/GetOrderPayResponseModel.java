/*
 * Field-only holder for an order's payment record: totals, each payment channel's share, refund
 * and status values and the order number, all Strings apart from order_desc. It declares no
 * methods and does not implement Serializable, so its private fields can be read or written only
 * through reflection.
 */
package com.solsato.educationplatform.jinku.net.resp;

public class GetOrderPayResponseModel {
    private String last_time;
    /*
     * 总金额＊
     * */
    private String total_fee;
    private String user_id;
    /*
     * 支付金额 ＊
     * */
    private String pay_fee;
    /*
     * 支付订单号＊
     * */
    private String pay_sn;
    /*
     * 实际支付成功时间＊
     * */
    private String pay_time;
    private String id;
    /*
     * 居士积分支付金额＊
     * */
    private String point_fee;
    /*
     * 退款金额＊
     * */
    private String refund_fee;
    /*
     * 优惠信息＊
     * */
    private String discount_desc;
    /*
     * 电子卡支付金额＊
     * */
    private String ecard_fee;
    /*
     * 余额支付金额＊
     * */
    private String wallet_fee;
    /*
     * 优惠金额＊
     * */
    private String discount_fee;
    private String order_type;
    /*
     * 退款状态＊
     * */
    private String refund_status;
    /*
     * 订单编号＊
     * */
    private String order_sn;
    private String coupon_fee;
    private Object order_desc;
    private String order_status;
    /*
     * 订单来源＊
     * */
    private String order_source;

}
