/*
 * Holds a paper_option_id, a paper_question_id and a token, each with a plain getter and setter.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class PaperSelectRequest extends BaseRequest {
    /**
     * Both ids are ints defaulting to 0, and nothing here checks that the option id belongs to the
     * question id, so that pairing is left to the caller.
     */
    private int paper_option_id;
    private int paper_question_id;
    private String token;

    public final int getPaper_option_id() {
        return this.paper_option_id;
    }

    public final int getPaper_question_id() {
        return this.paper_question_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setPaper_option_id(int paper_option_id) {
        this.paper_option_id = paper_option_id;
    }

    public final void setPaper_question_id(int paper_question_id) {
        this.paper_question_id = paper_question_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
