/*
 * Pairs an int invoice_id with a token string, the same shape as InvoiceDetailRequestModel;
 * invoice_id is 0 and token null until set.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class RevokeInvoiceRequestModel extends BaseRequest {
    private int invoice_id;
    private String token;

    public final int getInvoice_id() {
        return this.invoice_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setInvoice_id(int invoice_id) {
        this.invoice_id = invoice_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
