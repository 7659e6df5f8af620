/*
 * Wraps a list of TeacherTimeItemRespModel entries together with a warning message String. Both
 * are exposed only through getters.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class TeacherTimeListRespModel extends ResponseModel {
    private List<TeacherTimeItemRespModel> list;
    //提示信息
    private String warnMsg;

    public List<TeacherTimeItemRespModel> getList() {
        return list;
    }

    public String getWarnMsg() {
        return warnMsg;
    }
}
