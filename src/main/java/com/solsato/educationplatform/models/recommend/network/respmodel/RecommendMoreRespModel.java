/*
 * A page of recommended items under special_list, with a readable id and the list type and page
 * number. Those last two can be set but not read here.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RecommendMoreRespModel extends ResponseModel {

    private int id;
    /**
     * The getter and setter use the same underscored spelling as this field.
     */
    private List<RecommendListRespModel> special_list;

    public void setListType(String listType) {
        this.listType = listType;
    }

    private String listType;

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    private String pageNum;
    public int getId() {
        return id;
    }

    public List<RecommendListRespModel> getSpecial_list() {
        return special_list;
    }

    public void setSpecial_list(List<RecommendListRespModel> special_list) {
        this.special_list = special_list;
    }
}
