/*
 * Request model carrying an invoice id and a token; no constructor sets them, so invoice_id starts
 * at 0 and token at null until the setters are called.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class ShipInfoRequestModel extends BaseRequest{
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
