/*
 * Carries the ids and the type as two strings, stored and returned as given; there is no login
 * token field, and the type code is not checked here.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * description：根据内容模块或者ID领取优惠券
 *
 */

public final class GetContentCouponsRequest extends BaseRequest {

    private String ids; //知识库ID
    private String type; //类型：1文章、2专题

    public final String getIds() {
        return this.ids;
    }

    public final String getType() {
        return this.type;
    }

    public final void setIds(String ids) {
        this.ids = ids;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
