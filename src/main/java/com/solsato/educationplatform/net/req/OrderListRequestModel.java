/*
 * Holds a page, a page_size and a token, each with a plain getter and setter.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class OrderListRequestModel extends BaseRequest {
    private int page;
    /**
     * Defaults to 10, unlike GetPaperListRequest where page_size starts at 0, so callers can leave
     * it unset and still get a size of 10.
     */
    private int page_size = 10;
    private String token;

    public final int getPage() {
        return this.page;
    }

    public final int getPage_size() {
        return this.page_size;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
