/*
 * Carries a page number and the login token; page has no preset value, so it is 0 unless setPage
 * is called.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：购物车列表请求体
 *
 */

public final class GetCartListRequestModel extends BaseRequest {

    private int page;
    private String token;

    public final int getPage() {
        return this.page;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
