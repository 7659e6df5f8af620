/*
 * Describes one element of TopicAuthorRespModel's topicList: topicId, title, time, imgUrl and the
 * browseNum and commentNum counts, all as strings.
 */
package com.solsato.educationplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class TopicAuthorItemRespModel extends ResponseModel {

    /**
     * browseNum is the only field with a setter, so it can change after the object is built while
     * the other fields keep their first values.
     */
    private String browseNum;

    private String commentNum;

    private String imgUrl;

    private String time;

    private String title;

    private String topicId;

    public final String getBrowseNum() {
        return browseNum;
    }

    public final String getCommentNum() {
        return commentNum;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final String getTime() {
        return time;
    }

    public final String getTitle() {
        return title;
    }

    public final String getTopicId() {
        return topicId;
    }

    public final void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

}
