/*
 * Holds an int goods id and the login token for a catalogue lookup, each stored by its setter and
 * returned unchanged by its getter.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetCatelogueRequestModel extends BaseRequest {

    private int goods_id;
    private String token;

    public final int getGoods_id() {
        return this.goods_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
