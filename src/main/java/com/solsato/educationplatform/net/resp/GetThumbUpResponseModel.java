/*
 * Carries a single int count, read through getNum(), which is 0 when never set.
 */
package com.solsato.educationplatform.net.resp;

public final class GetThumbUpResponseModel {

    private int num;

    public final int getNum() {
        return this.num;
    }
}
