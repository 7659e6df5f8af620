/*
 * Pairs an int goods_id with an int type; both start at 0, and the setters store whatever int they
 * are given with no range check.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetGoodsTeachersRequest extends BaseRequest {
    private int goods_id;
    private int type;

    public final int getGoods_id() {
        return this.goods_id;
    }

    public final int getType() {
        return this.type;
    }

    public final void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
