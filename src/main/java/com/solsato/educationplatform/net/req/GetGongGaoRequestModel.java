/*
 * Carries one int num, which stays 0 until setNum is called.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetGongGaoRequestModel extends BaseRequest {
    private int num;

    public final int getNum() {
        return this.num;
    }

    public final void setNum(int num) {
        this.num = num;
    }
}
