/*
 * Request body carrying an authenticated uids value and a goods_id, on top of the device, session
 * and timestamp fields that BaseRequest fills when the object is built.
 */
package com.solsato.educationplatform.jinku.net.req;

import android.content.Context;

public class AddScoreRequestModel extends BaseRequest {

    /**
     * 身份认证后的uids
     */
    private String uids;
    /**
     * 与订单中保持一致
     */
    private String goods_id;

    public AddScoreRequestModel(Context context) {
        super(context);
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getUids() {
        return uids;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
