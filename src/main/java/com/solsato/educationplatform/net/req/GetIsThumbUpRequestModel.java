/*
 * Holds a resource id, a type and a token, each with a plain getter and setter, and mirrors
 * GetThumbUpRequestModel field for field.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetIsThumbUpRequestModel extends BaseRequest {
    private int resource_id;
    private String token;
    /**
     * An int with no range fixed here; it is 0 until setType is called.
     */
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
