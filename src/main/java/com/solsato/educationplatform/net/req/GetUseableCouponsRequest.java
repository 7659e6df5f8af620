/*
 * Holds goods_ids, goods_type and token, all as strings; each is null until its setter runs.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetUseableCouponsRequest extends BaseRequest {
    /**
     * A single String even though the name is plural, so any set of ids has to fit into one text
     * value before setGoods_ids.
     */
    private String goods_ids;
    private String goods_type;
    private String token;

    public final String getGoods_ids() {
        return this.goods_ids;
    }

    public final String getGoods_type() {
        return this.goods_type;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setGoods_ids(String goods_ids) {
        this.goods_ids = goods_ids;
    }

    public final void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
