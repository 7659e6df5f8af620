/*
 * Pairs a goods_ids string with a token string; goods_ids is a single String, so any list of ids
 * has to be joined into one value before setGoods_ids.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class OrderConfirmRequestModel extends BaseRequest {
    private String goods_ids;
    private String token;

    public final String getGoods_ids() {
        return this.goods_ids;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setGoods_ids(String goods_ids) {
        this.goods_ids = goods_ids;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
