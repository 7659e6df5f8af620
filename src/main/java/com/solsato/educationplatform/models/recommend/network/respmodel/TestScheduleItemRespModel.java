/*
 * Represents one exam schedule entry: title, subtitle, teacher, play time, detail link, item id, a
 * state and a self-check flag. All values are strings, and only state has a setter, so it is the
 * one field callers can change after the object exists.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 考试安排
 */
public final class TestScheduleItemRespModel extends ResponseModel {
    private String detailUrl;
    private String isCheckByMyself;
    private String itemId;
    private String playTime;
    private String state;
    private String subTitle;
    private String teacher;
    private String title;

    public final String getDetailUrl() {
        return detailUrl;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String isCheckByMyself() {
        return isCheckByMyself;
    }

    public final String getPlayTime() {
        return playTime;
    }

    public final String getState() {
        return state;
    }

    public final String getSubTitle() {
        return subTitle;
    }

    public final String getTeacher() {
        return teacher;
    }

    public final String getTitle() {
        return title;
    }

    /*==============set==============*/
    public final void setState(String state) {
        this.state = state;
    }
}
