/*
 * Wraps the activity list. getList returns this stored reference, which is null if it was never
 * assigned.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class SiteActivitiesRespModel extends ResponseModel {

    private List<SiteActivitiesItemRespModel> list;

    public List<SiteActivitiesItemRespModel> getList() {
        return list;
    }
}
