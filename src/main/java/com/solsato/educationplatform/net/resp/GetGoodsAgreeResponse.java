/*
 * Response model for an agreement entry with a name, a URL and an is_agree flag.
 */
package com.solsato.educationplatform.net.resp;

public final class GetGoodsAgreeResponse {

    private String agree_name;

    private String agree_url;

    private int is_agree;

    public final String getAgree_name() {
        return this.agree_name;
    }

    public final String getAgree_url() {
        return this.agree_url;
    }

    /**
     * Returns the raw int, so callers decide how to treat each value.
     */
    public final int is_agree() {
        return this.is_agree;
    }
}
