/*
 * Pairs a video_url string with a token string; both start as null and are stored exactly as
 * passed to the setters, without trimming or checks.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetNewM3u8UrlRequestModel extends BaseRequest {
    private String token;
    private String video_url;

    public final String getToken() {
        return this.token;
    }

    public final String getVideo_url() {
        return this.video_url;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
