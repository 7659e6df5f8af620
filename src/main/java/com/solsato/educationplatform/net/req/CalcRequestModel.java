/*
 * Holds the inputs for a coupon price calculation: a balance deduction amount, coupon serial
 * numbers, goods ids and the login token, each stored and returned unchanged.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：优惠券参数计算
 *
 */

public final class CalcRequestModel extends BaseRequest {
    /**
     * Plain integer amount that stays 0 unless setBalance_fee is called.
     */
    private int balance_fee; //余额抵扣金额
    private String coupon_sn; //多张优惠券逗号分隔，没有传空
    /**
     * Course ids travel in one string; no splitting or validation happens here.
     */
    private String goods_ids;
    private String token;

    public final int getBalance_fee() {
        return this.balance_fee;
    }

    public final String getCoupon_sn() {
        return this.coupon_sn;
    }

    public final String getGoods_ids() {
        return this.goods_ids;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setBalance_fee(int balance_fee) {
        this.balance_fee = balance_fee;
    }

    public final void setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
    }

    public final void setGoods_ids(String goods_ids) {
        this.goods_ids = goods_ids;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
