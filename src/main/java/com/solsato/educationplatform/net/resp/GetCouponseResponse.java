/*
 * Response model with fields for a coupon id, a coupon_sn and an order_sn.
 */
package com.solsato.educationplatform.net.resp;

public final class GetCouponseResponse {

    private int coupon_id;

    private String coupon_sn;

    private String order_sn;
}
