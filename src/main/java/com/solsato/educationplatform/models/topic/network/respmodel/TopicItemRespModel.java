/*
 * Describes one topic entry as carried in TopicListRespModel's list and in CommitTopicRespModel's
 * item: title and subTitle, images, browse and comment counts, a top marker, status and typeValue,
 * all as strings.
 */
package com.solsato.educationplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class TopicItemRespModel extends ResponseModel {

    private String browseNum;
    private String commentNum;
    private String headImgUrl;
    private String imgUrl;
    private String subTitle;
    private String title;
    /**
     * top is a string, not a boolean, so any check on it compares text.
     */
    private String top;
    private String topicId;
    private String topicStatus;
    private String typeValue;

    public final String getBrowseNum() {
        return this.browseNum;
    }

    public final String getCommentNum() {
        return this.commentNum;
    }

    public final String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTop() {
        return this.top;
    }

    public final String getTopicId() {
        return this.topicId;
    }

    public final String getTopicStatus() {
        return this.topicStatus;
    }

    public final String getTypeValue() {
        return this.typeValue;
    }

    /**
     * The four setters cover the two counts, headImgUrl and typeValue, so those can change on an
     * existing entry while the other fields keep their first values.
     */
    public final void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public final void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public final void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public final void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

}
