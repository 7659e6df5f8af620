/*
 * Holds a class plan: title, attendance text, a teacher list kept as a single string rather than a
 * collection, a live URL and a list of plan entries. None of the five fields has a setter, and
 * getLiveCourseList hands back the stored list itself.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class CoursePlanRespModel extends ResponseModel {
    private String attendClassInfo;
    private String classTeacherList;
    private String classTitle;
    private List<CoursePlanItemRespModel> liveCourseList;
    private String liveUrl;

    public final String getAttendClassInfo() {
        return this.attendClassInfo;
    }

    public final String getClassTeacherList() {
        return this.classTeacherList;
    }

    public final String getClassTitle() {
        return this.classTitle;
    }

    public final List<CoursePlanItemRespModel> getLiveCourseList() {
        return this.liveCourseList;
    }

    public final String getLiveUrl() {
        return this.liveUrl;
    }
}
