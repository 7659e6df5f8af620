/*
 * Response model exposing is_elite as a raw int through is_elite().
 */
package com.solsato.educationplatform.net.resp;

public final class CheckEliteResponse {
    private int is_elite;

    private int tpl;

    public final int is_elite() {
        return this.is_elite;
    }
}
