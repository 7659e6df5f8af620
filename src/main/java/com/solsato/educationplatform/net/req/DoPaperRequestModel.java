/*
 * Holds an int paper id and the login token; the id stays 0 until setPaper_id is called, and the
 * token stays null until setToken is called.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：用来获取可以的考卷列表
 *
 */

public final class DoPaperRequestModel extends BaseRequest {
    private int paper_id; //用来获取某场考试的所有考试清单
    private String token; //用户登录token，传空表示未登录

    public final int getPaper_id() {
        return this.paper_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
