/*
 * Like request naming an article and a comment, the user's id and name, a type value and a like
 * count. All six fields are Strings, so the count is sent as text; for example, a count of 5 is
 * set as "5". The class does no counting of its own, and callers supply the number to store.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 点赞
 */
public class NewsPraiseReqModel extends BaseRequestModel {
    /**
     * 评论id
     */
    private String commentId;
    /**
     * 点赞数量
     */
    private String likeCountReal;
    /**
     * 用户id
     */
    private String originalUserId;
    /**
     * 用户名称
     */
    private String originalUserName;
    /**
     * 类型
     */
    private String type;
    /**
     * 资讯id
     */
    private String zxId;

    public String getCommentId() {
        return commentId;
    }

    public String getLikeCountReal() {
        return likeCountReal;
    }

    public String getOriginalUserId() {
        return originalUserId;
    }

    public String getOriginalUserName() {
        return originalUserName;
    }

    public String getType() {
        return type;
    }

    public String getZxId() {
        return zxId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setLikeCountReal(String likeCountReal) {
        this.likeCountReal = likeCountReal;
    }

    public void setOriginalUserId(String originalUserId) {
        this.originalUserId = originalUserId;
    }

    public void setOriginalUserName(String originalUserName) {
        this.originalUserName = originalUserName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }
}
