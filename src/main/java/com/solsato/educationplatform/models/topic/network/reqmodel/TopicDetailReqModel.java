/*
 * Carries classify, commentId, pageNum and topicId for one request, all as strings that stay null
 * until their setters run.
 */
package com.solsato.educationplatform.models.topic.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class TopicDetailReqModel extends BaseRequestModel {
    private String classify;
    private String commentId;
    /**
     * pageNum is text rather than an int, so converting a page index, for example 2 to "2", is
     * left to whoever calls setPageNum.
     */
    private String pageNum;
    private String topicId;

    public final String getClassify() {
        return classify;
    }

    public final String getCommentId() {
        return commentId;
    }

    public final String getPageNum() {
        return pageNum;
    }

    public final String getTopicId() {
        return topicId;
    }

    public final void setClassify(String classify) {
        this.classify = classify;
    }

    public final void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
