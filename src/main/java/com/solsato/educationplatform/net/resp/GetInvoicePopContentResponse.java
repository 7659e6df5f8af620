package com.solsato.educationplatform.net.resp;

/**
 * Holds the text of the mailing-address notice. It is null when the value is absent.
 */
public final class GetInvoicePopContentResponse {
    private String content;

    public final String getContent() {
        return this.content;
    }
}
