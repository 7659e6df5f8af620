/*
 * Holds itemId, sortType, type and uids as strings with plain getters and setters. There are no
 * defaults or checks, so unset values are null.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class ReportingPeriodReqModel extends BaseRequestModel {

    private String itemId;
    /**
     * sortType and type are separate free-text fields; neither is limited to a fixed set of values
     * here.
     */
    private String sortType;
    private String type;
    private String uids;

    public final String getItemId() {
        return this.itemId;
    }

    public final String getSortType() {
        return this.sortType;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUids() {
        return this.uids;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
