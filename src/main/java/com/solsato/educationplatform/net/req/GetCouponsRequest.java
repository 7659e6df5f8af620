/*
 * Holds the int id of one coupon and the login token; the id stays 0 until setCoupon_id is called,
 * and nothing here checks it.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：领取优惠券（某一张优惠券）
 *
 */

public final class GetCouponsRequest extends BaseRequest {
    private int coupon_id;
    private String token;

    public final int getCoupon_id() {
        return this.coupon_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
