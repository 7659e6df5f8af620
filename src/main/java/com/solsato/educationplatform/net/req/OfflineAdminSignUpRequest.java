/*
 * Holds activity_id, token and user_ids strings; OfflineSignUpRequest shares the activity id and
 * token but takes a latitude and longitude in place of user_ids.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class OfflineAdminSignUpRequest extends BaseRequest {
    private String activity_id;
    private String token;
    /**
     * One String despite the plural name, so several ids have to travel as a single text value.
     */
    private String user_ids;

    public final String getActivity_id() {
        return this.activity_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getUser_ids() {
        return this.user_ids;
    }

    public final void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setUser_ids(String user_ids) {
        this.user_ids = user_ids;
    }
}
