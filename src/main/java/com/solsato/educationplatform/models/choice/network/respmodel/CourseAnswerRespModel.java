/*
 * Holds a page of answered questions for one course, with id, itemId, itemType, parents, a pageNum
 * string, deleteKey, the answer list and a list of answer types. itemId, parents, list and
 * typeList can be set, while id, list and typeList have getters.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 打答疑
 *
 *
 */
public final class CourseAnswerRespModel extends ResponseModel {

    /**
     * id : 7
     * itemId : 8
     * itemType : 9
     * parents : 10
     * deleteKey : false
     * list : [{}]
     */

    private int id;
    private String itemId;
    private String itemType;
    private String parents;
    /**
     * pageNum is text, not an int, so moving to the next page needs a parse before incrementing.
     */
    private String pageNum;
    private String deleteKey;
    private List<CourseAnswerItemRespModel> list;
    private List<CourseAnswerTypeItemRespModel> typeList;

    /**
     * toString prints every field except typeList, and list is printed through the list's own
     * toString.
     */
    @Override
    public String toString() {
        return "CourseAnswerRespModel{" +
                "id=" + id +
                ", itemId='" + itemId + '\'' +
                ", itemType='" + itemType + '\'' +
                ", parents='" + parents + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", deleteKey='" + deleteKey + '\'' +
                ", list=" + list +
                '}';
    }

    public int getId() {
        return id;
    }

    public List<CourseAnswerItemRespModel> getList() {
        return list;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setList(List<CourseAnswerItemRespModel> list) {
        this.list = list;
    }

    public List<CourseAnswerTypeItemRespModel> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<CourseAnswerTypeItemRespModel> typeList) {
        this.typeList = typeList;
    }
}
