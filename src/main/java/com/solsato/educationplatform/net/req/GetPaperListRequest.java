/*
 * Holds a page, a page_size and a token. page and page_size both start at 0 and accept any int,
 * negative ones included, since the setters store values unchanged.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetPaperListRequest extends BaseRequest {
    private int page;
    private int page_size;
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
