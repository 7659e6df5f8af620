/*
 * Response model exposing one text string, null until filled.
 */
package com.solsato.educationplatform.net.resp;

public final class GetCancelTextResponseModel {
    private String text;

    public final String getText() {
        return this.text;
    }
}
