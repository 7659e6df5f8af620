/*
 * Holds an int cert_id, a score_ids string and a token, each with a plain getter and setter.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class ScoreReportRequest extends BaseRequest {
    private int cert_id;
    /**
     * One String for what may be many ids, so the caller has to join them before calling
     * setScore_ids.
     */
    private String score_ids;
    private String token;

    public final int getCert_id() {
        return this.cert_id;
    }

    public final String getScore_ids() {
        return this.score_ids;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setCert_id(int cert_id) {
        this.cert_id = cert_id;
    }

    public final void setScore_ids(String score_ids) {
        this.score_ids = score_ids;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
