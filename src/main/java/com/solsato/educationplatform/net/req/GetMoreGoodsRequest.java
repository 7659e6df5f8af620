/*
 * Holds a code string, a floor id and a token, all reference types, so each is null until its
 * setter runs.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetMoreGoodsRequest extends BaseRequest {
    private String code;
    /**
     * A boxed Integer rather than an int, so it can be left null, which a primitive field could
     * not be.
     */
    private Integer floor_id;
    private String token;

    public final String getCode() {
        return this.code;
    }

    public final Integer getFloor_id() {
        return this.floor_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setFloor_id(Integer floor_id) {
        this.floor_id = floor_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
