/*
 * Wraps one course id held as a String, unlike the int goods ids in other requests; there is no
 * token field.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetAudioUrlRequest extends BaseRequest {
    private String goods_id; //课程ID

    public final String getGoods_id() {
        return this.goods_id;
    }

    public final void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}
