/*
 * Holds a full topic detail: the topic's id, title, body text, status, author and issue time, its
 * like, report, share and ban state, share title and URL, the comment count, and two lists of
 * TopicDetailItemRespModel entries. Setters exist for both lists, the like fields, the ban flag,
 * pageNum and topicId, so a caller can replace the comment lists and show a new like without
 * rebuilding the object.
 */
package com.solsato.educationplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class TopicDetailRespModel extends ResponseModel {
    /**
     * allList and hostList share one item type, so either list accepts the same entries.
     * getAllList and getHostList return the stored lists themselves, not copies.
     */
    private List<TopicDetailItemRespModel> allList;
    private String commentCount;
    private String headImgUrl;
    private List<TopicDetailItemRespModel> hostList;
    /**
     * id is a primitive int that reads 0 when unset, while the separate topicId string reads null.
     */
    private int id;
    private String isBeBanned;
    /**
     * The is-prefixed fields hold text, and isLike(), isBeBanned() and the others return that raw
     * text, so callers compare strings instead of testing booleans.
     */
    private String isLike;
    private String isOneself;
    private String isReport;
    private String isShare;
    private String issueTime;
    private String issueUserName;
    /**
     * likeCount and likeCountReal are set independently, and nothing here keeps the two in step
     * when one of them changes.
     */
    private String likeCount;
    private String likeCountReal;
    private String originalUserId;
    private String pageNum;
    private String shareTitle;
    private String shareUrl;
    private String title;
    private String topicDetails;
    private String topicId;
    private String topicStatus;

    public final List<TopicDetailItemRespModel> getAllList() {
        return allList;
    }

    public final String getCommentCount() {
        return commentCount;
    }

    public final String getHeadImgUrl() {
        return headImgUrl;
    }

    public final List<TopicDetailItemRespModel> getHostList() {
        return hostList;
    }

    public final int getId() {
        return id;
    }

    public final String getIssueTime() {
        return issueTime;
    }

    public final String getIssueUserName() {
        return issueUserName;
    }

    public final String getLikeCount() {
        return likeCount;
    }

    public final String getLikeCountReal() {
        return likeCountReal;
    }

    public final String getOriginalUserId() {
        return originalUserId;
    }

    public final String getShareTitle() {
        return shareTitle;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final String getTopicDetails() {
        return topicDetails;
    }

    public final String getTopicStatus() {
        return topicStatus;
    }

    public final String isBeBanned() {
        return isBeBanned;
    }

    public final String isLike() {
        return isLike;
    }

    public final String isOneself() {
        return isOneself;
    }

    public final String isReport() {
        return isReport;
    }

    public final String isShare() {
        return isShare;
    }

    public final void setAllList(List<TopicDetailItemRespModel> allList) {
        this.allList = allList;
    }

    public final void setBeBanned(String isBeBanned) {
        this.isBeBanned = isBeBanned;
    }

    public final void setHostList(List<TopicDetailItemRespModel> hostList) {
        this.hostList = hostList;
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

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
