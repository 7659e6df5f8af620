/*
 * One recommend section: its id, name, image, position and display strings, plus two item lists.
 * The section's items are in special_list, and jkycList holds TopYuanchuangRespModel entries. Only
 * the two lists have setters here; the other fields have getters only.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class RecommendSpecialListRespModel extends ResponseModel {
    private int id;
    private String img;
    private int index;
    private String isShowAnother;
    private String isShowMore;
    private List<TopYuanchuangRespModel> jkycList;
    private String listType;
    private String name;
    private String showType;
    private List<RecommendListRespModel> special_list;

    public final int getId() {
        return id;
    }

    public final String getImg() {
        return img;
    }

    public final int getIndex() {
        return index;
    }

    public final List<TopYuanchuangRespModel> getJkycList() {
        return jkycList;
    }

    public final String getListType() {
        return listType;
    }

    public final String getName() {
        return name;
    }

    public final String getShowType() {
        return showType;
    }

    public final List<RecommendListRespModel> getSpecial_list() {
        return special_list;
    }

    /**
     * Returns the raw string, not a boolean, so callers must compare its value themselves.
     */
    public final String isShowAnother() {
        return isShowAnother;
    }

    public final String isShowMore() {
        return isShowMore;
    }

    public final void setJkycList(List<TopYuanchuangRespModel> list) {
        this.jkycList = list;
    }

    public final void setSpecial_list(List<RecommendListRespModel> list) {
        this.special_list = list;
    }
}
