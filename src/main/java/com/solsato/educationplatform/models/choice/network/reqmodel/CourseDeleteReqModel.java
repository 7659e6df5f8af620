/*
 * Wraps a list of CourseDeleteItemReqModel entries together with a uids string on
 * BaseRequestModel.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public final class CourseDeleteReqModel extends BaseRequestModel {
    private List<CourseDeleteItemReqModel> list;
    private String uids;

    public final List<CourseDeleteItemReqModel> getList() {
        return this.list;
    }

    public final String getUids() {
        return this.uids;
    }

    /**
     * Stores the list reference itself, not a copy, so later changes to the caller's list show
     * through getList; passing null leaves the list unset.
     */
    public final void setList(List<CourseDeleteItemReqModel> list) {
        this.list = list;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
