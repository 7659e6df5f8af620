/*
 * Holds six string fields on BaseRequestModel: item id, item type, page number, parents, region
 * and uids, which is the course-about field set plus a page number. Setters overwrite without
 * validation, and unset fields read as null.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CourseCommentReqModel extends BaseRequestModel {
    private String itemId;
    private String itemType;
    /**
     * Paging value kept as text; moving to another page means the caller sets a new string such as
     * "3", since nothing here counts pages.
     */
    private String pageNum;
    private String parents;
    private String region;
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

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
