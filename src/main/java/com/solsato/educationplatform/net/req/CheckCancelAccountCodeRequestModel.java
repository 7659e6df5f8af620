/*
 * Holds a verification code and the login token for a check tied to account cancellation; both are
 * strings that are stored and returned unchanged.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class CheckCancelAccountCodeRequestModel extends BaseRequest {
    private String code;
    private String token;

    public final String getCode() {
        return this.code;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
