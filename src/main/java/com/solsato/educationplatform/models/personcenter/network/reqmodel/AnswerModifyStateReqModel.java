/*
 * Holds questionId and uids as strings for a request on BaseRequestModel. Both start null, and
 * their setters store values unchanged.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class AnswerModifyStateReqModel extends BaseRequestModel {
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
