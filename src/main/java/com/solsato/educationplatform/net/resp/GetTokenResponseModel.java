/*
 * Holds two Strings, ssoTGC and token, each with a getter. The class is Serializable, so the pair
 * can be serialized as one object.
 */
package com.solsato.educationplatform.net.resp;

import java.io.Serializable;

public final class GetTokenResponseModel implements Serializable {

    private String ssoTGC;
    private String token;

    public final String getSsoTGC() {
        return this.ssoTGC;
    }

    public final String getToken() {
        return this.token;
    }
}
