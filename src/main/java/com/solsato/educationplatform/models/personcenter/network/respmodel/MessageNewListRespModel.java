/*
 * One page of new messages: an int status id and a list of MessageNewItemRespModel. type and
 * currentPage can be set but are never read back in this class.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 新消息分类页
 */
public final class MessageNewListRespModel extends ResponseModel {

    private int id;                // id 错误 示例9998
    private String type;            // 消息类型
    private String currentPage;     // 当前页
    private List<MessageNewItemRespModel> list;     //消息集合

    public final int getId() {
        return id;
    }

    public final List<MessageNewItemRespModel> getList() {
        return list;
    }

    public final void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Replaces the list reference rather than merging pages.
     */
    public final void setList(List<MessageNewItemRespModel> list) {
        this.list = list;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
