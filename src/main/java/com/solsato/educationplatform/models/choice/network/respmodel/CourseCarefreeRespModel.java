/*
 * Wraps a read-only list of CarefreeItemRespModel entries; getList returns the stored reference,
 * which is null if it was never filled.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 无忧服务的list
 *
 *
 */
public final class CourseCarefreeRespModel  extends ResponseModel {

    private List<CarefreeItemRespModel> list;

    public List<CarefreeItemRespModel> getList() {
        return list;
    }

}
