/*
 * Holds the String parameters of a course status request, on top of BaseRequestModel. It only
 * stores and returns them, with no checks, so unset fields stay null.
 */
package com.solsato.educationplatform.models.choose.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class CourseStatusReqModel extends BaseRequestModel {
    private String itemId;// 课程ID
    private String parents;// 父级ID
    private String region;
    /**
     * Plain String with no parsing, so several ids must be combined by the caller.
     */
    private String uids;

    public String getItemId() {
        return itemId;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }

    public String getUids() {
        return uids;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
