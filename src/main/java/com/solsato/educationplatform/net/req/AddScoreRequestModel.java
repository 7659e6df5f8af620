/*
 * Holds a goods id and a uids value, both as strings, for a score-adding request; the setters
 * store them and the getters return them unchanged.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class AddScoreRequestModel extends BaseRequest {
    private String goods_id;
    private String uids;

    public final String getGoods_id() {
        return this.goods_id;
    }

    public final String getUids() {
        return this.uids;
    }

    public final void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
