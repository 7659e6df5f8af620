/*
 * Serializable response model holding a single url string, null until filled.
 */
package com.solsato.educationplatform.net.resp;

import java.io.Serializable;

public final class DoPayResponseModel implements Serializable {
    private String url;

    public final String getUrl() {
        return this.url;
    }
}
