/*
 * Holds the paging request for a course's comments: course id, page, page size and login token.
 * The constructor presets page_size to 20, while page starts at 0.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class CommentRequestModel extends BaseRequest {


    private int goods_id; //商品ID
    private int page;
    private int page_size;
    private String token;

    public CommentRequestModel() {
        super();
        // Applied after super(), so a later setPage_size call overrides it; a new request left
        // alone asks for 20 comments per page.
        this.page_size = 20;
    }

    public final int getGoods_id() {
        return this.goods_id;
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

    public final void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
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
