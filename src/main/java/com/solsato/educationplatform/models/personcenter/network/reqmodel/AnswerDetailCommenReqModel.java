/*
 * Request model with four string fields: commentState, questionId, replyId and uids. Each getter
 * returns whatever its setter last stored, and null for a field never set. Nothing is checked or
 * converted, so values reach the request exactly as callers supply them, and commentState is text
 * even if its values look like codes.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class AnswerDetailCommenReqModel extends BaseRequestModel {
    private String commentState;
    private String questionId;
    private String replyId;
    private String uids;

    /*Getter*/
    public final String getCommentState() {
        return commentState;
    }

    public final String getQuestionId() {
        return questionId;
    }

    public final String getReplyId() {
        return replyId;
    }

    public final String getUids() {
        return uids;
    }

    /*Setter*/
    public final void setCommentState(String commentState) {
        this.commentState = commentState;
    }

    public final void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public final void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
