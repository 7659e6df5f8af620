/*
 * Holds url_schemes as a final String with no setter. The constructor gives it a non-null starting
 * value, so within this class's own code getUrl_schemes() never returns null and the value never
 * changes.
 */
package com.solsato.educationplatform.net.resp;

public final class GetURLSchemeListResponse {

    private final String url_schemes;

    public GetURLSchemeListResponse() {
        this.url_schemes = "";
    }

    public final String getUrl_schemes() {
        return this.url_schemes;
    }
}
