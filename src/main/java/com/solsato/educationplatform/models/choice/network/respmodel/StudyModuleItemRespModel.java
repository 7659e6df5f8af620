/*
 * One entry of a study module: an int id, a String itemId, a title and a reference back to its
 * StudyModuleRespModel. That module's list holds entries of this type, but setting respModel here
 * does not add the entry to that list.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class StudyModuleItemRespModel extends ResponseModel {
    private int id;
    private String itemId;
    private String title;
    private StudyModuleRespModel respModel;

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public StudyModuleRespModel getRespModel() {
        return respModel;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setRespModel(StudyModuleRespModel respModel) {
        this.respModel = respModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
