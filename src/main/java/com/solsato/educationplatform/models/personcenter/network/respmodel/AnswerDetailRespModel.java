/*
 * Wraps one page of replies to a question: an int status id, the reply state and a list of
 * AnswerDetailItemRespModel. pageNum, uids and questionId have setters but no getters, so this
 * class never reads them back.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 提问详情答案集合
 */
public final class AnswerDetailRespModel extends ResponseModel {

    private int id;                // id 错误 没有数据 1  回复内容失效 2
    private String pageNum;         // 当前页数
    private String replyState;         // 当前提问是否处理 0未处理 1已处理
    private String uids;               // 用户id
    private String questionId;        // 帖子id
    private List<AnswerDetailItemRespModel> list;// 回复集合

    public final int getId() {
        return id;
    }

    public final List<AnswerDetailItemRespModel> getList() {
        return list;
    }

    public final String getReplyState() {
        return replyState;
    }

    /**
     * Replaces the whole list reference and does not append, so paging code must merge earlier
     * replies itself if it wants to keep them.
     */
    public final void setList(List<AnswerDetailItemRespModel> list) {
        this.list = list;
    }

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
