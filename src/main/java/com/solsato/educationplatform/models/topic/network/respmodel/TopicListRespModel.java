/*
 * Holds one page of topics as a list of TopicItemRespModel, together with an activity image and
 * link, an int id, and the pageNum, typeValue and uids strings.
 */
package com.solsato.educationplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class TopicListRespModel extends ResponseModel {

    private String activityImgUrl;
    private String activityUrl;
    private int id;
    private List<TopicItemRespModel> list;
    private String pageNum;
    private String typeValue;
    private String uids;

    public final String getActivityImgUrl() {
        return this.activityImgUrl;
    }

    public final String getActivityUrl() {
        return this.activityUrl;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Returns the stored list reference, so an item added through it shows up in this object;
     * setList swaps out the whole list.
     */
    public final List<TopicItemRespModel> getList() {
        return this.list;
    }

    public final void setList(List<TopicItemRespModel> list) {
        this.list = list;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }

}
