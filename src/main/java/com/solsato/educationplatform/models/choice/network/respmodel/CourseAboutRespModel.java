/*
 * Holds a list of related-course items together with the id, itemId, itemType, parents and
 * deleteKey of the course they belong to. Every field has a setter and a getter that store and
 * return values unchanged.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 课程详情相关推荐list返回的实体
 *
 *
 */
public final class CourseAboutRespModel extends ResponseModel {

    /**
     * id : 7
     * itemId : 8
     * itemType : 9
     * parents : 10
     * deleteKey : false/true
     * list : [{}]
     */

    private int id;
    private String itemId;
    private String itemType;
    private String parents;
    private String deleteKey;
    /**
     * getList returns the stored list itself and setList keeps the given reference, so the caller
     * and the model share one list. Each item can also point back here through its own respModel
     * field, which this class does not set.
     */
    private List<CourseAboutItemRespModel> list;

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setList(List<CourseAboutItemRespModel> list) {
        this.list = list;
    }


    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getParents() {
        return parents;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    public List<CourseAboutItemRespModel> getList() {
        return list;
    }

}
