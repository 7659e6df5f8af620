/*
 * Collects the eight string values of one comment request: the target topicId and commentId, the
 * new content, originalComment, originalName and originalUserId, and classify and type. Each field
 * has a matching getter and setter and stays null until set, so a caller fills only the ones a
 * given request needs and the rest read back as null.
 */
package com.solsato.educationplatform.models.topic.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class TopicDetailCommentReqModel extends BaseRequestModel {
    private String classify;
    private String commentId;
    private String content;
    /**
     * originalComment and originalName sit next to originalUserId, but all three are set
     * separately, so nothing here keeps them consistent with one another.
     */
    private String originalComment;
    private String originalName;
    private String originalUserId;
    private String topicId;
    private String type;

    public final String getClassify() {
        return classify;
    }

    public final String getCommentId() {
        return commentId;
    }

    public final String getContent() {
        return content;
    }

    public final String getOriginalComment() {
        return originalComment;
    }

    public final String getOriginalName() {
        return originalName;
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

    public final void setClassify(String classify) {
        this.classify = classify;
    }

    public final void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setOriginalComment(String originalComment) {
        this.originalComment = originalComment;
    }

    public final void setOriginalName(String originalName) {
        this.originalName = originalName;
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
