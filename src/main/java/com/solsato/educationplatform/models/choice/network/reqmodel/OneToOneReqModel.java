/*
 * Holds the parameters for listing one-to-one booking options for a student: head teacher,
 * service, page number, parent directory and region. Unlike the two detail requests, it has no
 * guide-teacher or booking-time fields and is scoped by parent directory and region instead.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 预约一对一请求模型
 */

public final class OneToOneReqModel extends BaseRequestModel {

    /**班主任ID*/
    private String classId;

    /**页码*/
    private String pageNum;

    /**父目录id*/
    private String parents;

    /**地区*/
    private String region;

    /**服务ID*/
    private String serviceId;

    /**学员ID*/
    private String uids;

    public final String getClassId() {
        return classId;
    }

    public final String getPageNum() {
        return pageNum;
    }

    public final String getParents() {
        return parents;
    }

    public final String getRegion() {
        return region;
    }

    public final String getServiceId() {
        return serviceId;
    }

    public final String getUids() {
        return uids;
    }

    public final void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Takes the page as a string, and nothing here increments it. A caller moving to the next page
     * computes the value itself, so "1" becomes "2".
     */
    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
