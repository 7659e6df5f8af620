/*
 * Bundles the five string values of a like request: topicId, commentId, originalUserId, type and
 * likeCountReal. Each is read and written through its own final accessor.
 */
package com.solsato.educationplatform.models.topic.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class TopicDetailLikeReqModel extends BaseRequestModel {
    private String commentId;
    /**
     * likeCountReal is a String, so any count placed here must be turned into text by the caller
     * and parsed back before any arithmetic on it.
     */
    private String likeCountReal;
    private String originalUserId;
    private String topicId;
    private String type;

    public final String getCommentId() {
        return commentId;
    }

    public final String getLikeCountReal() {
        return likeCountReal;
    }

    public final String getOriginalUserId() {
        return originalUserId;
    }

    public final String getTopicId() {
        return topicId;
    }

    public final String getType() {
        return type;
    }

    public final void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public final void setLikeCountReal(String likeCountReal) {
        this.likeCountReal = likeCountReal;
    }

    public final void setOriginalUserId(String originalUserId) {
        this.originalUserId = originalUserId;
    }

    public final void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
