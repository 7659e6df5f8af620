/*
 * Carries the parameters of a course refund request as plain strings: the user, the course item
 * with its parent directory, the region, and a section item with its own parent directory. Callers
 * fill it through the setters before passing it on. Nothing here validates or converts values, so
 * every getter returns null until its setter has run.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 退费请求参数
 */
public final class CourseRefundReqModel extends BaseRequestModel {

    /**用户id*/
    private String uids;



    /**课程id*/
    private String itemId;

    /**父目录id*/
    private String parents;

    /**地区*/
    private String region;

    /**章id*/
    private String sectionItemId;

    /**章父目录id*/
    private String sectionParents;

    public final String getItemId() {
        return itemId;
    }

    public final String getParents() {
        return parents;
    }

    public final String getRegion() {
        return region;
    }

    public final String getSectionItemId() {
        return sectionItemId;
    }

    public final String getSectionParents() {
        return sectionParents;
    }

    public final String getUids() {
        return uids;
    }

    /**
     * Stores the reference as given, with no checks, so passing null clears a course id that was
     * set earlier.
     */
    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setSectionItemId(String sectionItemId) {
        this.sectionItemId = sectionItemId;
    }

    public final void setSectionParents(String sectionParents) {
        this.sectionParents = sectionParents;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
