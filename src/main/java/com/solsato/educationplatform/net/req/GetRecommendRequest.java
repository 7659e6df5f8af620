/*
 * Carries one int goods_id, which stays 0 until setGoods_id stores a value.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetRecommendRequest extends BaseRequest {
    private int goods_id;

    public final int getGoods_id() {
        return this.goods_id;
    }

    public final void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }
}
