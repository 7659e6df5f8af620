/*
 * Holds the paging and filter values for the coupon list: page, status, type and the login token.
 * The constructor presets page to 1, while status and type start at 0 until set.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：优惠券列表请求体
 *
 */

public final class GetCouponListRequest extends BaseRequest {
    private int page;
    private int status;
    private String token;
    private int type;

    public GetCouponListRequest() {
        super();
        // Set after super(), so a request that never calls setPage asks for page 1.
        this.page = 1;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getStatus() {
        return this.status;
    }

    public final String getToken() {
        return this.token;
    }

    public final int getType() {
        return this.type;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
