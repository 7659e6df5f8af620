/*
 * One page of items for a more-section: the section id, its list and show types, a page number
 * held as a String, and the items as RecommendListRespModel.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class SpecialMoreListRespModel extends ResponseModel {
    private int id;
    private List<RecommendListRespModel> list;
    private String listType;
    /**
     * Held as text, so callers must convert it before doing arithmetic on it.
     */
    private String pageNum;
    private String showType;

    public final int getId() {
        return id;
    }

    public final List<RecommendListRespModel> getList() {
        return list;
    }

    public final String getListType() {
        return listType;
    }

    public final String getPageNum() {
        return pageNum;
    }

    public final String getShowType() {
        return showType;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setList(List<RecommendListRespModel> list) {
        this.list = list;
    }

    public final void setListType(String listType) {
        this.listType = listType;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setShowType(String showType) {
        this.showType = showType;
    }
}
