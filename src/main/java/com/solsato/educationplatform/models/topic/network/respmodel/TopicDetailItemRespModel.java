/*
 * Represents one entry in TopicDetailRespModel's allList or hostList. It holds the comment text
 * and ids, the author name and head image, the issue time, the quoted orgComment and orgUserName,
 * and the like, report and show state. Only the like, report and type fields have setters, so a
 * caller can refresh the like count or flags on an existing entry while the rest stays fixed.
 */
package com.solsato.educationplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class TopicDetailItemRespModel extends ResponseModel {
    private String comment;
    private String commentId;
    private String headImgUrl;
    /**
     * isLike, isReport and isShowItems are strings, and their is-prefixed getters return that
     * text, so checks compare it with equals rather than treat it as a boolean.
     */
    private String isLike;
    private String isReport;
    private String isShowItems;
    private String issueTime;
    private String likeCount;
    private String likeCountReal;
    private String orgComment;
    private String orgUserName;
    private String originalUserId;
    private String type;
    private String username;

    public final String getComment() {
        return comment;
    }

    public final String getCommentId() {
        return commentId;
    }

    public final String getHeadImgUrl() {
        return headImgUrl;
    }

    public final String getIssueTime() {
        return issueTime;
    }

    public final String getLikeCount() {
        return likeCount;
    }

    public final String getLikeCountReal() {
        return likeCountReal;
    }

    public final String getOrgComment() {
        return orgComment;
    }

    public final String getOrgUserName() {
        return orgUserName;
    }

    public final String getOriginalUserId() {
        return originalUserId;
    }

    public final String getUsername() {
        return username;
    }

    public final String isLike() {
        return isLike;
    }

    public final String isReport() {
        return isReport;
    }

    public final String isShowItems() {
        return isShowItems;
    }

    public final void setLike(String isLike) {
        this.isLike = isLike;
    }

    public final void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public final void setLikeCountReal(String likeCountReal) {
        this.likeCountReal = likeCountReal;
    }

    public final void setReport(String isReport) {
        this.isReport = isReport;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
