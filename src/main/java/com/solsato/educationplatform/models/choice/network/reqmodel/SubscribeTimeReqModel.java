/*
 * Holds the parameters for querying booking times: head teacher, label, live course, service and
 * teacher. It shares the head teacher, live course, service and teacher fields with the teacher
 * time request and adds only the label id.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 预约时间请求bean
 */

public final class SubscribeTimeReqModel extends BaseRequestModel {

    /**班主任ID*/
    private String classId;

    /**标签Id	*/
    private String labelNum;

    /**直播课ID*/
    private String liveCourseId;

    /**服务ID*/
    private String serviceId;

    /**老师的id	*/
    private String teacherId;

    public final String getClassId() {
        return classId;
    }

    public final String getLabelNum() {
        return labelNum;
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

    /**
     * The label id is typed as a string, so a numeric label such as 4 is passed as "4".
     */
    public final void setLabelNum(String labelNum) {
        this.labelNum = labelNum;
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
