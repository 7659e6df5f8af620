/*
 * Holds the keyword, paging, type and token values for one search, each with a non-null default,
 * so an untouched instance already has a value in every field.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class SearchRequestModel extends BaseRequest {
    /**
     * keyword and token start as empty strings rather than null, so reading either before any
     * setter runs does not yield null.
     */
    private String keyword = "";
    /**
     * page starts at 1 and page_size at 10, so a fresh instance describes the first page with a
     * size of 10; type starts at 1.
     */
    private int page = 1;
    private int page_size = 10;
    private String token = "";
    private int type = 1;

    public final String getKeyword() {
        return this.keyword;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getPage_size() {
        return this.page_size;
    }

    public final String getToken() {
        return this.token;
    }

    public final int getType() {
        return this.type;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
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

    public final void setType(int type) {
        this.type = type;
    }
}
