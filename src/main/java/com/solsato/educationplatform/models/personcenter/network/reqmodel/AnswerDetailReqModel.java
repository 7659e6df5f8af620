/*
 * Holds three string parameters, pageNum, questionId and uids, for a request on BaseRequestModel.
 * The page number is text here, so a numeric counter must be turned into a string before
 * setPageNum.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class AnswerDetailReqModel extends BaseRequestModel {
    private String pageNum;
    private String questionId;
    private String uids;

    /*Getter*/
    public final String getPageNum() {
        return pageNum;
    }

    public final String getQuestionId() {
        return questionId;
    }

    public final String getUids() {
        return uids;
    }

    /*Setter*/
    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
