/*
 * Holds seven string fields on BaseRequestModel, pairing an ifclicklike value with item, parents,
 * region, serialTag and uids fields. There are no defaults, so a new instance has every field null
 * until its setter is called.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CommitPraiseReqModel extends BaseRequestModel {
    /**
     * Kept as a string rather than a boolean, so any text is accepted and nothing here maps it to
     * true or false.
     */
    private String ifclicklike;
    private String itemId;
    private String itemType;
    private String parents;
    private String region;
    /**
     * Separate from itemId; the two are set independently and nothing here links their values.
     */
    private String serialTag;
    private String uids;

    public final String getIfclicklike() {
        return this.ifclicklike;
    }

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

    public final String getSerialTag() {
        return this.serialTag;
    }

    public final String getUids() {
        return this.uids;
    }

    public final void setIfclicklike(String ifclicklike) {
        this.ifclicklike = ifclicklike;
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

    public final void setSerialTag(String serialTag) {
        this.serialTag = serialTag;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
