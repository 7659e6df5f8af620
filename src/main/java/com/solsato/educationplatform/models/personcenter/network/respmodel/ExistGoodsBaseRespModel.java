/*
 * Response model that groups, for one order, the lists of existing and unpaid goods and zero-price
 * item price records. It also holds the student card and coupon flags, study point balances, order
 * state, order id and total. All fields are read through getters. Only studyPoint also has a
 * setter, which lets callers overwrite that balance in place.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ExistGoodsBaseRespModel extends ResponseModel {
    private List<ExistGoodsInfoRespModel> lists;            // 存在商品列表
    private List<ExistGoodsInfoRespModel> noPaymentList;    // 历史未支付商品列表
    private List<CheckPriceRespModel> goods;                // 0元商品修改学生商品表
    private String studyCard;                               // 是否需要学生卡 0不需要 1需要
    private String coupon;                                  // 优惠券
    private String goodsId;                                 // 订单商品id字段
    private double studyPoint;                              // 历史已有学习币数量
    private double frostStudyPoint;                         // 可冻结学习币
    /**
     * A primitive int, so a missing state reads 0, which the adjacent comment lists as not
     * finished.
     */
    private int orderState;                                 // 0:未完成 1:完成
    private String orderId;                                 // 订单id
    /**
     * A double amount that reads 0.0 when not supplied, indistinguishable from a real zero total.
     */
    private double totalPay;                                // 订单商品总金额

    public String getCoupon() {
        return coupon;
    }

    public double getFrostStudyPoint() {
        return frostStudyPoint;
    }

    public List<CheckPriceRespModel> getGoods() {
        return goods;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public List<ExistGoodsInfoRespModel> getLists() {
        return lists;
    }

    /**
     * 历史未支付都要支付列表
     * @return 列表
     */
    public List<ExistGoodsInfoRespModel> getNoPaymentList() {
        return noPaymentList;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getStudyCard() {
        return studyCard;
    }

    public double getStudyPoint() {
        return studyPoint;
    }

    public double getTotalPay() {
        return totalPay;
    }

    public void setStudyPoint(double studyPoint) {
        this.studyPoint = studyPoint;
    }
}
