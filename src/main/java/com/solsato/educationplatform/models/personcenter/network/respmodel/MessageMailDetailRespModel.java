/*
 * One page of a private message thread: an int status id and a list of
 * MessageMailDetailItemRespModel answers. itemId, pageNum and uids can be set but have no getters
 * here, so nothing in this class reads them.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 系统私信详情集合
 */
public final class MessageMailDetailRespModel extends ResponseModel {

    private int id;                // id 错误 示例9998
    private String itemId;          // 私信id
    private String pageNum;         // 当前页数
    private String uids;               // 用户id
    private List<MessageMailDetailItemRespModel> answers;//私信list

    public final List<MessageMailDetailItemRespModel> getAnswers() {
        return answers;
    }

    public final int getId() {
        return id;
    }

    /**
     * Replaces the answers reference; callers that load more pages must merge the lists
     * themselves.
     */
    public final void setAnswers(List<MessageMailDetailItemRespModel> answers) {
        this.answers = answers;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
