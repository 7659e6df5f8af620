/*
 * Holds a page number and a token string; page begins at 0 and token at null until set, and
 * neither setter checks its argument.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetInvoiceListRequestModel extends BaseRequest {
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
