/*
 * One entry in a teacher-time question list, with state, title and label number stored as Strings.
 * Only getters are declared here.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class TeacherTimeItemRespModel extends ResponseModel {
    private String state;//状态
    private String title;//问题标题
    private String labelNum;//问题标签号

    public String getLabelNum() {
        return labelNum;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }
}
