/*
 * Wraps a single int goods id, which is 0 until setGoods_id is called; there is no login token
 * field.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetAboutGoodsRequestModel extends BaseRequest {
    private int goods_id;

    public final int getGoods_id() {
        return this.goods_id;
    }

    public final void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }
}
