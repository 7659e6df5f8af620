package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * from is the screen that asks for the menu; int, so 0 when unset.
 */
public final class MenuListRequestModel extends BaseRequest {
    private int from;
    private String token;

    public final int getFrom() {
        return this.from;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setFrom(int from) {
        this.from = from;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
