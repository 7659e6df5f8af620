/*
 * Holds a list of course products plus an integer id, item id, learn status, order type, page
 * number and user info ids, each with a getter and setter that read or write the field directly.
 * The page number and order type are strings, so any arithmetic on pageNum needs parsing first.
 * Each CourseProductItemRespModel can hold a model of this type, so the two classes can nest.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class CourseProductRespModel extends ResponseModel {
    private String itemId;
    private String learnStatus;
    private int id;
    private List<CourseProductItemRespModel> list;
    private String orderType;
    private String pageNum;
    private String userInfoIds;

    public final int getId() {
        return this.id;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getLearnStatus() {
        return this.learnStatus;
    }

    /**
     * Returns the stored list, not a copy; edits through it change this model.
     */
    public final List<CourseProductItemRespModel> getList() {
        return this.list;
    }

    public final String getOrderType() {
        return this.orderType;
    }

    public final String getPageNum() {
        return this.pageNum;
    }

    public final String getUserInfoIds() {
        return this.userInfoIds;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setLearnStatus(String learnStatus) {
        this.learnStatus = learnStatus;
    }

    public final void setList(List<CourseProductItemRespModel> list) {
        this.list = list;
    }

    public final void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setUserInfoIds(String userInfoIds) {
        this.userInfoIds = userInfoIds;
    }
}
