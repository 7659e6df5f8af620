/*
 * Carries the single URL returned for an offline sign-up, read through getUrl.
 */
package com.solsato.educationplatform.net.resp;

public final class OfflineSignUpResponse {

    private String url;

    public final String getUrl() {
        return url;
    }
}
