/*
 * Wraps a list of question and answer pairs; getList returns the stored list itself, or null when
 * none was assigned.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class ProblemBaseRespModel extends ResponseModel {
    private List<ProblemItemRespModel> list;

    public final List<ProblemItemRespModel> getList() {
        return this.list;
    }
}
