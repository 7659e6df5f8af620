/*
 * Holds one teacher entry: twelve String values that have only getters, plus an isPdfDownloaded
 * flag that callers can change through setPdfDownloaded.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class CourseTeacherItemRespModel extends ResponseModel {

    /**
     * Starts false; setPdfDownloaded is the only code here that changes it.
     */
    private boolean isPdfDownloaded;

    /**
     * All of these are text, including state and the ids. Nothing in the class assigns them, so
     * each is null unless set from outside it.
     */
    private String teacherId, teacherName, teacherDescription,
            shareType, photoUrl, appointmentInfo, liveUrl, liveCourseId, state, caseUrl, classId, serviceId;

    public boolean isPdfDownloaded() {
        return isPdfDownloaded;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherDescription() {
        return teacherDescription;
    }

    public String getShareType() {
        return shareType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getAppointmentInfo() {
        return appointmentInfo;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getLiveCourseId() {
        return liveCourseId;
    }

    public String getState() {
        return state;
    }

    public String getCaseUrl() {
        return caseUrl;
    }

    public String getClassId() {
        return classId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setPdfDownloaded(boolean pdfDownloaded) {
        isPdfDownloaded = pdfDownloaded;
    }
}
