/*
 * Response model exposing one int order_status, 0 when never filled.
 */
package com.solsato.educationplatform.net.resp;

public final class CheckOrderStatusResponse {
    private int order_status;

    public final int getOrder_status() {
        return this.order_status;
    }
}
