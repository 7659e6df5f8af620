/*
 * Holds a recommended item's detail header: item id, label array, parent, release time, study
 * count and course details. Every field except courseDetails and id has both a getter and a
 * setter, so those values can be replaced after the object is filled.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 推荐商品详情页
 */
public final class GoodsDetailRespModel extends ResponseModel {
    private String itemId;
    private  String[] label;
    private String parents;
    private String releaseTime;
    private int id;
    private String studyNum;
    private String courseDetails;

    public String getCourseDetails() {
        return courseDetails;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Returns the stored array, not a copy, so edits a caller makes to its elements change this
     * model.
     */
    public String[] getLabel() {
        return label;
    }

    public String getParents() {
        return parents;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLabel(String[] label) {
        this.label = label;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }
}
