/*
 * Response model exposing one invoice_token string, null until filled.
 */
package com.solsato.educationplatform.net.resp;

public final class CheckInvoiceCodeResponse {
    private String invoice_token;

    public final String getInvoice_token() {
        return this.invoice_token;
    }
}
