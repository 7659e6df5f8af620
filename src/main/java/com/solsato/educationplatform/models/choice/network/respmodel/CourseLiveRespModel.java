/*
 * Wraps a list of live-session items and an int id; the id can be set but has no getter here,
 * while the list can only be read.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class CourseLiveRespModel extends ResponseModel {
    private int id;
    private List<CourseLiveItemRespModel> list;

    public final List<CourseLiveItemRespModel> getList() {
        return this.list;
    }

    public final void setId(int id) {
        this.id = id;
    }
}
