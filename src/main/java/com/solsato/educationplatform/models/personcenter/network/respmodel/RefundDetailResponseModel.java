/*
 * Holds one refund record as read-only values: order and refund ids, refund method, progress,
 * amount, dates, reasons, coupon, and the refunded goods as an OrderDetailsGoodsResponseModel.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Reason: 退款记录\退款商品的返回model
 */

public class RefundDetailResponseModel extends ResponseModel {

    private String  orderID;  //订单号
    private String type;  //退款方式
    private String refundSchedule; //退款进度
    /**
     * The amount is a double, so it reads 0.0 when unset and is subject to binary rounding; format
     * it for display rather than comparing it exactly.
     */
    private double refundedPay; //退款金额
    private String refundedDate;  //退款申请日期
    /**
     * The displayed refund id is an int, unlike the String refundedId, so the two cannot be
     * compared directly. When unset it reads 0.
     */
    private int cancelOrderId;//显示的退款id
    private String refundedId;    //退款id
    private String coupon;   //优惠券
    private String refundedCause; //退款申请原因
    private String refundedSuccessDate;  //退款成功日期
    private String failedCause;   //退款失败原因
    private OrderDetailsGoodsResponseModel goods; //商品详情

    public String getCoupon() {
        return coupon;
    }

    public int getCancelOrderId() {
        return cancelOrderId;
    }

    public String getFailedCause() {
        return failedCause;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getRefundedCause() {
        return refundedCause;
    }

    public String getRefundedDate() {
        return refundedDate;
    }

    public String getRefundedId() {
        return refundedId;
    }

    public String getRefundedSuccessDate() {
        return refundedSuccessDate;
    }

    public String getType() {
        return type;
    }

    public double getRefundedPay() {
        return refundedPay;
    }

    public String getRefundSchedule() {
        return refundSchedule;
    }

    public OrderDetailsGoodsResponseModel getGoods() {
        return goods;
    }
}
