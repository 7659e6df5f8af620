/*
 * Bundles four string identifiers, for a class, a live course, a service and a teacher, into a
 * request model on BaseRequestModel. Each value is stored and returned as given and is null until
 * set. The setters have no side effects, so the order in which the fields are filled does not
 * matter.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CheckIsEnterReqModel extends BaseRequestModel {
    private String classId;
    private String liveCourseId;
    private String serviceId;
    private String teacherId;

    public final String getClassId() {
        return this.classId;
    }

    public final String getLiveCourseId() {
        return this.liveCourseId;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final String getTeacherId() {
        return this.teacherId;
    }

    public final void setClassId(String classId) {
        this.classId = classId;
    }

    public final void setLiveCourseId(String liveCourseId) {
        this.liveCourseId = liveCourseId;
    }

    public final void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public final void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
