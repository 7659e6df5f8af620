/*
 * Update-check request adding two string flags, isDebug and needPop, to the common fields;
 * isDebug() returns the String itself, not a boolean.
 */
package com.solsato.educationplatform.bases.network.reqmodel;

public final class UpdateReqModel extends BaseRequestModel {

    private String isDebug;
    private String needPop;

    public final String getNeedPop() {
        return this.needPop;
    }

    public final String isDebug() {
        return this.isDebug;
    }

    public final void setDebug(String isDebug) {
        this.isDebug = isDebug;
    }

    public final void setNeedPop(String needPop) {
        this.needPop = needPop;
    }
}
