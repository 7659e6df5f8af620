/*
 * Carries course ids in one string plus the login token; the id string is stored as given, so
 * joining the ids with commas is the caller's job.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：获取所有播放进度请求体
 *
 */

public final class GetAllPlayProgressRequest extends BaseRequest {
    private String goods_id; //多个课程ID用逗号（,）分开
    private String token; //用户登录token

    public final String getGoods_id() {
        return this.goods_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
