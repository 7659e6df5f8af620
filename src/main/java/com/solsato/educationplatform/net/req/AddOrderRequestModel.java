/*
 * Holds the inputs for creating an order: integer fee amounts, an optional coupon reference, the
 * course id list as one string and the login token. Each value is stored by its setter and
 * returned unchanged by its getter, with no checks or derived values.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：生成订单请求体
 *
 */

public final class AddOrderRequestModel extends BaseRequest {
    private int balance_fee; //余额抵扣金额
    private int coupon_fee; //优惠券抵扣金额，没有为0
    /**
     * Held as a String; if setCoupon_sn is never called it stays null, not the value 0 the field
     * comment mentions.
     */
    private String coupon_sn; //用户使用的优惠券ID，如果没有则为0
    private String goods_ids; //课程ID集合
    /**
     * Nothing here computes this from total_fee, coupon_fee and balance_fee, so the caller must
     * set each amount so that they agree.
     */
    private int pay_fee; //最终需要支付的金额，整型
    private String token; //用户登录token
    private int total_fee; //商品原始总金额，整型

    public final int getBalance_fee() {
        return this.balance_fee;
    }

    public final int getCoupon_fee() {
        return this.coupon_fee;
    }

    public final String getCoupon_sn() {
        return this.coupon_sn;
    }

    public final String getGoods_ids() {
        return this.goods_ids;
    }

    public final int getPay_fee() {
        return this.pay_fee;
    }

    public final String getToken() {
        return this.token;
    }

    public final int getTotal_fee() {
        return this.total_fee;
    }

    public final void setBalance_fee(int balance_fee) {
        this.balance_fee = balance_fee;
    }

    public final void setCoupon_fee(int coupon_fee) {
        this.coupon_fee = coupon_fee;
    }

    public final void setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
    }

    public final void setGoods_ids(String goods_ids) {
        this.goods_ids = goods_ids;
    }

    public final void setPay_fee(int pay_fee) {
        this.pay_fee = pay_fee;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }
}
