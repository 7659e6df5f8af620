/*
 * Request model holding open_id and union_id strings; it has no token field and no constructor, so
 * both ids start as null until their setters run.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class WXLoginRequest extends BaseRequest{
    private String open_id;
    private String union_id;

    public final String getOpen_id() {
        return this.open_id;
    }

    public final String getUnion_id() {
        return this.union_id;
    }

    public final void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public final void setUnion_id(String union_id) {
        this.union_id = union_id;
    }
}
