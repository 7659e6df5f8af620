/*
 * Wraps a list of teacher entries together with a warnMsg text. Both are only read here, and both
 * are null until assigned from outside the class.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class CourseTeacherRespModel extends ResponseModel {

    private String warnMsg;
    private List<CourseTeacherItemRespModel> teacherList;

    public List<CourseTeacherItemRespModel> getTeacherList() {
        return teacherList;
    }

    public String getWarnMsg() {
        return warnMsg;
    }
}
