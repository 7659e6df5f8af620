/*
 * Carries the parameters for adding one course to the shopping cart: the int course id, the login
 * token and a 0/1 selection flag. Each value sits in a field with a plain getter and setter, and
 * nothing is checked.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：加入购物车请求体
 *
 */

public final class AddCartRequest extends BaseRequest {
    private int goods_id; //商品id
    private String token; //登录用户
    /**
     * Defaults to 0 when set_buy is never called, and any int is stored as given.
     */
    private int is_buy; //大家都在选 ，0代表否，1代表是

    public final int getGoods_id() {
        return this.goods_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final int is_buy() {
        return this.is_buy;
    }

    public final void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void set_buy(int is_buy) {
        this.is_buy = is_buy;
    }
}
