/*
 * Pairs a title string with a token string; unlike SearchRequestModel neither has a default, so
 * both are null until their setters run.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class SearchTitleRequestModel extends BaseRequest {
    private String title;
    private String token;

    public final String getTitle() {
        return this.title;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
