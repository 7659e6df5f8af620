/*
 * Holds an int pid and the login token; pid is 0 until setPid is called and is passed through
 * unchanged.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetCityRequestModel extends BaseRequest {
    private int pid;
    private String token;

    public final int getPid() {
        return this.pid;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setPid(int pid) {
        this.pid = pid;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
