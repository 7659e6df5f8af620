/*
 * Carries the coupon ids as one string together with the login token; the string is passed through
 * as given, with no splitting, joining or checking.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：一键领取优惠券请求体
 *
 */

public final class CollectCouponsBatchRequest extends BaseRequest {
    private String coupon_ids;
    private String token;

    public final String getCoupon_ids() {
        return this.coupon_ids;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setCoupon_ids(String coupon_ids) {
        this.coupon_ids = coupon_ids;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
