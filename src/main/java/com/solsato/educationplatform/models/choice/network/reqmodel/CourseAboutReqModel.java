/*
 * Carries five string fields on BaseRequestModel: item id, item type, parents, region and uids.
 * Each accessor touches only its own field, so the setters can run in any order and calling one
 * never changes another. A field that is never set reads back as null.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CourseAboutReqModel extends BaseRequestModel {
    private String itemId;
    /**
     * Free text; no enum or allowed set of values is checked.
     */
    private String itemType;
    private String parents;
    private String region;
    private String uids;

    public final String getItemId() {
        return this.itemId;
    }

    public final String getItemType() {
        return this.itemType;
    }

    public final String getParents() {
        return this.parents;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getUids() {
        return this.uids;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
