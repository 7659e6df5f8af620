/*
 * Groups an author's userName, headImgUrl, int id and topicCount with a page of
 * TopicAuthorItemRespModel entries in topicList. The getters return the fields directly, so the
 * list from getTopicList is the stored one, and edits to it change this object.
 */
package com.solsato.educationplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class TopicAuthorRespModel extends ResponseModel {

    private String headImgUrl;
    /**
     * id is an int and reads 0 when unset, whereas the string fields read null.
     */
    private int id;
    private String originalUserId;
    private String pageNum;
    private String topicCount;
    private List<TopicAuthorItemRespModel> topicList;
    private String userName;

    public final String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTopicCount() {
        return this.topicCount;
    }

    public final List<TopicAuthorItemRespModel> getTopicList() {
        return this.topicList;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setOriginalUserId(String originalUserId) {
        this.originalUserId = originalUserId;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setTopicList(List<TopicAuthorItemRespModel> topicList) {
        this.topicList = topicList;
    }
}
