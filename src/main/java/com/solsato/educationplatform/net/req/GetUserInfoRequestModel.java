/*
 * Request carrying one token string, null until setToken is called, alongside whatever BaseRequest
 * supplies.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetUserInfoRequestModel extends BaseRequest {
    private String token;

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
