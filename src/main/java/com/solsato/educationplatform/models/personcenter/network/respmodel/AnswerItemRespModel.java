/*
 * Represents one question in the user's question list, with its id, text, creation time, picture
 * URLs and handled state. Only replyState has a setter, so it is the one field callers can change
 * locally.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 提问集合元素
 */
public final class AnswerItemRespModel extends ResponseModel {

    private String questionId;        //提问的id
    private String replyState;    // 提问是否处理 0未处理 1已处理
    private String question;       // 提问内容
    private String time;          // 创建时间
    private String[] pictures;     // 图片

    /**
     * Returns the internal array itself, so writing into its elements changes this model.
     */
    public final String[] getPictures() {
        return pictures;
    }

    public final String getQuestion() {
        return question;
    }

    public final String getQuestionId() {
        return questionId;
    }

    public final String getReplyState() {
        return replyState;
    }

    public final String getTime() {
        return time;
    }

    public final void setReplyState(String replyState) {
        this.replyState = replyState;
    }
}
