/*
 * Carries one String uids, stored exactly as given and null until set.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetTokenRequestModel extends BaseRequest {
    private String uids;

    public final String getUids() {
        return this.uids;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
