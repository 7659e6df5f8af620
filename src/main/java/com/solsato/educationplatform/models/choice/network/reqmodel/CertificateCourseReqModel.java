/*
 * Holds seven string values on top of BaseRequestModel, including a page number and a title
 * alongside the item fields. Setters store what they receive without trimming or checking, and
 * getters hand back the same reference, so an empty string and null stay distinct states that a
 * caller must handle.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CertificateCourseReqModel extends BaseRequestModel {
    private String itemId;
    private String itemType;
    /**
     * Stored as a string, so a paging value like "1" or "2" passes through untouched; nothing here
     * increments it or rejects a non-numeric value.
     */
    private String pageNum;
    private String parents;
    private String region;
    private String title;
    private String uids;

    public final String getItemId() {
        return this.itemId;
    }

    public final String getItemType() {
        return this.itemType;
    }

    public final String getPageNum() {
        return this.pageNum;
    }

    public final String getParents() {
        return this.parents;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getTitle() {
        return this.title;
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

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
