/*
 * Holds the four parameters for fetching a teacher's time: head teacher, live course, service and
 * teacher ids, each a string that is null until set. Its fields match the booking time request
 * without the label id, so a caller building both can copy these four values across.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 老师时间请求模型
 */

public final class TeacherTimeReqModel extends BaseRequestModel {

    /**班主任ID*/
    private String classId;

    /**直播课ID*/
    private String liveCourseId;

    /**服务ID	*/
    private String serviceId;

    /**老师的id*/
    private String teacherId;

    public final String getClassId() {
        return classId;
    }

    public final String getLiveCourseId() {
        return liveCourseId;
    }

    public final String getServiceId() {
        return serviceId;
    }

    public final String getTeacherId() {
        return teacherId;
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
