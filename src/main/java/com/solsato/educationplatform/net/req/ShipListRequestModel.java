/*
 * Request model for a paged call carrying a page number and a token; both keep their defaults, 0
 * and null, until set.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class ShipListRequestModel extends BaseRequest{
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
