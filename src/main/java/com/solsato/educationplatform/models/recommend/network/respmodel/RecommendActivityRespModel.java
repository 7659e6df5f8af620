/*
 * Holds one activity record with two parallel groups of fields, pop and small, each with a detail
 * URL, an image URL, a show flag and a share type. Every field has a getter and a setter, and
 * GoodDetailBaseRespModel carries one instance as its activity model.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 活动
 */
public final class RecommendActivityRespModel extends ResponseModel {
    private int id;
    private String popDetailUrl;
    private String popImgUrl;
    /**
     * Show flags are text, not booleans, so callers compare the returned string to decide whether
     * to display.
     */
    private String popIsShow;
    /**
     * Share type is text as well; this class defines none of its allowed values.
     */
    private String popShareType;
    private String smallDetailUrl;
    private String smallImgUrl;
    private String smallIsShow;
    private String smallShareType;

    public int getId() {
        return id;
    }

    public String getPopDetailUrl() {
        return popDetailUrl;
    }

    public String getPopImgUrl() {
        return popImgUrl;
    }

    public String getPopIsShow() {
        return popIsShow;
    }

    public String getPopShareType() {
        return popShareType;
    }

    public String getSmallDetailUrl() {
        return smallDetailUrl;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public String getSmallIsShow() {
        return smallIsShow;
    }

    public String getSmallShareType() {
        return smallShareType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPopDetailUrl(String popDetailUrl) {
        this.popDetailUrl = popDetailUrl;
    }

    public void setPopImgUrl(String popImgUrl) {
        this.popImgUrl = popImgUrl;
    }

    public void setPopIsShow(String popIsShow) {
        this.popIsShow = popIsShow;
    }

    public void setPopShareType(String popShareType) {
        this.popShareType = popShareType;
    }

    public void setSmallDetailUrl(String smallDetailUrl) {
        this.smallDetailUrl = smallDetailUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public void setSmallIsShow(String smallIsShow) {
        this.smallIsShow = smallIsShow;
    }

    public void setSmallShareType(String smallShareType) {
        this.smallShareType = smallShareType;
    }
}
