/*
 * Holds a list of deletable course items and returns the stored list itself, null until assigned.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class CourseDeleteRespModel extends ResponseModel {
    private List<CourseDeleteItemRespModel> list;

    public final List<CourseDeleteItemRespModel> getList() {
        return this.list;
    }
}
