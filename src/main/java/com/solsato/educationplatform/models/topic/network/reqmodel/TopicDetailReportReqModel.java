/*
 * Holds the five string values of a report request: classify, commentId, originalUserId,
 * reportType and topicId. The accessors read and write the fields directly through this with no
 * checks, so empty or null values pass through unchanged.
 */
package com.solsato.educationplatform.models.topic.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class TopicDetailReportReqModel extends BaseRequestModel {
    private String classify;
    private String commentId;
    private String originalUserId;
    /**
     * reportType is free text, and the class places no limit on the values it may hold, so any set
     * of allowed kinds lives with the caller.
     */
    private String reportType;
    private String topicId;

    public final String getClassify() {
        return this.classify;
    }

    public final String getCommentId() {
        return this.commentId;
    }

    public final String getOriginalUserId() {
        return this.originalUserId;
    }

    public final String getReportType() {
        return this.reportType;
    }

    public final String getTopicId() {
        return this.topicId;
    }

    public final void setClassify(String classify) {
        this.classify = classify;
    }

    public final void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public final void setOriginalUserId(String originalUserId) {
        this.originalUserId = originalUserId;
    }

    public final void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public final void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
