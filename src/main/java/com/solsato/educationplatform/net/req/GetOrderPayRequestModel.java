/*
 * Gathers four strings, order_sn, order_type, token and total_fee; each is null until its setter
 * runs, and none is checked or converted.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetOrderPayRequestModel extends BaseRequest {
    private String order_sn;
    private String order_type;
    private String token;
    /**
     * Kept as a String rather than a number, so the exact text the caller passes, such as "12.50",
     * is stored with none of the rounding a double could add.
     */
    private String total_fee;

    public final String getOrder_sn() {
        return this.order_sn;
    }

    public final String getOrder_type() {
        return this.order_type;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getTotal_fee() {
        return this.total_fee;
    }

    public final void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public final void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }
}
