/*
 * Holds two strings, intentFrom and uids, for a personal-centre data request; both use plain
 * accessors, have no defaults and stay null until set.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 个人中心 获取数据
 */

public final class PersonCenterGetDataReqModel extends BaseRequestModel {

    /**
     * Stored as free text; nothing here limits it to a fixed set of values.
     */
    private String intentFrom;
    private String uids;

    public final String getIntentFrom() {
        return this.intentFrom;
    }

    public final String getUids() {
        return this.uids;
    }

    public final void setIntentFrom(String intentFrom) {
        this.intentFrom = intentFrom;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
