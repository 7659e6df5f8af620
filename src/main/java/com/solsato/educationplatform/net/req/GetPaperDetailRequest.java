/*
 * Holds an int is_analysis, an int paper id and a token string, each exposed through its own
 * getter and setter.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetPaperDetailRequest extends BaseRequest {
    private int is_analysis;
    private int paper_id;
    private String token;

    public final int getPaper_id() {
        return this.paper_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final int is_analysis() {
        return this.is_analysis;
    }

    public final void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    /**
     * Writes the field read by is_analysis(); the value is an int, 0 by default, with no range
     * check here.
     */
    public final void set_analysis(int is_analysis) {
        this.is_analysis = is_analysis;
    }
}
