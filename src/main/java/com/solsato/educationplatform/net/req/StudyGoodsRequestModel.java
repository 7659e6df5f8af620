/*
 * Request model for a goods listing with category, page, page size, token and two integer filters.
 * The field initializers and the no-arg constructor give every field except token a non-null start
 * value, so a fresh instance holds page 1, page_size 10, cert_id 0, has_score 0 and an empty
 * cate_id.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class StudyGoodsRequestModel extends BaseRequest{
    private String cate_id;
    /**
     * page, cert_id, has_score and page_size are boxed Integers, so their setters accept null and
     * the getters then return null; unboxing such a result into an int throws
     * NullPointerException.
     */
    private Integer page;
    private String token;
    private Integer cert_id=0;
    private Integer has_score=0;
    private Integer page_size=10;

    //有关goods请求,默认page=1，cate_id = ""
    public StudyGoodsRequestModel(){
        cate_id = "";
        page = 1;
    }

    public final String getCate_id() {
        return this.cate_id;
    }

    public final Integer getCert_id() {
        return this.cert_id;
    }

    public final Integer getHas_score() {
        return this.has_score;
    }

    public final Integer getPage() {
        return this.page;
    }

    public final Integer getPage_size() {
        return this.page_size;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public final void setCert_id(Integer cert_id) {
        this.cert_id = cert_id;
    }

    public final void setHas_score(Integer has_score) {
        this.has_score = has_score;
    }

    public final void setPage(Integer page) {
        this.page = page;
    }

    public final void setPage_size(Integer page_size) {
        this.page_size = page_size;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
