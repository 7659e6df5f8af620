/*
 * Adds a poster_url String, read through getPoster_url, to the members inherited from BaseRequest.
 */
package com.solsato.educationplatform.net.resp;

import com.solsato.educationplatform.net.BaseRequest;

public final class TaskGetCodeResponse extends BaseRequest {
    private String poster_url;

    public final String getPoster_url() {
        return this.poster_url;
    }
}
