/*
 * Response model for a page of activity entries, wrapping a list of ActivitiesListItemRespModel.
 * It also holds a cache marker string, the uids value, an int id and a page number, and every
 * field has both a getter and a setter.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ActivitiesListRespModel extends ResponseModel {

    private List<ActivitiesListItemRespModel> list;
    private String forCache;
    private String uids;
    /**
     * Defaults to 0 when never set, because it is a primitive int.
     */
    private int id;
    private String pageNum;

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public List<ActivitiesListItemRespModel> getList() {
        return list;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getUids() {
        return uids;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<ActivitiesListItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
