/*
 * A study module with an id, a dataStatus String, a list of StudyModuleItemRespModel entries and a
 * userInfoIds String. setList stores the given list reference as is, so later changes to that list
 * show through getList.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class StudyModuleRespModel extends ResponseModel {
    private int id;
    private String dataStatus;
    /**
     * Assigning the list does not set each entry's respModel back to this module.
     */
    private List<StudyModuleItemRespModel> list;
    //用户信息键值列表
    private String userInfoIds;

    public String getDataStatus() {
        return dataStatus;
    }

    public int getId() {
        return id;
    }

    public List<StudyModuleItemRespModel> getList() {
        return list;
    }

    public String getUserInfoIds() {
        return userInfoIds;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<StudyModuleItemRespModel> list) {
        this.list = list;
    }

    public void setUserInfoIds(String userInfoIds) {
        this.userInfoIds = userInfoIds;
    }
}
