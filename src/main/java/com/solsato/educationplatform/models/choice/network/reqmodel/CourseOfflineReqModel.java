/*
 * Wraps a list of CourseOfflineItemReqModel entries and a uids string on BaseRequestModel.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public final class CourseOfflineReqModel extends BaseRequestModel {
    private List<CourseOfflineItemReqModel> list;
    private String uids;

    public final List<CourseOfflineItemReqModel> getList() {
        return this.list;
    }

    public final String getUids() {
        return this.uids;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so entries added afterwards still
     * appear through getList.
     */
    public final void setList(List<CourseOfflineItemReqModel> list) {
        this.list = list;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
