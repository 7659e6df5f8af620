/*
 * Holds the filters and paging for the course filter list: category, member, price, resource and
 * series as ints, the page and page size, and the login token. The constructor presets page_size
 * to 20; every other int starts at 0 and the token at null until set.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：课程筛选接口请求体
 *
 */

public final class ChooseListRequestModel extends BaseRequest {
    private int cate_id;
    private int member;
    /**
     * Starts at 0 because the constructor does not set it; whether the first page is 0 or 1 is not
     * decided here, so callers set it.
     */
    private int page;
    private int page_size;
    private int price;
    private int resource;
    private int series;
    private String token;

    public ChooseListRequestModel() {
        super();
        // Set after super() so that each new request asks for 20 items per page unless
        // setPage_size changes it.
        this.page_size = 20;
    }

    public final int getCate_id() {
        return this.cate_id;
    }

    public final int getMember() {
        return this.member;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getPage_size() {
        return this.page_size;
    }

    public final int getPrice() {
        return this.price;
    }

    public final int getResource() {
        return this.resource;
    }

    public final int getSeries() {
        return this.series;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public final void setMember(int member) {
        this.member = member;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final void setResource(int resource) {
        this.resource = resource;
    }

    public final void setSeries(int series) {
        this.series = series;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
