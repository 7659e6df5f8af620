/*
 * Response model exposing one int invoice_id, which reads 0 when never filled.
 */
package com.solsato.educationplatform.net.resp;

public final class CreateInvoiceNewResponse {
    private int invoice_id;

    public final int getInvoice_id() {
        return this.invoice_id;
    }
}
