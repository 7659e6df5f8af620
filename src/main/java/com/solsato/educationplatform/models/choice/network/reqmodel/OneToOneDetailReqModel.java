/*
 * Holds the parameters for the one-click booking list. It has the same head teacher, service,
 * guide teacher, booking-time and student fields as the booking request, plus a page number for
 * paging through results. Each value is a string that is kept until its setter replaces it.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 一键预约请求模型
 */

public final class OneToOneDetailReqModel extends BaseRequestModel {

    /**班主任ID*/
    private String classId;

    /**页码	*/
    private String pageNum;

    /**服务ID*/
    private String serviceId;

    /**导学老师的id	*/
    private String tchId;

    /**添加预约时间*/
    private String tchparents;

    /**学员ID*/
    private String uids;

    public final String getClassId() {
        return classId;
    }

    public final String getPageNum() {
        return pageNum;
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

    /**
     * The page number is text, so the caller converts it first; for example, page 3 is passed as
     * "3". Null leaves it unset.
     */
    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public final void setTchId(String tchId) {
        this.tchId = tchId;
    }

    public final void setTchparents(String tchparents) {
        this.tchparents = tchparents;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
