/*
 * Holds one string parameter, showNewTaskList, stored and returned unchanged. It is null until
 * setShowNewTaskList is called.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CreditTaskReqModel extends BaseRequestModel {
    private String showNewTaskList;

    /*Getter*/
    public final String getShowNewTaskList() {
        return showNewTaskList;
    }

    /*Setter*/
    public final void setShowNewTaskList(String showNewTaskList) {
        this.showNewTaskList = showNewTaskList;
    }
}
