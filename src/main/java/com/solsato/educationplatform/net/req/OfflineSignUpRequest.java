/*
 * Holds an activity id, a latitude, a longitude and a token, all strings, each null until set.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class OfflineSignUpRequest extends BaseRequest {
    private String activity_id;
    /**
     * The coordinates are kept as text, not double, so the exact digits given to the setter are
     * stored without parsing, and a malformed value is not rejected here.
     */
    private String latitude;
    private String longitude;
    private String token;

    public final String getActivity_id() {
        return this.activity_id;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
