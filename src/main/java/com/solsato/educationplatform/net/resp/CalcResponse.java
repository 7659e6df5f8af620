/*
 * Response model holding fee amounts as ints; its getters cover the coupon, pay, total and wallet
 * fees, and the class never assigns a field, so each reads 0 until filled.
 */
package com.solsato.educationplatform.net.resp;

public final class CalcResponse {
    private int coupon_fee;

    private int ecard_fee;

    private int pay_fee;

    private int point_fee;

    private int total_fee;

    private int wallet_fee;

    public final int getCoupon_fee() {
        return coupon_fee;
    }

    public final int getPay_fee() {
        return pay_fee;
    }

    public final int getTotal_fee() {
        return total_fee;
    }

    public final int getWallet_fee() {
        return wallet_fee;
    }
}
