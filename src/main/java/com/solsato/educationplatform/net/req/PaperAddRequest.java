/*
 * Pairs an int paper_id with a token string; paper_id is 0 and token null until their setters run,
 * and neither is checked.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class PaperAddRequest extends BaseRequest {
    private int paper_id;
    private String token;

    public final int getPaper_id() {
        return this.paper_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
