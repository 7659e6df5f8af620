/*
 * Carries an article id and a comment id as Strings, each with a plain getter and setter; either
 * one stays null if it is not set.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class NewsInfoReqModel extends BaseRequestModel {
    /**
     * 评论id
     */
    private String commentId;
    /**
     * 资讯id
     */
    private String zxId;
    public String getCommentId() {
        return commentId;
    }

    public String getZxId() {
        return zxId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }

}
