/*
 * Paged list request keyed by a token, with a page size and a page number added to the common
 * BaseRequest fields.
 */
package com.solsato.educationplatform.jinku.net.req;

import android.content.Context;

public class UnpayRequestModel extends BaseRequest {
    /**
     * 每页条数
     */
    private int page_size = 10;
    /**
     * 页码
     */
    private int page;
    private String token;

    public UnpayRequestModel(Context context) {
        super(context);
    }

    public int getPage() {
        return page;
    }

    public int getPage_size() {
        return page_size;
    }

    public String getToken() {
        return token;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
