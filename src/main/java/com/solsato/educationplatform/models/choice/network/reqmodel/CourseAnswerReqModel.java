/*
 * Holds eight string fields on BaseRequestModel, adding a question id, a type value and a page
 * number to the item, item type, parents, region and uids fields. Every accessor reads or writes
 * its field directly with no checks, so the caller decides which fields to fill.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CourseAnswerReqModel extends BaseRequestModel {
    private String itemId;
    private String itemType;
    /**
     * A page value such as "2" is returned exactly as set; no arithmetic or bounds check happens
     * here.
     */
    private String pageNum;
    private String parents;
    private String questionId;
    private String region;
    /**
     * Distinct from itemType; the two are stored separately and this class never compares them or
     * derives one from the other.
     */
    private String type;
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

    public final String getQuestionId() {
        return this.questionId;
    }

    public final String getRegion() {
        return this.region;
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

    public final void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
