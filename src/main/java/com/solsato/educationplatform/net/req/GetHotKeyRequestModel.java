/*
 * Carries one int num that starts at 5 instead of 0, so an instance that never calls setNum still
 * reports 5.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetHotKeyRequestModel extends BaseRequest {
    private int num = 5;

    public final int getNum() {
        return this.num;
    }

    public final void setNum(int num) {
        this.num = num;
    }
}
