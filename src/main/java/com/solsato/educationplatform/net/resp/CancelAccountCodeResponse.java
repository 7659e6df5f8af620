/*
 * Response model exposing one mobile string, null until filled.
 */
package com.solsato.educationplatform.net.resp;

public final class CancelAccountCodeResponse {
    private String mobile;

    public final String getMobile() {
        return this.mobile;
    }
}
