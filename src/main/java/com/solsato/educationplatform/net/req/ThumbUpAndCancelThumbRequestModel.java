/*
 * Request model holding a resource id, a token and an integer type code; all three stay at 0 or
 * null until their setters are called, and the class places no range limit on type.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class ThumbUpAndCancelThumbRequestModel extends BaseRequest{
    private int resource_id;
    private String token;
    private int type;

    public final int getResource_id() {
        return this.resource_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final int getType() {
        return this.type;
    }

    public final void setResource_id(int resource_id) {
        this.resource_id = resource_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
