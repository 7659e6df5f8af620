/*
 * Holds the parameters for booking a one-to-one session: head teacher, service, guide teacher, a
 * booking-time value and the student, each kept as a string. Unlike the detail list request in
 * this package, it carries no page number.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 预约一对一请求模型
 */

public final class OneToOneDetailApplyReqModel extends BaseRequestModel {

    /**班主任ID*/
    private String classId;

    /**服务ID	*/
    private String serviceId;

    /**导学老师的id*/
    private String tchId;

    /**添加预约时间	*/
    private String tchparents;

    /**	学员ID*/
    private String uids;

    public final String getClassId() {
        return classId;
    }

    public final String getServiceId() {
        return serviceId;
    }

    public final String getTchId() {
        return tchId;
    }

    public final String getTchparents() {
        return tchparents;
    }

    public final String getUids() {
        return uids;
    }

    public final void setClassId(String classId) {
        this.classId = classId;
    }

    public final void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public final void setTchId(String tchId) {
        this.tchId = tchId;
    }

    /**
     * The field note calls this value the added booking time. It is stored as given, so the caller
     * chooses its text format.
     */
    public final void setTchparents(String tchparents) {
        this.tchparents = tchparents;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
