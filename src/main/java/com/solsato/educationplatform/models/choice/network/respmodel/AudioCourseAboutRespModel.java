/*
 * Holds one recommendation block for an audio course: an int id, four string attributes and a list
 * of RecommendListRespModel entries. Each field has a plain getter and setter that read or
 * overwrite it with no checks and no copies. As a ResponseModel subclass it also carries whatever
 * that base class defines.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

/**
 * 伴学系列音频课程相关推荐的实体
 *
 *
 */
public final class AudioCourseAboutRespModel extends ResponseModel {

    /**
     * id : 50
     * itemId : 1
     * itemType : 4
     * parents : 100
     * deleteKey : false
     */

    private int id;
    private String itemId;
    private String itemType;
    private String parents;
    private String deleteKey;
    /**
     * setList stores the caller's list reference itself, so later changes to that list show
     * through getList, and a null list stays null.
     */
    private List<RecommendListRespModel> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getParents() {
        return parents;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public List<RecommendListRespModel> getList() {
        return list;
    }

    public void setList(List<RecommendListRespModel> list) {
        this.list = list;
    }
}
