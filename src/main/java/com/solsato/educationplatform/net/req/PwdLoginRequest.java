/*
 * Holds a user_name and a password string; both are stored exactly as passed, null until set, with
 * no hashing or masking in this class.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class PwdLoginRequest extends BaseRequest {
    private String password;
    private String user_name;

    public final String getPassword() {
        return this.password;
    }

    public final String getUser_name() {
        return this.user_name;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
