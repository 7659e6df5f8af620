/*
 * Groups a list of RecommendListRespModel items with the values that identify the request they
 * belong to: list type, parent, item id and type, and page number. Those identifying fields can
 * only be written here, through setters, while only the id and the list can be read back.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * goodDetailAll
 */

public final class GoodDetailAllRespModel extends ResponseModel {
    private int id;
    private String listType;
    private String parents;
    private String itemId;
    private String pageNum;
    private String itemType;
    private List<RecommendListRespModel> list;

    public int getId() {
        return id;
    }

    public List<RecommendListRespModel> getList() {
        return list;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setList(List<RecommendListRespModel> list) {
        this.list = list;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }
}
