/*
 * Groups a section's items under an int id. Callers can set itemId, parents, uids and the item
 * list, but only id and the list can be read back.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class CourseSectionRespModel extends ResponseModel {
    private int id;
    private String itemId, parents, uids, deleteKey;
    private List<CourseSectionItemRespModel> list;

    public int getId() {
        return id;
    }

    public List<CourseSectionItemRespModel> getList() {
        return list;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes to the caller's list
     * show through getList.
     */
    public void setList(List<CourseSectionItemRespModel> list) {
        this.list = list;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
