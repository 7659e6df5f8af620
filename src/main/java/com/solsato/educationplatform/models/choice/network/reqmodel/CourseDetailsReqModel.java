/*
 * Holds seven string fields on BaseRequestModel: isSerialTalk, sourceType, and the item id, item
 * type, parents, region and uids fields. Its fields and accessors match
 * CourseDetailsSectionReqModel, so the two differ only in type. Each setter stores the value as
 * given, and each field is null until set.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CourseDetailsReqModel extends BaseRequestModel {
    /**
     * A flag held as a string, so any text is accepted; nothing here turns it into a boolean or
     * checks for particular values.
     */
    private String isSerialTalk;
    private String itemId;
    private String itemType;
    private String parents;
    private String region;
    /**
     * Free-form text; no set of allowed values is enforced.
     */
    private String sourceType;
    private String uids;

    public final void setIsSerialTalk(String isSerialTalk) {
        this.isSerialTalk = isSerialTalk;
    }

    public final String getIsSerialTalk() {
        return this.isSerialTalk;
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

    public final String getSourceType() {
        return this.sourceType;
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

    public final void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
