/*
 * Wraps one int course id, which is 0 until setGoods_id is called; there is no login token field.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：检查课程是否购买精英服务请求体
 *
 */

public final class CheckEliteRequest extends BaseRequest {
    private int goods_id; //课程ID

    public final int getGoods_id() {
        return this.goods_id;
    }

    public final void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }
}
