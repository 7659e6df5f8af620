/*
 * Carries one token String, readable through getToken, and is Serializable.
 */
package com.solsato.educationplatform.jinku.net.resp;

import java.io.Serializable;

public class GetTokenResponseModel implements Serializable {

    private String token;


    public String getToken() {
        return token;
    }

}
