/*
 * Pairs a list of filter options with a list of tutoring entries; both are only read here and may
 * be null if never assigned.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 考前辅导
 */
public final class TestTutorRespModel extends ResponseModel {
    private List<FiltersBeanRespModel> filter;
    private List<TestTutorItemRespModel> list;

    public final List<FiltersBeanRespModel> getFilter() {
        return filter;
    }

    public final List<TestTutorItemRespModel> getList() {
        return list;
    }
}
