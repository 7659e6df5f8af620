/*
 * Groups certificate course items under one id, itemId and parents. itemId, parents and list can
 * be reset, while only id and list have getters.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 大家一起唠课程内容的实体
 *
 *
 */
public final class CertificateCourseRespModel extends ResponseModel {
    /**
     * id : 9
     * itemId : 10
     * parents : 11
     * list : [{}]
     */
    private int id;
    private String itemId;
    private String parents;
    private String deleteKey;
    private List<CertificateCourseItemRespModel> list;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    /**
     * The list reference is stored as given, so later edits to it are visible through getList.
     */
    public void setList(List<CertificateCourseItemRespModel> list) {
        this.list = list;
    }


    public int getId() {
        return id;
    }

    public List<CertificateCourseItemRespModel> getList() {
        return list;
    }

}
