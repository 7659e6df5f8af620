/*
 * Response model for the recommend page. It holds an activity model, an id, and a list of special
 * sections whose entries are RecommendSpecialListRespModel.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class RecommendRespModel extends ResponseModel {

    private RecommendActivityRespModel activityModel;
    /**
     * Has a setter but no getter in this class.
     */
    private String forCache;
    private int id;
    /**
     * Each entry is one section with its own item lists; the value is null until it is parsed or
     * set.
     */
    private List<RecommendSpecialListRespModel> lists;

    public final RecommendActivityRespModel getActivityModel() {
        return activityModel;
    }

    public final int getId() {
        return id;
    }

    public final List<RecommendSpecialListRespModel> getLists() {
        return lists;
    }

    public final void setActivityModel(RecommendActivityRespModel activityModel) {
        this.activityModel = activityModel;
    }

    public final void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public final void setLists(List<RecommendSpecialListRespModel> lists) {
        this.lists = lists;
    }
}
