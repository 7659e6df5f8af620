/*
 * Request model with a token and goods_ids held as one String rather than a list; the class does
 * no splitting or checking of that value.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class ShopCartDeleteRequestModel extends BaseRequest{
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
