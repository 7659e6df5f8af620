/*
 * Carries one int num, 0 by default, unlike GetHotKeyRequestModel whose num starts at 5.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class HotWordRequest extends BaseRequest {
    private int num;

    public final int getNum() {
        return this.num;
    }

    public final void setNum(int num) {
        this.num = num;
    }
}
