/*
 * Asks for a token using the authenticated uids value, alongside the common fields BaseRequest
 * fills at construction.
 */
package com.solsato.educationplatform.jinku.net.req;

import android.content.Context;

public class GetTokenRequestModel extends BaseRequest {
    /**
     * 身份认证后的uids
     */
    private String uids;

    public GetTokenRequestModel(Context context) {
        super(context);
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
