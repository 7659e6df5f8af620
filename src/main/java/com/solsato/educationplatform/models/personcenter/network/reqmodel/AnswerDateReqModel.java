/*
 * Holds two string parameters, questionId and uids, for a request built on BaseRequestModel. Both
 * start null and are stored and returned unchanged by their accessors.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Title: AnswerDateReqModel
 * Description: 答疑时间接口参数
 */
public final class AnswerDateReqModel extends BaseRequestModel {
    private String questionId;
    private String uids;

    /*Getter*/
    public final String getQuestionId() {
        return questionId;
    }

    public final String getUids() {
        return uids;
    }

    /*Setter*/
    public final void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
