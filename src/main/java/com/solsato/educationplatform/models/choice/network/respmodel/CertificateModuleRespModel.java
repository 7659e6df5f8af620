/*
 * Wraps the course list of a certificate module with its int id and its string itemId and parents.
 * Setters exist for itemId, parents and list, and getters only for id and list.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class CertificateModuleRespModel extends ResponseModel {

    /**
     * itemId : 8
     * parents : 9
     * id : 10
     * list : [{"itemId":"2","title":"课程名称","itemType":"3","parents":"4","lastStudy":"最近学习"}]
     */

    private String itemId;
    private String parents;
    private String deleteKey;
    /**
     * id is a primitive int, so an absent value reads as 0 rather than null.
     */
    private int id;
    private List<CertificateModuleItemRespModel> list;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setList(List<CertificateModuleItemRespModel> list) {
        this.list = list;
    }

    public int getId() {
        return id;
    }

    public List<CertificateModuleItemRespModel> getList() {
        return list;
    }

}
