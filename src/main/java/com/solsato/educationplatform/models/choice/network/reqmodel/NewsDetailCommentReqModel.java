/*
 * A request holder with six string fields, each with a plain getter and setter and no checks, so
 * any combination, including nulls, can be set.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Posts a comment on the article zxId: type "1" a comment, "2" a reply to commentId, whose
 * author is originalUserId / originalUserName.
 */
public final class NewsDetailCommentReqModel extends BaseRequestModel {
    private String zxId;
    private String type;
    /**
     * Used for replies; for a type "1" comment nothing in this class requires it to be set or
     * cleared.
     */
    private String commentId;
    private String content;
    /**
     * originalUserId and originalUserName describe the replied-to author. The setters don't keep
     * them consistent with commentId, so a caller building a reply sets all three together.
     */
    private String originalUserId;
    private String originalUserName;

    public final String getZxId() {
        return zxId;
    }

    public final String getType() {
        return type;
    }

    public final String getCommentId() {
        return commentId;
    }

    public final String getContent() {
        return content;
    }

    public final String getOriginalUserId() {
        return originalUserId;
    }

    public final String getOriginalUserName() {
        return originalUserName;
    }

    public final void setZxId(String zxId) {
        this.zxId = zxId;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setOriginalUserId(String originalUserId) {
        this.originalUserId = originalUserId;
    }

    public final void setOriginalUserName(String originalUserName) {
        this.originalUserName = originalUserName;
    }
}
