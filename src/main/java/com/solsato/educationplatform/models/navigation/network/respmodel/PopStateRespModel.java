/*
 * Groups four nested parts of one response: a required course, a pop part, an unpaid order and
 * service info. Only getters exist and nothing in this class assigns the fields, so any part that
 * is absent stays null and callers must check before use.
 */
package com.solsato.educationplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class PopStateRespModel extends ResponseModel {

    private RequireCourseRespModel requiredCourse;
    private PopRespModel pop;
    private UnPaidOrderRespModel unpaidOrder;
    private ServiceInfoRespModel serviceInfo;

    public RequireCourseRespModel getRequiredCourse() {
        return requiredCourse;
    }

    public PopRespModel getPop() {
        return pop;
    }

    public UnPaidOrderRespModel getUnpaidOrder() {
        return unpaidOrder;
    }

    public ServiceInfoRespModel getServiceInfo() {
        return serviceInfo;
    }

}
