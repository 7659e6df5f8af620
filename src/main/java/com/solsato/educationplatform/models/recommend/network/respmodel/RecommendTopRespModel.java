/*
 * Recommended items under list, with id readable only, and listType and pageNum writable only.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RecommendTopRespModel extends ResponseModel {

    /**
     * id has no setter, so it remains 0 unless it is filled from outside this class's methods.
     */
    private int id;
    private List<RecommendListRespModel> list;
    private String listType;

    public void setList(List<RecommendListRespModel> list) {
        this.list = list;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    private String pageNum;

    public int getId() {
        return id;
    }

    public List<RecommendListRespModel> getList() {
        return list;
    }

}
