/*
 * Has the same seven string fields and accessors as CourseDetailsReqModel, on BaseRequestModel,
 * but as a separate final class. Since neither class extends the other, an instance of one cannot
 * be passed where the other is expected. Fields start null, and setters store values unchanged.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CourseDetailsSectionReqModel extends BaseRequestModel {
    /**
     * Text flag with no parsing, so "1", "true" or an empty string are all kept exactly as given.
     */
    private String isSerialTalk;
    private String itemId;
    private String itemType;
    private String parents;
    private String region;
    /**
     * Set independently of itemType; no code here relates the two.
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
