/*
 * Represents one pre-exam tutoring entry with title, subtitle, image, detail link, item id, play
 * date and time, state, study count and a self-check flag. Every value is a String, and state and
 * studyNum are the only fields with setters.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 考前辅导
 */
public final class TestTutorItemRespModel extends ResponseModel {
    private String detailUrl;
    private String imgUrl;
    private String isCheckByMyself;
    private String itemId;
    private String playDate;
    private String playTime;
    private String state;
    /**
     * studyNum is a count held as text; setStudyNum replaces it without parsing.
     */
    private String studyNum;
    private String subTitle;
    private String title;

    public final String getDetailUrl() {
        return detailUrl;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getPlayDate() {
        return playDate;
    }

    public final String getPlayTime() {
        return playTime;
    }

    public final String getState() {
        return state;
    }

    public final String getStudyNum() {
        return studyNum;
    }

    public final String getSubTitle() {
        return subTitle;
    }

    public final String getTitle() {
        return title;
    }

    /*===============set============*/
    public final void setState(String state) {
        this.state = state;
    }

    public final void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }

    /**
     * Returns the flag as stored text rather than a boolean; it sits after the setters but only
     * reads.
     */
    public final String isCheckByMyself() {
        return isCheckByMyself;
    }
}
