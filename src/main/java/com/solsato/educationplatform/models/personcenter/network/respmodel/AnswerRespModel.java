/*
 * Holds one page of the user's question list: a status id, an unread count, the category list of
 * CourseAnswerTypeItemRespModel and the page's AnswerItemRespModel entries. type, pageNum, uids
 * and typeValue have setters but no getters here, so this class never reads them back.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAnswerTypeItemRespModel;

import java.util.List;

/**
 * 我的提问列表
 */
public final class AnswerRespModel extends ResponseModel {

    private int id;                // id 错误 没有分类 1 其他 2
    private String unreadNum;     // 未阅读数量
    private String type;          // 提问类型
    private String pageNum;         // 当前页数
    private String uids;               // 用户id
    private String typeValue;           // 提问类型名称
    private List<CourseAnswerTypeItemRespModel> typeList;//分类
    private List<AnswerItemRespModel> list;     //提问集合

    public final int getId() {
        return id;
    }

    public final List<AnswerItemRespModel> getList() {
        return list;
    }

    public final List<CourseAnswerTypeItemRespModel> getTypeList() {
        return typeList;
    }

    /**
     * unreadNum is a String and is null unless something sets it, so callers must check it and
     * parse it before any arithmetic or badge test.
     */
    public final String getUnreadNum() {
        return unreadNum;
    }

    /**
     * Replaces the list reference rather than appending, so loading another page overwrites the
     * earlier one unless the caller merges them.
     */
    public final void setList(List<AnswerItemRespModel> list) {
        this.list = list;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the category list reference as given, with no copy or null check.
     */
    public final void setTypeList(List<CourseAnswerTypeItemRespModel> typeList) {
        this.typeList = typeList;
    }

    public final void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
