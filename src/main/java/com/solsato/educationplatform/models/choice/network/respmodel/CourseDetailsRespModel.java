/*
 * Holds a course's chapter list plus item id, parents and an index string for the current course.
 * Unlike the other fields, curCourseIndex starts as an empty string and its setter rejects null,
 * so through this class's own methods it cannot become null. The other fields start null and are
 * stored as given.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CourseDetailsRespModel extends ResponseModel {
    private String curCourseIndex = "";
    private int id;
    private String itemId;
    private List<CourseChapterRespModel> list;
    private String parents;
    private String deleteKey;
    private String uids;

    public final void setCurCourseIndex(String curCourseIndex) {
        // Throws immediately on null so the non-null default cannot be replaced by null.
        Intrinsics.checkNotNullParameter(curCourseIndex, "<set-?>");
        this.curCourseIndex = curCourseIndex;
    }

    public final String getCurCourseIndex() {
        return this.curCourseIndex;
    }

    public final int getId() {
        return this.id;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final List<CourseChapterRespModel> getList() {
        return this.list;
    }

    public final String getParents() {
        return this.parents;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setList(List<CourseChapterRespModel> list) {
        this.list = list;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
