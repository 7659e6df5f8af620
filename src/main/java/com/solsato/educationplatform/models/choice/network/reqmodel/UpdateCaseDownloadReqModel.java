/*
 * Carries the head teacher id and service id used to request the list's cache data. Both are
 * strings kept unchanged with no defaults, so an unset one reads back as null.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 列表缓存数据请求参数bean
 */
public final class UpdateCaseDownloadReqModel extends BaseRequestModel {


    /**班主任ID*/
    private String classId;

    /**服务ID*/
    private String serviceId;

    public final String getClassId() {
        return classId;
    }

    public final String getServiceId() {
        return serviceId;
    }

    public final void setClassId(String classId) {
        this.classId = classId;
    }

    public final void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
